package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.extensions.ParameterCheckKt;

/**
 * The app's stored settings and states, all in its default shared preferences.
 */
public final class SharedPrefs {

    public static SharedPreferences getPrefs(Context context) {
        return ParameterCheckKt.getPrefs(context);
    }

    public static boolean isSplashEnabled(Context context) {
        return getPrefs(context).getBoolean("SHOW_SPLASH", true);
    }
}
