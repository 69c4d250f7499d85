package app.ads;

import java.util.Collection;
import java.util.List;

import billing.BillingOutcome;
import billing.PurchasesListener;
import checks.ParameterCheckKt;
import functions.Fn0;
import jvm.BooleanHolder;
import jvm.ObjectHolder;

/**
 * Receives one of two parallel product queries. Mode 0 fills the subscription holders and any
 * other mode the in-app ones; both then run the shared completion.
 */
public final class PurchaseUpdateListener implements PurchasesListener {
    public final int mode;
    public final ObjectHolder subsResult;
    public final BooleanHolder isError;
    public final BooleanHolder subsFinished;
    public final Fn0 handleResults;

    public PurchaseUpdateListener(ObjectHolder resultHolder, BooleanHolder errorFlag, BooleanHolder finishedFlag, SubsCompletionLambda subsCompletionLambda, int mode) {
        this.mode                = mode;
        this.subsResult          = resultHolder;
        this.isError             = errorFlag;
        this.subsFinished        = finishedFlag;
        this.handleResults = subsCompletionLambda;
    }

    @Override
    public final void onPurchasesUpdated(BillingOutcome billingResult, List list) {
        int currentMode = this.mode;
        Object purchases = null;
        BooleanHolder finishedFlag = this.subsFinished;
        BooleanHolder errorFlag = this.isError;
        ObjectHolder resultHolder  = this.subsResult;
        Fn0 listener = this.handleResults;
        switch (currentMode) {
            case 0:
                // Each null argument throws, naming the parameter in the message.
                ParameterCheckKt.checkNotNullParameter(resultHolder, "$subsResult");
                ParameterCheckKt.checkNotNullParameter(errorFlag, "$isError");
                ParameterCheckKt.checkNotNullParameter(finishedFlag, "$subsFinished");
                ParameterCheckKt.checkNotNullParameter(listener, "$handleResults");
                ParameterCheckKt.checkNotNullParameter(billingResult,"billingResult1");
                ParameterCheckKt.checkNotNullParameter(list, "list");
                // Code 0 is success. A successful but empty list leaves the result null, so null
                // means nothing found. Any failure sets the shared error flag, which is never
                // cleared here, so one failed query marks both.
                if (billingResult.responseCode == 0) {
                    if (!((Collection) list).isEmpty()) {
                        purchases = list;
                    }
                } else {
                    errorFlag.value = true;
                }
                // Result and finished flag are set before the completion runs, because it proceeds
                // only once both flags are true and reads the results then.
                resultHolder.value = purchases;
                finishedFlag.value = true;
                listener.invoke();
                return;
            default:
                ParameterCheckKt.checkNotNullParameter(resultHolder, "$inAppResult");
                ParameterCheckKt.checkNotNullParameter(errorFlag, "$isError");
                ParameterCheckKt.checkNotNullParameter(finishedFlag, "$inAppFinished");
                ParameterCheckKt.checkNotNullParameter(listener, "$handleResults");
                ParameterCheckKt.checkNotNullParameter(billingResult,"billingResult2");
                ParameterCheckKt.checkNotNullParameter(list, "list");
                if (billingResult.responseCode == 0) {
                    if (!((Collection) list).isEmpty()) {
                        purchases = list;
                    }
                } else {
                    errorFlag.value = true;
                }
                resultHolder.value = purchases;
                finishedFlag.value = true;
                listener.invoke();
                return;
        }
    }
}
