/*
 * Thin static wrappers that pass fixed defaults to Kotlin's string functions so Java callers can
 * use them directly. The defaults are case-sensitive matching, no split limit and a search from
 * index 0.
 */
package text;

import android.text.TextUtils;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * String helpers over Kotlin's own, in the argument order the callers use.
 */
public final class StringUtils {

    /** The part after the last delimiter, or missing when there is none. */
    public static String substringAtLast(String text, char delimiter, String missing) {
        // For example, ("a/b/c", '/', "x") gives "c", and ("abc", '/', "x") gives "x".
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }

    /** The part after the last delimiter, or the whole text when there is none. */
    public static String substringAfterLast(String text, char delimiter) {
        // For example, "song.mp3" with '.' gives "mp3", and "song" gives "song".
        return StringsKt.substringAfterLast(text, delimiter, text);
    }

    /** The part before the last delimiter, or missing when there is none. */
    public static String trimAfterLast(String text, char delimiter, String missing) {
        // For example, "a/b/c" with '/' gives "a/b", and "abc" gives missing.
        return StringsKt.substringBeforeLast(text, delimiter, missing);
    }

    /** text without suffix at its end, if it ends with it. */
    public static String removeSuffix(String suffix, String text) {
        // The suffix comes first here, the reverse of Kotlin's order, so removeSuffix(".mp3",
        // "a.mp3") gives "a". Text without the suffix comes back unchanged.
        return StringsKt.removeSuffix(text, suffix);
    }

    public static List<String> split(CharSequence text, String[] delimiters) {
        // Matching is case sensitive, and a limit of 0 means the text is split at every match.
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static String trimEnd(String text, char trimmed) {
        // Only the given character is stripped, and only at the end: "a//" with '/' gives "a".
        return StringsKt.trimEnd(text, new char[]{trimmed});
    }

    public static boolean startsWith(String text, String prefix) {
        // The comparison is case sensitive: "Song" does not start with "song".
        return StringsKt.startsWith(text, prefix, false);
    }

    public static boolean textEquals(CharSequence first, CharSequence second) {
        // TextUtils.equals compares content and treats two nulls as equal.
        return TextUtils.equals(first, second);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** The first index of the character from the start, or -1. */
    public static int indexOf(CharSequence text, char character, boolean ignoreCase, int unusedMask) {
        // The search always starts at index 0.
        return StringsKt.indexOf(text, character, 0, ignoreCase);
    }
}
