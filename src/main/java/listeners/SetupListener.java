/*
 * Turns billing setup results into a boolean callback: code 0 gives true and every other code
 * gives false. A disconnection does nothing here.
 */
package listeners;

import billing.BillingOutcome;
import billing.BillingStateListener;
import kotlin.jvm.functions.Function1;

/**
 * Billing setup listener: tells the callback whether the connection is usable (response code 0).
 */
public final class SetupListener implements BillingStateListener {
    public final Function1 callback;

    public SetupListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onSetupFinished(BillingOutcome billingResult) {
        callback.invoke(billingResult.responseCode == 0);
    }

    @Override
    public void onServiceDisconnected() {
    }
}
