// Stand-in for the Google Mobile Ads SDK's internal future callback (not served by any registry).
package com.google.android.gms.internal.ads;

public interface e21 {
    void b(Object result);

    void v(Throwable error);
}
