// Stand-in for the Google Mobile Ads SDK's internal logger (not served by any registry).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class ks {
    public static void g(String message) {
        Log.w("Ads", message);
    }
}
