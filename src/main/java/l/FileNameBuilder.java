/*
 * Joins a name, a separator and an extension with no checks.
 */
package l;

public final class FileNameBuilder {

    /** name + separator + extension, e.g. "song" "." "mp3". */
    public static String build(String name, String separator, String extension) {
        // A null part becomes the text null through string concatenation.
        return name + separator + extension;
    }
}
