// Stand-in for Play Billing (ProductDetails, renamed here).
package billing;

import java.util.ArrayList;

import playbilling.OneTimeOffer;

public class ProductDetailsData {
    public ArrayList subscriptionOffers;
    public OneTimeOffer oneTimeOffer;

    public OneTimeOffer getOneTimeOffer() {
        return oneTimeOffer;
    }
}
