package app.ads;

import purchase.PurchaseManager;

/**
 * Holds one PurchaseManager reference, set once in the constructor.
 */
public final class PurchaseManagerHolder {
    public final PurchaseManager purchaseManager;

    public PurchaseManagerHolder(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }
}
