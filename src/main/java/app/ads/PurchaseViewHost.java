package app.ads;

/**
 * The activity that hosts the purchase sheet and the consent dialog (MainActivity).
 */
public interface PurchaseViewHost {
}
