/*
 * Both values are milliseconds compared against Clock.getTime: how long to wait for a locked
 * database, and the age past which events are deleted.
 */
package app.store;

/**
 * Limits of the event store.
 */
public final class StoreConfig {
    public final long lockTimeoutMs;
    public final long eventCleanUpAge;

    public StoreConfig(long lockTimeoutMs, long eventCleanUpAge) {
        this.lockTimeoutMs = lockTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
    }
}
