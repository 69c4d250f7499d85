/*
 * Answers two questions asked when saving: whether the device runs Android 10 (Q) or later, and
 * which MIME type a file name's extension implies.
 */
package app.utils;

import android.os.Build;
import android.webkit.MimeTypeMap;

/**
 * Media store helpers of the save step.
 */
public final class MediaUtils {

    /** From Q on, files are shared through MediaStore rows instead of paths. */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The MIME type for the name's extension, or null when it is unknown. */
    public static String getMimeType(String name) {
        // getFileExtensionFromUrl takes the text after the last dot, so clip.mp3 is looked up as
        // mp3. A name with no usable extension gives null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(name));
    }
}
