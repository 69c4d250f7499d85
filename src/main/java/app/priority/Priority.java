/*
 * SQLiteStore stores ordinal(), so reordering these constants changes which stored rows match a
 * context.
 */
package app.priority;

/**
 * How urgently a transport context's events are sent.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
