/*
 * Turns a retry into a stored due time: the config turns priority, last stored call time and
 * attempt into a delay. The store then records the clock's time plus that delay along with the
 * attempt.
 */
package app.jobs;

import app.store.SQLiteStore;
import app.transport.TransportContext;

/**
 * Stores the attempt's due time in the event store, delayed by the scheduler config's backoff.
 */
public final class DefaultWorkScheduler implements WorkScheduler {
    public final SQLiteStore store;
    public final SchedulerConfig config;

    public DefaultWorkScheduler(SQLiteStore store, SchedulerConfig config) {
        this.store = store;
        this.config = config;
    }

    @Override
    public void schedule(TransportContext transportContext, int attempt, boolean force) {
        long delay = config.getScheduleDelay(transportContext.priority, store.getNextCallTime(transportContext), attempt);
        // The store's own clock is used, so the due time shares a time base with the stored call
        // times.
        store.recordNextCallTime(transportContext, store.clock.getTime() + delay, attempt);
    }
}
