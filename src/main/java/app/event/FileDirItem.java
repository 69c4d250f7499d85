/*
 * Immutable file-system entry with a listing order. compareTo puts directories ahead of files. It
 * orders two directories by name and two files by a key cut from the path, both lowercased in the
 * default locale.
 */
package app.event;

import text.StringUtils;

import java.util.Locale;

import app.extensions.ParameterCheckKt;

public final class FileDirItem implements Comparable {

    public final String path;
    public final String name;
    public final long size;
    public final boolean isDirectory;
    public final int children;
    public final long modified;

    public FileDirItem(String thePath,
                       String theName,
                       boolean isDirectory,
                       int children,
                       long size,
                       long modified) {
        super();

        // Path and name pass through checkNotNullParameter. Size, children and modified are stored
        // with no range check.
        ParameterCheckKt.checkNotNullParameter(thePath, "thePath");
        ParameterCheckKt.checkNotNullParameter(theName, "name");
        this.path = thePath;
        this.name = theName;
        this.isDirectory = isDirectory;
        this.children = children;
        this.size = size;
        this.modified = modified;
    }

    @Override
    public int compareTo(Object other) {
        // An argument that is not a FileDirItem fails this cast with ClassCastException before any
        // other check.
        FileDirItem otherItemDir = (FileDirItem) other;
        ParameterCheckKt.checkNotNullParameter(otherItemDir, "otherItemDir");

        boolean otherItemDirDir = otherItemDir.isDirectory;
        int result;
        // directories come before files
        if (this.isDirectory && !otherItemDirDir) {
            result = -1;
        } else if (!this.isDirectory && otherItemDirDir) {
            result = 1;
        } else {
            // Directories use their name. Files use StringUtils.substringAtLast on the path with
            // '.' and an empty default, so two files are never ordered by name here.
            String string1 = this.isDirectory ? this.name : StringUtils.substringAtLast(this.path, '.', "");
            Locale locale = Locale.getDefault();
            ParameterCheckKt.checkNotNullValue(locale, "getDefault(...)");
            // Lowercasing makes the order case-insensitive. Directories "Music" and "music"
            // compare as 0, and "b" sorts after "A".
            String first = string1.toLowerCase(locale);
            ParameterCheckKt.checkNotNullValue(first, "this as java.lang.String).toLowerCase(locale)");
            String string2 = otherItemDir.isDirectory ? otherItemDir.name : StringUtils.substringAtLast(otherItemDir.path, '.', "");
            Locale otherLocale = Locale.getDefault();
            ParameterCheckKt.checkNotNullValue(otherLocale, "getDefault(...)");
            String second = string2.toLowerCase(otherLocale);
            ParameterCheckKt.checkNotNullValue(second, "this as java.lang.String).toLowerCase(locale)");
            // Equal keys return 0 even when the paths differ.
            result = first.compareTo(second);
        }

        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("FileDirItem(name=")
                .append(name)
                .append(", path=")
                .append(path)
                .append(", size=")
                .append(size)
                .append(", isDirectory=")
                .append(isDirectory)
                .append(", children=")
                .append(children)
                .append(", modified=")
                .append(modified)
                .append(")").toString();
    }
}
