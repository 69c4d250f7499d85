/*
 * Its return value becomes runCriticalSection's return value, and throwing rolls back
 * SQLiteStore's transaction.
 */
package app.sync;

/**
 * Work run while holding the store's guard.
 */
public interface CriticalSection {
    Object execute();
}
