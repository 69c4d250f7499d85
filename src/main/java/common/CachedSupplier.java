/*
 * Wraps a supplier so that its answer is computed once and then shared. get checks the volatile
 * field, then checks it again under the lock, so concurrent first calls ask the supplier only
 * once.
 */
package common;

import com.bumptech.glide.util.GlideSuppliers;

/**
 * Asks its supplier once, on the first get, and keeps the answer.
 */
public final class CachedSupplier implements GlideSuppliers.GlideSupplier {
    public final GlideSuppliers.GlideSupplier supplier;
    public volatile Object value;

    public CachedSupplier(GlideSuppliers.GlideSupplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public Object get() {
        // A null answer is not kept, so a supplier that returns null is asked again on every get.
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = supplier.get();
                }
            }
        }
        return value;
    }
}
