package m1;

import androidx.preference.Preference;

/**
 * The settings rows' preference change listener.
 */
public interface ChangeListener extends Preference.OnPreferenceChangeListener {
}
