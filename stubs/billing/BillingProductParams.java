// Stand-in for Play Billing (BillingFlowParams.ProductDetailsParams, renamed here).
package billing;

import support.BillingData;

public final class BillingProductParams {
    public final ProductDetailsData productDetails;
    public final String offerToken;

    public BillingProductParams(BillingData builder) {
        this.productDetails = builder.productDetails;
        this.offerToken = builder.offerToken;
    }
}
