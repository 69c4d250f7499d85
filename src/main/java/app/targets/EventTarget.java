package app.targets;

/**
 * Where watched event names are reported: the names allowed and the binding that records them.
 */
public final class EventTarget {
    public final Object allowedEvents;
    public final Object binding;

    public EventTarget(Object allowedEvents, Object binding) {
        this.allowedEvents = allowedEvents;
        this.binding = binding;
    }
}
