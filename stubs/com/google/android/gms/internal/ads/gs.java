// Stand-in for the Google Mobile Ads SDK's internal cache check interface (not served by any registry).
package com.google.android.gms.internal.ads;

public interface gs {
    boolean l(String key);
}
