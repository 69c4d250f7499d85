package app.ads;

/**
 * Posted when a banner load ends, whether it succeeded or failed.
 */
public final class AdStateEvent {
}
