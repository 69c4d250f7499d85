package app.filepicker2;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.qualedex.mp3.music.audio.trimmer.MainActivity;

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

    /**
     * The summary follows the chosen entry. Index 0 is the theme, applied at once; index 1 the
     * open-uri method, which is read when audio is picked.
     */
    @Override
    public final boolean onPreferenceChange(Preference pref, Object newValue) {
        ListPreference preference = this.preference;
        int i = preference.findIndexOfValue((String) newValue);
        preference.setSummary(i >= 0 ? preference.getEntries()[i] : null);
        switch (this.index) {
            case 0:
                MainActivity.applyTheme((String) newValue);
                return true;
            default:
                return true;
        }
    }
}
