/*
 * Keys of the dependency map; each constant names one subscriber slot.
 */
package session;

/**
 * The subscribers a session can have.
 */
public enum DependencyKey {
    CRASHLYTICS,
    PERFORMANCE
}
