/*
 * Lets callers ask, per transport context, whether events wait and which ones to load, and prune
 * old events. cleanUp reports how many it removed.
 */
package app.store;

import app.transport.TransportContext;

/**
 * Stored events waiting to be sent, per transport context.
 */
public interface EventStore {
    int cleanUp();

    boolean hasPendingEventsFor(TransportContext transportContext);

    Iterable loadBatch(TransportContext transportContext);
}
