package app.ads;

import core.UnitValue;
import functions.Fn0;
import functions.Fn3;
import jvm.BooleanHolder;
import jvm.LambdaBase;
import jvm.ObjectHolder;

/**
 * Joins the subscription and in-app queries; each query calls it when it finishes.
 */
public final class SubsCompletionLambda extends LambdaBase implements Fn0 {
    public final BooleanHolder subsFlag;
    public final BooleanHolder inAppFlag;
    public final Fn3 handler;
    public final ObjectHolder subsResult;
    public final ObjectHolder inAppResult;
    public final BooleanHolder isError;

    public SubsCompletionLambda(BooleanHolder subsFlag, BooleanHolder inAppFlag, Fn3 handler, ObjectHolder subsResult, ObjectHolder inAppResult, BooleanHolder isError) {
        super(0);
        this.subsFlag = subsFlag;
        this.inAppFlag = inAppFlag;
        this.handler = handler;
        this.subsResult = subsResult;
        this.inAppResult = inAppResult;
        this.isError = isError;
    }

    @Override
    public final Object invoke() {
        // Only the call that sees both flags set reaches the handler, so an unfinished query
        // blocks delivery. Every later call with both set calls the handler again.
        if (this.subsFlag.value && this.inAppFlag.value) {
            Object subs  = this.subsResult.value;
            Object inApp = this.inAppResult.value;
            Boolean error = this.isError.value;
            this.handler.invoke(subs, inApp, error);
        }
        return UnitValue.INSTANCE;
    }
}
