// Stand-in for Play Billing (ProductDetailsParams.Builder and the client's logger, one internal class, renamed here).
package support;

import android.util.Log;

import billing.ProductDetailsData;

public final class BillingData {
    public ProductDetailsData productDetails;
    public String offerToken;

    public void logSuccess(Object record) {
        Log.d("BillingClient", String.valueOf(record));
    }

    public void logFailure(Object record) {
        Log.w("BillingClient", String.valueOf(record));
    }
}
