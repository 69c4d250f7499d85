/*
 * One attempt reads the context's pending events inside the store's critical section, then sends
 * them as a single batch. An accepted batch is marked sent in the store, and a refused one hands
 * the next attempt number to the work scheduler.
 */
package app.jobs;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.TransportBackend;

import app.store.EventStore;
import app.store.SQLiteStore;
import app.sync.SyncGuard;
import app.transport.TransportContext;

/**
 * Uploads the stored events of a transport context to the backend.
 */
public final class Uploader {
    public final Context context;
    public final TransportBackend backend;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;
    public final SyncGuard guard;

    public Uploader(Context context, TransportBackend backend, SQLiteStore store, WorkScheduler workScheduler) {
        this.context = context;
        this.backend = backend;
        this.eventStore = store;
        this.workScheduler = workScheduler;
        // The same store serves as event store and guard, so reads are fenced by its own critical
        // section.
        this.guard = store;
    }

    /** Sends the context's pending events; a refused batch schedules attempt + 1. */
    public void logAndUpdateState(TransportContext transportContext, int attempt) {
        Iterable events = (Iterable) guard.runCriticalSection(new EventSupplier(this, transportContext, 1));
        // When nothing is pending, nothing is sent and nothing is scheduled.
        if (!events.iterator().hasNext()) {
            return;
        }
        if (backend.send(events)) {
            ((SQLiteStore) eventStore).recordSuccessfulSend(events);
        } else {
            workScheduler.schedule(transportContext, attempt + 1, false);
        }
    }
}
