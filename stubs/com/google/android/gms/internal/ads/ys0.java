// Stand-in for the Google Mobile Ads SDK's internal result connection (not served by any registry).
package com.google.android.gms.internal.ads;

public interface ys0 {
    void a(us0 notification);

    void g();
}
