/*
 * An immutable pair, fixed at construction and read directly through its public final fields.
 */
package app.jobs;

/**
 * Backoff base (delta) and longest allowed delay of one priority, in milliseconds.
 */
public final class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;

    public ConfigValue(long delta, long maxAllowedDelay) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
    }
}
