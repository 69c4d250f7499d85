// Stand-in for the Google Mobile Ads SDK's internal switchable item (not served by any registry).
package com.google.android.gms.internal.ads;

public final class a31 {
    public boolean a = true;
}
