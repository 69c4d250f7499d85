// Stand-in for the Google Mobile Ads SDK's internal flag table (not served by any registry).
package com.google.android.gms.internal.ads;

public final class re {
    public static final ne H0 = new ne(Long.valueOf(0L));
}
