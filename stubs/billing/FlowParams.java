// Stand-in for Play Billing (BillingFlowParams, renamed here).
package billing;

import java.util.ArrayList;

public final class FlowParams {
    public final SubscriptionUpdate updateParams;
    public final ArrayList productParamsList;

    FlowParams(FlowParamsBuilder builder) {
        this.updateParams = builder.updateParams;
        this.productParamsList = builder.productParamsList;
    }
}
