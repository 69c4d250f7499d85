/*
 * DefaultWorkScheduler implements this by storing a due time delayed by backoff.
 */
package app.jobs;

import app.transport.TransportContext;

/**
 * Schedules the next upload attempt of a transport context.
 */
public interface WorkScheduler {
    void schedule(TransportContext transportContext, int attempt, boolean force);
}
