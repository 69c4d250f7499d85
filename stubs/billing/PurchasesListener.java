// Stand-in for Play Billing (PurchasesUpdatedListener / PurchasesResponseListener, renamed here).
package billing;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesUpdated(BillingOutcome billingResult, List list);
}
