// Stand-in for Play Billing (BillingClientStateListener, renamed here).
package billing;

public interface BillingStateListener {
    void onSetupFinished(BillingOutcome billingResult);

    void onServiceDisconnected();
}
