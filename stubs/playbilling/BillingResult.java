// Stand-in for Play Billing (BillingResult, as the product-details listener names it).
package playbilling;

import billing.BillingOutcome;

public class BillingResult extends BillingOutcome {
    public BillingResult(int responseCode) {
        super(responseCode);
    }
}
