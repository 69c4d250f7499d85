/*
 * Both roles share onReady and application. A query result updates the stored pro flag and tells
 * onReady. A finished purchase restarts the billing connection through BillingManager with a
 * CallbackHandler that wraps this object.
 */
package app.ads;

import android.app.Application;

import java.util.List;

import app.util.CallbackHandler;
import billing.BillingOutcome;
import billing.PurchasesListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import app.prefs.SharedPrefs;

/**
 * Mode 0. As the purchase-query handler (subs purchases, in-app purchases, error) it stores whether
 * any purchase was found and tells onReady (pro, failed). As the client's purchase listener, a
 * finished purchase makes it query the purchases again.
 */
public final class InitCallback extends Lambda implements Function3, PurchasesListener {
    public final Function2 onReady;
    public final int mode;
    public final Application application;

    public InitCallback(Function2 onReady, int mode, Application application) {
        // Arity 3 matches Function3's three arguments.
        super(3);
        this.onReady = onReady;
        this.mode = mode;
        this.application = application;
    }

    @Override
    public Object invoke(Object subsPurchases, Object inAppPurchases, Object error) {
        boolean failed = ((Boolean) error).booleanValue();
        // Either list being non-null counts as pro. For example, null subs with a non-null in-app
        // list gives true. A failed query always gives false.
        boolean pro = !failed && (subsPurchases != null || inAppPurchases != null);
        // On failure the stored flag keeps its old value, while onReady still hears pro false and
        // failed true.
        if (!failed) {
            SharedPrefs.setPro(application, pro);
        }
        onReady.invoke(pro, failed);
        return Unit.INSTANCE;
    }

    @Override
    public void onPurchasesUpdated(BillingOutcome billingResult, List list) {
        // Only a response code of 0 with at least one purchase restarts the connection. A null or
        // empty list triggers nothing.
        if (billingResult.responseCode == 0 && list != null && !list.isEmpty()) {
            BillingManager.startConnection(new CallbackHandler(this, 5));
        }
    }
}
