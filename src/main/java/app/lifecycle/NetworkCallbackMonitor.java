/*
 * Pairs the supplier that yields the connectivity manager with the listener that connectivity
 * changes are reported to. Both are set once in the constructor and exposed as final public
 * fields, and nothing here queries the network itself.
 */
package app.lifecycle;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.util.GlideSuppliers;

/**
 * Connectivity monitor for API 24 and newer: the connectivity manager comes from the supplier.
 */
public final class NetworkCallbackMonitor {
    public final GlideSuppliers.GlideSupplier connectivityManager;
    public final ConnectivityMonitor.ConnectivityListener listener;

    public NetworkCallbackMonitor(GlideSuppliers.GlideSupplier connectivityManager, ConnectivityMonitor.ConnectivityListener listener) {
        this.connectivityManager = connectivityManager;
        this.listener = listener;
    }
}
