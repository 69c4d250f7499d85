package app.ads;

/**
 * Posted after the purchase list is refilled with the queried products.
 */
public final class PurchaseUpdatedEvent {
}
