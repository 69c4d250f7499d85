/*
 * Binds a store and a transport context so that one read can be passed to
 * SQLiteStore.inTransaction as a Function.
 */
package app.store;

import android.database.sqlite.SQLiteDatabase;

import app.transport.TransportContext;

/**
 * A query of the store for one transport context: mode 0 asks whether events are pending, mode 1
 * loads them.
 */
public final class StoreQuery implements SQLiteStore.Function {
    public final SQLiteStore store;
    public final TransportContext transportContext;
    public final int mode;

    public StoreQuery(SQLiteStore store, TransportContext transportContext, int mode) {
        this.store = store;
        this.transportContext = transportContext;
        this.mode = mode;
    }

    @Override
    public Object apply(SQLiteDatabase database) {
        // Mode 0 returns a Boolean and every other mode returns the Iterable of event ids, so
        // callers must cast the result according to the mode they chose.
        if (mode == 0) {
            return store.hasPendingEventsFor(transportContext);
        }
        return store.loadBatch(transportContext);
    }
}
