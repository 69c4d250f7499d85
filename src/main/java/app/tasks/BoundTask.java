/*
 * Wraps a target so that its cleanUp can run as a CriticalSection under a SyncGuard; execute
 * returns cleanUp's int boxed as an Integer.
 */
package app.tasks;

import app.store.EventStore;
import app.sync.CriticalSection;

/**
 * A store call bound for running under the guard; kind 7 cleans up old events.
 */
public final class BoundTask implements CriticalSection {
    public final Object target;
    public final int kind;

    public BoundTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object execute() {
        // target must be an EventStore, or the cast throws ClassCastException here rather than at
        // construction.
        return ((EventStore) target).cleanUp();
    }
}
