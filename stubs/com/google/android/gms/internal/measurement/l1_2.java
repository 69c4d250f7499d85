// Stand-in for a Firebase/Play Services measurement task (outside service): does nothing when run.
package com.google.android.gms.internal.measurement;

public final class l1_2 implements Runnable {
    public l1_2(f1_2 analytics, String value, int kind) {
    }

    @Override
    public void run() {
    }
}
