/*
 * An immutable object whose only state is the kind set in its constructor.
 */
package app.dispatch;

/**
 * Default executor object of the main handler settings; kind tells its role.
 */
public final class HandlerExecutor {
    public final int kind;

    public HandlerExecutor(int kind) {
        this.kind = kind;
    }
}
