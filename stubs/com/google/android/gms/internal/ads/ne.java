// Stand-in for the Google Mobile Ads SDK's internal flag (not served by any registry).
package com.google.android.gms.internal.ads;

public final class ne {
    public final Object defaultValue;

    public ne(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
