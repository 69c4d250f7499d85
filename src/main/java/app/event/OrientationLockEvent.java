/*
 * An immutable event with a single flag fixed at construction.
 */
package app.event;

/**
 * Posted when a page starts (true) or ends (false) work that holds the screen on it.
 */
public final class OrientationLockEvent {
    public final boolean locked;

    public OrientationLockEvent(boolean locked) {
        this.locked = locked;
    }
}
