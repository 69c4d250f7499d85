// Stand-in for Play Billing (ProductDetails.SubscriptionOfferDetails, renamed here).
package playbilling;

import java.util.ArrayList;

public class BillingOffer {
    public String offerToken;
    public final Phases pricingPhases = new Phases();

    // ProductDetails.PricingPhases
    public static class Phases {
        public final ArrayList phaseList = new ArrayList();
    }
}
