package com.applovin.exoplayer2.m;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

/**
 * Called when the database stays locked past the timeout: mode 7 gives up with a
 * SynchronizationException.
 */
public final class p_2 {
    public final int mode;

    public p_2(int mode) {
        this.mode = mode;
    }

    public Object apply(Throwable error) {
        throw new SynchronizationException("Timed out while trying to open db.", error);
    }
}
