/*
 * Holds a fixed handler kind, plus executor and looper fields that stay null until assigned.
 */
package settings;

/**
 * Settings being built for a handler: its executor and looper, unset until filled in.
 */
public final class HandlerSettings {
    public final int kind;
    public Object executor;
    public Object looper;

    public HandlerSettings(int kind) {
        this.kind = kind;
    }
}
