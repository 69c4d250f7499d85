/*
 * Each get asks the context for the service again; nothing is cached here, so the lookup happens
 * only when a receiver asks.
 */
package app.lifecycle;

import android.content.Context;

import com.bumptech.glide.util.GlideSuppliers;

/**
 * Supplies the connectivity manager of the context for the connectivity receiver.
 */
public final class ConnectivityManagerSupplier implements GlideSuppliers.GlideSupplier {
    public final Object target;
    public final Context context;

    public ConnectivityManagerSupplier(Object target, Context context) {
        this.target = target;
        this.context = context;
    }

    @Override
    public Object get() {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
