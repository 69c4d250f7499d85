package app.filepicker2;

import androidx.preference.ListPreference;

import m1.ChangeListener;

/**
 * Holds a ListPreference and an index that are fixed at construction.
 */
public final class PreferenceChangeHandler implements ChangeListener {
    public final int index;
    public final ListPreference preference;

    public PreferenceChangeHandler(ListPreference preference, int index) {
        this.index = index;
        this.preference = preference;
    }
}
