/*
 * apply never returns: whatever the mode, it throws a SynchronizationException carrying the
 * timeout message, with the given error as cause.
 */
package app.jobs;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

/**
 * Called when the database stays locked past the timeout: mode 7 gives up with a
 * SynchronizationException.
 */
public final class LockTimeoutHandler {
    public final int mode;

    public LockTimeoutHandler(int mode) {
        this.mode = mode;
    }

    public Object apply(Throwable error) {
        throw new SynchronizationException("Timed out while trying to open db.", error);
    }
}
