// Stand-in for the Google Mobile Ads SDK's internal background task (not served by any registry).
package com.google.android.gms.internal.ads;

public final class ok implements Runnable {
    public final Object target;
    public final int mode;
    public final Object argument;

    public ok(Object target, int mode, Object argument) {
        this.target = target;
        this.mode = mode;
        this.argument = argument;
    }

    @Override
    public void run() {
    }
}
