package com.google.android.gms.common.api.internal;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bumptech.glide.util.GlideSuppliers;

/**
 * Supplies the connectivity manager of the context for the connectivity receiver.
 */
public final class m_2 implements GlideSuppliers.GlideSupplier {
    public final Object target;
    public final Context context;

    public m_2(Object target, Context context) {
        this.target = target;
        this.context = context;
    }

    @Override
    public Object get() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
