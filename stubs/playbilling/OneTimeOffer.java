// Stand-in for Play Billing (ProductDetails.OneTimePurchaseOfferDetails, renamed here).
package playbilling;

public class OneTimeOffer {
    public String formattedPrice;
    public long priceAmountMicros;
    public String offerToken;
}
