/*
 * An immutable event carrying one permission name, set once in the constructor.
 */
package app.event;

/**
 * Asks the activity to request one runtime permission; the answer goes to PermissionCallbackHolder.
 */
public final class PermissionRequestEvent {
    public final String permission;

    public PermissionRequestEvent(String permission) {
        this.permission = permission;
    }
}
