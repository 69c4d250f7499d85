/*
 * Receives one purchases result, from either the subscription query (mode 0) or the one-time query
 * (other modes), and stores it in Refs shared with a SubsCompletionLambda. The two modes run the
 * same logic and differ only in the names used in the null checks. After storing the result, it
 * marks its own query as finished and invokes handleResults, which passes the results on only once
 * both finished flags are set.
 */
package app.ads;

import java.util.Collection;
import java.util.List;

import billing.BillingOutcome;
import billing.PurchasesListener;
import app.extensions.ParameterCheckKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class PurchaseUpdateListener implements PurchasesListener {
    public final int mode;
    public final Ref.ObjectRef subsResult;
    /**
     * Only ever set to true here and never cleared, so a single failing query marks the combined
     * result as an error.
     */
    public final Ref.BooleanRef isError;
    public final Ref.BooleanRef subsFinished;
    public final Function0 handleResults;

    /**
     * The arguments arrive in a different order from the fields: finished flag, error flag, result
     * holder, completion lambda, mode.
     */
    public PurchaseUpdateListener(Ref.BooleanRef finishedFlag, Ref.BooleanRef errorFlag, Ref.ObjectRef resultHolder, SubsCompletionLambda subsCompletionLambda, int mode) {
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
        Ref.BooleanRef finishedFlag = this.subsFinished;
        Ref.BooleanRef errorFlag = this.isError;
        Ref.ObjectRef resultHolder  = this.subsResult;
        Function0 listener = this.handleResults;
        switch (currentMode) {
            case 0:
                ParameterCheckKt.checkNotNullParameter(resultHolder, "$subsResult");
                ParameterCheckKt.checkNotNullParameter(errorFlag, "$isError");
                ParameterCheckKt.checkNotNullParameter(finishedFlag, "$subsFinished");
                ParameterCheckKt.checkNotNullParameter(listener, "$handleResults");
                ParameterCheckKt.checkNotNullParameter(billingResult,"billingResult1");
                ParameterCheckKt.checkNotNullParameter(list, "list");
                // Response code 0 with a non-empty list stores the list. An empty list, or any
                // other code, stores null, and only a non-zero code sets the error flag; for
                // example, code 0 with no purchases gives null and no error.
                if (billingResult.responseCode == 0) {
                    if (!((Collection) list).isEmpty()) {
                        purchases = list;
                    }
                } else {
                    errorFlag.element = true;
                }
                resultHolder.element = purchases;
                // Set before handleResults runs, because the completion lambda checks this flag;
                // in the reverse order, the last query to finish would miss the hand-off.
                finishedFlag.element = true;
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
                    errorFlag.element = true;
                }
                resultHolder.element = purchases;
                finishedFlag.element = true;
                listener.invoke();
                return;
        }
    }
}
