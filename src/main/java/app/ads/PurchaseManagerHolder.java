package app.ads;

import com.google.android.gms.internal.ads.g6;

/**
 * Holds one g6 reference, set once in the constructor.
 */
public final class PurchaseManagerHolder {
    public final g6 purchaseManager;

    public PurchaseManagerHolder(g6 purchaseManager) {
        this.purchaseManager = purchaseManager;
    }
}
