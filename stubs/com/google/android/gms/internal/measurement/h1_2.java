// Stand-in for a Firebase/Play Services measurement task (outside service): does nothing when run.
package com.google.android.gms.internal.measurement;

public final class h1_2 implements Runnable {
    public h1_2(f1_2 analytics, android.os.Bundle bundle, int kind) {
    }

    @Override
    public void run() {
    }
}
