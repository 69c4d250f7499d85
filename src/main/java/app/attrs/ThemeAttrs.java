/*
 * Two shared static int arrays of attribute ids; arrays are mutable in Java, so a write into
 * either is seen by every user of it.
 */
package app.attrs;

public abstract class ThemeAttrs {

    public static final int[] pairAttrs = {
            2130969263,
            2130969699
    };
    public static final int[] extendedAttrs = {
            16842931,
            2130969275,
            2130969276,
            2130969277,
            2130969326,
            2130969336,
            2130969337
    };
}
