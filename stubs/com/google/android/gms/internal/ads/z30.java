// Stand-in for Play Billing (QueryProductDetailsParams.Product.Builder, under its internal name z30; a id, b type).
package com.google.android.gms.internal.ads;

public final class z30 {
    public String a;
    public String b;

    public z30 a() {
        return this;
    }
}
