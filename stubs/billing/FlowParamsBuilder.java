// Stand-in for Play Billing (BillingFlowParams.Builder, renamed here).
package billing;

import java.util.ArrayList;

public final class FlowParamsBuilder {
    public SubscriptionUpdate updateParams;
    public ArrayList productParamsList;

    /**
     * Builds with a null or empty product list, where BillingFlowParams.Builder.build throws in
     * that case.
     */
    public FlowParams build() {
        return new FlowParams(this);
    }
}
