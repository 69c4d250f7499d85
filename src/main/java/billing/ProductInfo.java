/*
 * One purchasable choice as the list shows it: the product details, an offer token that is null
 * for the one-time product, a display name, the formatted price text, and the price in micros,
 * that is, millionths of the currency unit.
 */
package billing;

/**
 * One row of the purchase list: a subscription plan (its offer token and billing period) or the
 * one-time product ("Lifetime", no token), with its price.
 */
public final class ProductInfo {
    public final ProductDetailsData productDetails;
    public final Object offerToken;
    public final String planName;
    public final String formattedPrice;
    public final long priceAmountMicros;

    public ProductInfo(ProductDetailsData productDetails, String offerToken, String planName, String formattedPrice, long priceAmountMicros) {
        this.productDetails = productDetails;
        this.offerToken = offerToken;
        this.planName = planName;
        this.formattedPrice = formattedPrice;
        this.priceAmountMicros = priceAmountMicros;
    }
}
