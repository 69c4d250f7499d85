// Stand-in for Play Billing (BillingFlowParams.SubscriptionUpdateParams, renamed here).
package billing;

public final class SubscriptionUpdate {
    public int replacementMode;
    public int prorationMode;
    public boolean enabled;
}
