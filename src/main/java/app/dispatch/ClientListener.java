/*
 * Declares no members of its own; it only extends the imported interface.
 */
package app.dispatch;

import com.google.android.gms.common.api.internal.i_2;

public interface ClientListener extends i_2 {}
