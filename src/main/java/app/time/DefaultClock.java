/*
 * Wall-clock time jumps when the device time changes, which shifts SQLiteStore's cleanup cutoff
 * and lock deadline.
 */
package app.time;

/**
 * Wall-clock time.
 */
public final class DefaultClock implements Clock {
    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }
}
