/*
 * Checks for cache files by name under the app's cache directory. A static UtilityHandler is made
 * when the class loads.
 */
package app.adsutil;

import android.content.Context;

import java.io.File;

/**
 * Ad cache helpers.
 */
public final class AdUtilities {
    public static final UtilityHandler handler = new UtilityHandler();

    /**
     * Whether the cache file for key exists in the app's cache folder (under directory when set).
     */
    public static boolean handle(String directory, String key, Context context) {
        // A null directory checks the cache root itself. For example, directory "ads" with key "x"
        // checks cacheDir/ads/x.
        File folder = directory == null ? context.getCacheDir() : new File(context.getCacheDir(), directory);
        return new File(folder, key).exists();
    }
}
