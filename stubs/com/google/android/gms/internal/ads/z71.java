// Stand-in for the Google Mobile Ads SDK's internal default value (not served by any registry).
package com.google.android.gms.internal.ads;

public final class z71 {
    public static final Object b = new Object();
}
