/*
 * Keeps two tables. The events table has one row per payload, tagged with the backend name, the
 * priority ordinal and the clock time. The transport_contexts table has one row per backend and
 * priority, holding the next request time and the attempt number. persist adds events, loadBatch
 * returns their ids, recordSuccessfulSend deletes those ids, and cleanUp drops rows older than
 * eventCleanUpAge. Every lookup identifies a context through contextArgs. runCriticalSection wraps
 * caller work in a transaction and retries while the database is locked; inTransaction does the
 * same for a Function but never retries.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.ArrayList;
import java.util.List;

import app.sync.CriticalSection;
import app.sync.SyncGuard;
import app.time.Clock;
import app.transport.TransportContext;

/**
 * Event store over SQLite: the events waiting per transport context, and each context's next
 * attempt.
 */
public final class SQLiteStore extends SQLiteOpenHelper implements EventStore, SyncGuard {
    /**
     * Work that is handed the open database and run by inTransaction; StoreQuery is one such
     * Function.
     */
    public interface Function {
        Object apply(SQLiteDatabase database);
    }

    /**
     * Supplies event timestamps, the cleanup cutoff and the deadline for waiting on a locked
     * database.
     */
    public final Clock clock;
    public final StoreConfig config;

    public SQLiteStore(Context context, String name, Clock clock, StoreConfig config) {
        // Passes a null cursor factory and schema version 1. A database file already at version 1
        // skips onCreate, so schema changes made only in onCreate never reach existing files.
        super(context, name, null, 1);
        this.clock = clock;
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB)");
        // The composite primary key allows one row per context, which lets recordNextCallTime
        // overwrite it with CONFLICT_REPLACE.
        db.execSQL("CREATE TABLE transport_contexts (backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, attempt INTEGER NOT NULL, PRIMARY KEY (backend_name, priority))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * SQLiteOpenHelper keeps the database open after the first call, so later calls return the
     * same instance instead of reopening the file.
     */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** Runs fn in one transaction, committed when it returns. */
    public Object inTransaction(Function fn) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = fn.apply(db);
            // Reached only when fn returned normally. If fn throws, this is skipped,
            // endTransaction rolls back everything fn wrote, and the exception propagates.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs section in one transaction. While another writer holds the database it tries again
     * every 50 ms, and past the lock timeout it gives up with a SynchronizationException.
     */
    @Override
    public Object runCriticalSection(CriticalSection section) {
        // The deadline counts from the first attempt. With lockTimeoutMs 1000, an attempt that
        // still fails 1000 ms after start throws instead of sleeping again.
        long start = clock.getTime();
        SQLiteDatabase db;
        while (true) {
            try {
                // Opening and beginning the transaction both sit inside the try, so a lock
                // reported by either one is retried.
                db = getDatabase();
                db.beginTransaction();
                break;
            } catch (SQLiteDatabaseLockedException e) {
                if (clock.getTime() >= start + config.lockTimeoutMs) {
                    throw new SynchronizationException("Timed out while trying to acquire the lock.", e);
                }
                // SystemClock.sleep ignores interrupts. Because the check comes before the sleep,
                // the last wait can overrun the timeout by up to 50 ms plus one attempt.
                SystemClock.sleep(50L);
            }
        }
        try {
            // If the section throws, the transaction is never marked successful, so its writes on
            // this thread roll back and the exception reaches the caller.
            Object result = section.execute();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stamps the event with the clock's current time and the context's priority ordinal. insert
     * returns the new row id, or -1 if the insert failed.
     */
    public long persist(TransportContext transportContext, byte[] payload) {
        ContentValues values = new ContentValues();
        values.put("backend_name", transportContext.backendName);
        values.put("priority", transportContext.priority.ordinal());
        values.put("timestamp_ms", clock.getTime());
        values.put("payload", payload);
        return getDatabase().insert("events", null, values);
    }

    /** Drops events older than the configured age. */
    @Override
    public int cleanUp() {
        // Example: at time 10000 with eventCleanUpAge 3000 the cutoff is 7000, so an event stamped
        // 6999 is deleted and one stamped 7000 stays.
        long oldest = clock.getTime() - config.eventCleanUpAge;
        // delete returns the number of rows removed, which becomes cleanUp's result.
        return getDatabase().delete("events", "timestamp_ms < ?", new String[] {String.valueOf(oldest)});
    }

    @Override
    public boolean hasPendingEventsFor(TransportContext transportContext) {
        // LIMIT 1 stops at the first match, and moveToFirst is true only if a row came back.
        Cursor cursor = getDatabase().rawQuery("SELECT 1 FROM events WHERE backend_name = ? AND priority = ? LIMIT 1", contextArgs(transportContext));
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    @Override
    public Iterable loadBatch(TransportContext transportContext) {
        List<Long> ids = new ArrayList<>();
        // Returns every matching id at once, with no size limit and no ORDER BY. The payloads stay
        // in the table until recordSuccessfulSend deletes them.
        Cursor cursor = getDatabase().rawQuery("SELECT _id FROM events WHERE backend_name = ? AND priority = ?", contextArgs(transportContext));
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        // An empty list, never null, when the context has no events.
        return ids;
    }

    /**
     * Each id becomes its own DELETE, with the id bound as text through String.valueOf. An id that
     * is no longer present deletes nothing.
     */
    public void recordSuccessfulSend(Iterable ids) {
        for (Object id : ids) {
            getDatabase().delete("events", "_id = ?", new String[] {String.valueOf(id)});
        }
    }

    /** Stores when the context's next attempt is due and its number. */
    public void recordNextCallTime(TransportContext transportContext, long timestampMs, int attempt) {
        ContentValues values = new ContentValues();
        values.put("backend_name", transportContext.backendName);
        values.put("priority", transportContext.priority.ordinal());
        values.put("next_request_ms", timestampMs);
        values.put("attempt", attempt);
        // CONFLICT_REPLACE swaps out any existing row with the same backend name and priority, so
        // only the latest time and attempt are kept.
        getDatabase().insertWithOnConflict("transport_contexts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The context's next scheduled attempt number, 0 when none is stored. */
    public int getNextAttempt(TransportContext transportContext) {
        Cursor cursor = getDatabase().rawQuery("SELECT attempt FROM transport_contexts WHERE backend_name = ? AND priority = ?", contextArgs(transportContext));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Like getNextAttempt, this returns 0 when the context has no row, a time that any current
     * wall-clock reading has already passed.
     */
    public long getNextCallTime(TransportContext transportContext) {
        Cursor cursor = getDatabase().rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? AND priority = ?", contextArgs(transportContext));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    private static String[] contextArgs(TransportContext transportContext) {
        // Binds the arguments in the order backend_name = ?, priority = ?. The ordinal is bound as
        // text, and SQLite converts it to match the INTEGER column.
        return new String[] {transportContext.backendName, String.valueOf(transportContext.priority.ordinal())};
    }
}
