/*
 * Reads and writes named keys in the preferences that ParameterCheckKt.getPrefs returns, and each
 * getter supplies a default when its key is absent. Writes go through apply(), so they update
 * memory at once and reach disk later, and the call returns before the file is written.
 */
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

    /**
     * The splash shows unless SHOW_SPLASH was stored as false.
     */
    public static boolean isSplashEnabled(Context context) {
        return getPrefs(context).getBoolean("SHOW_SPLASH", true);
    }

    // Ads, consent and billing

    public static String getConsentStatus(Context context) {
        // Stays UNKNOWN until setConsentStatus stores an answer.
        return getPrefs(context).getString("CONSENT_STATUS", "UNKNOWN");
    }

    public static void setConsentStatus(Context context, String status) {
        getPrefs(context).edit().putString("CONSENT_STATUS", status).apply();
    }

    // Whether ads may be requested, stored as "true" or "false".
    public static void putFlag(Context context, String flag) {
        getPrefs(context).edit().putString("ADS_ALLOWED", flag).apply();
    }

    /**
     * The context is ignored; the result is plain wall-clock milliseconds.
     */
    public static long getCurrentTime(Context context) {
        return System.currentTimeMillis();
    }

    public static void saveLastClickTime(long time, Context context) {
        getPrefs(context).edit().putLong("LAST_AD_CLICK", time).apply();
    }

    public static String getInterstitialConfig(Context context) {
        // Empty when no unit was stored, which resolveAdUnitId turns into the default unit.
        return getPrefs(context).getString("INTERSTITIAL_AD_UNIT", "");
    }

    // An empty config falls back to the default interstitial unit.
    public static String resolveAdUnitId(String config) {
        // A null config throws NullPointerException at isEmpty.
        return config.isEmpty() ? "ca-app-pub-3940256099942544/1033173712" : config;
    }

    // Set only from the billing client's purchase answer.
    public static boolean isPro(Context context) {
        // False until setPro(true) has been applied.
        return getPrefs(context).getBoolean("IS_PRO", false);
    }

    public static void setPro(Context context, boolean pro) {
        getPrefs(context).edit().putBoolean("IS_PRO", pro).apply();
    }
}
