package app.event;

/**
 * Posted when a file starts loading or saving.
 */
public final class LoadingStartedEvent {
}
