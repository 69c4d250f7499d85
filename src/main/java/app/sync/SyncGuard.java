/*
 * SQLiteStore implements this by holding a database transaction around each section.
 */
package app.sync;

/**
 * Runs critical sections one at a time.
 */
public interface SyncGuard {
    Object runCriticalSection(CriticalSection section);
}
