/*
 * A single process-wide slot: each new request replaces the previous callback, and null means
 * nobody is waiting.
 */
package app.permissions

/** Receives the answer (a Boolean) to the permission request a page last asked for. */
object PermissionCallbackHolder {
    @JvmStatic
    var callback: ((Any?) -> Any?)? = null
}
