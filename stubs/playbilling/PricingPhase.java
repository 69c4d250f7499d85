// Stand-in for Play Billing (ProductDetails.PricingPhase, renamed here).
package playbilling;

public class PricingPhase {
    public String billingPeriod;
    public String formattedPrice;
    public long priceAmountMicros;
}
