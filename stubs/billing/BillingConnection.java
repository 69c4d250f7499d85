// Stand-in for Play Billing (BillingClient, renamed here): it never becomes ready, so every query answers "disconnected".
package billing;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import playbilling.BillingPurchaseListener;
import playbilling.BillingResult;
import support.BillingData;

/**
 * Never connects, unlike Play Billing's BillingClient: isReady always gives false, and queries and
 * launchFlow answer disconnected (-1), queries with empty lists.
 */
public class BillingConnection {
    // 0 disconnected, 1 connecting, 2 connected, 3 closed
    public int state;
    public final BillingData logger = new BillingData();
    public BillingServiceConnection serviceConnection;
    public final Context context;
    public final String libraryVersion = "6.0.1";
    public final PurchasesListener purchasesListener;

    public BillingConnection(Context context, PurchasesListener purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    public boolean isReady() {
        return false;
    }

    public void queryProductDetails(ProductQuery params, BillingPurchaseListener listener) {
        listener.onProductDetailsResponse(new BillingResult(BillingResults.DISCONNECTED.responseCode), new ArrayList());
    }

    public void queryPurchases(app.billing.ProductQuery params, PurchasesListener listener) {
        listener.onPurchasesUpdated(BillingResults.DISCONNECTED, new ArrayList());
    }

    public BillingOutcome launchFlow(Activity activity, FlowParams params) {
        return BillingResults.DISCONNECTED;
    }
}
