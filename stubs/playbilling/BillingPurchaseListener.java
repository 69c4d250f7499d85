// Stand-in for Play Billing (ProductDetailsResponseListener, renamed here).
package playbilling;

import java.util.ArrayList;

public interface BillingPurchaseListener {
    void onProductDetailsResponse(BillingResult billingResult, ArrayList productList);
}
