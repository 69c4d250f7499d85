package app.event;

/**
 * Posted when loading or saving audio has finished, after LoadingStartedEvent.
 */
public final class EventMessage {
}
