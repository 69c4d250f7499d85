// Stand-in for the Google Mobile Ads SDK's internal result notification (not served by any registry).
package com.google.android.gms.internal.ads;

public class us0 {
    public boolean success;
    public Throwable error;

    public void g0(boolean success) {
        this.success = success;
    }

    public boolean h() {
        return true;
    }

    public void i0(Throwable error) {
        this.error = error;
    }
}
