// Stand-in for the Google Mobile Ads SDK's internal name-mapping helper (not served by any registry).
package com.google.android.gms.internal.ads;

public final class er0 {
    /** The name at the same index in to as name's in from, or null when from does not hold it. */
    public static String F(String name, String[] from, String[] to) {
        for (int i = 0; i < Math.min(from.length, to.length); i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
