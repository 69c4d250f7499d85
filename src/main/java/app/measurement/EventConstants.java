/*
 * Two parallel arrays that must stay the same length and order: index 0 pairs _e with
 * user_engagement, and index 2 pairs _vs with screen_view.
 */
package app.measurement;

/**
 * Internal event names and, at the same index, the public names they are reported as.
 */
public abstract class EventConstants {
    public static final String[] reservedPrefixes = {"_e", "_s", "_vs"};
    public static final String[] reservedNames = {"user_engagement", "session_start", "screen_view"};
}
