/*
 * Identifies a stream of events by backend name and priority. SQLiteStore matches rows on both,
 * using the priority's ordinal.
 */
package app.transport;

import app.priority.Priority;

/**
 * The backend and priority a batch of events is sent with.
 */
public final class TransportContext {
    public final String backendName;
    public final Priority priority;

    public TransportContext(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
