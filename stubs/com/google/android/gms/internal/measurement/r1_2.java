// Stand-in for a Firebase/Play Services measurement task (outside service): does nothing when run.
package com.google.android.gms.internal.measurement;

public final class r1_2 implements Runnable {
    public r1_2(f1_2 analytics, String origin, String prefix, android.os.Bundle bundle) {
    }

    @Override
    public void run() {
    }
}
