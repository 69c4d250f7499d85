/*
 * Both fields are typed Object, so users must cast them, and nothing is checked at construction.
 */
package app.targets;

/**
 * Where events are reported: the names allowed (for watched names) and the binding that records them.
 */
public final class EventTarget {
    public final Object allowedEvents;
    public final Object binding;

    public EventTarget(Object allowedEvents, Object binding) {
        this.allowedEvents = allowedEvents;
        this.binding = binding;
    }
}
