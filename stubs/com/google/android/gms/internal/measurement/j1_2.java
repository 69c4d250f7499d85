// Stand-in for a Firebase/Play Services measurement task (outside service): does nothing when run.
package com.google.android.gms.internal.measurement;

public final class j1_2 implements Runnable {
    public j1_2(f1_2 analytics, String origin, String event, android.os.Bundle params, int kind) {
    }

    @Override
    public void run() {
    }
}
