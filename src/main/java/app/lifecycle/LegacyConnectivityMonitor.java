/*
 * Holds what the pre-API-24 monitor needs: the context, a supplier that yields the connectivity
 * manager only when asked (ConnectivityManagerSupplier fits here), and the listener to tell of
 * changes.
 */
package app.lifecycle;

import android.content.Context;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.util.GlideSuppliers;

/**
 * Connectivity monitor for devices below API 24.
 */
public final class LegacyConnectivityMonitor {
    public final Context context;
    public final GlideSuppliers.GlideSupplier connectivityManager;
    public final ConnectivityMonitor.ConnectivityListener listener;

    public LegacyConnectivityMonitor(Context context, GlideSuppliers.GlideSupplier connectivityManager, ConnectivityMonitor.ConnectivityListener listener) {
        this.context = context;
        this.connectivityManager = connectivityManager;
        this.listener = listener;
    }
}
