/*
 * The listener set is read under the receiver's lock and copied. Listeners are then called outside
 * the lock, so one that changes the set cannot disturb this loop.
 */
package app.lifecycle;

import com.bumptech.glide.manager.ConnectivityMonitor;

import java.util.ArrayList;
import java.util.Set;

/**
 * Passes a connectivity change to every listener the receiver holds.
 */
public final class ConnectivityCallback implements ConnectivityMonitor.ConnectivityListener {
    public final LifecycleManager receiver;

    public ConnectivityCallback(LifecycleManager receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        ArrayList listeners;
        synchronized (receiver) {
            listeners = new ArrayList((Set) receiver.holder);
        }
        for (Object listener : listeners) {
            // Entries of other types in the set are skipped.
            if (listener instanceof ConnectivityMonitor.ConnectivityListener) {
                ((ConnectivityMonitor.ConnectivityListener) listener).onConnectivityChanged(isConnected);
            }
        }
    }
}
