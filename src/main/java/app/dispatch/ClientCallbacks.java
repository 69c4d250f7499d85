/*
 * Declares no members of its own; it only extends the imported interface.
 */
package app.dispatch;

public interface ClientCallbacks extends com.google.android.gms.common.api.internal.d_2{}
