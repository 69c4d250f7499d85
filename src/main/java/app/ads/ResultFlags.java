/*
 * Immutable pair of outcome flags that ResultHandlerLambda posts on the default EventBus.
 */
package app.ads;

public final class ResultFlags {
    public final boolean success;
    public final boolean cancelled;

    public ResultFlags(boolean success, boolean cancelled) {
        this.success = success;
        this.cancelled = cancelled;
    }
}
