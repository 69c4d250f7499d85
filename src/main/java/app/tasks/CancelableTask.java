/*
 * A single method, so a lambda can implement it; what cancel stops is up to the implementer.
 */
package app.tasks;

/**
 * Work that can be cancelled.
 */
public interface CancelableTask {
    void cancel();
}
