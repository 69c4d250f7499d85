/*
 * Zero-argument completion step for the two purchase listeners: it passes the subscription result,
 * the one-time result and the error flag to handler only when both finished flags are set, and
 * otherwise does nothing.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Lambda;

public final class SubsCompletionLambda extends Lambda implements Function0 {
    public final Ref.BooleanRef subsFlag;
    public final Ref.BooleanRef inAppFlag;
    public final Function3 handler;
    public final Ref.ObjectRef subsResult;
    public final Ref.ObjectRef inAppResult;
    public final Ref.BooleanRef isError;

    public SubsCompletionLambda(Ref.ObjectRef subsResult, Ref.ObjectRef inAppResult, Function3 handler, Ref.BooleanRef subsFlag, Ref.BooleanRef inAppFlag, Ref.BooleanRef isError) {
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
        // Whichever listener finishes second triggers the handler; a call made before both flags
        // are set returns Unit with no effect.
        if (this.subsFlag.element && this.inAppFlag.element) {
            Object subs  = this.subsResult.element;
            Object inApp = this.inAppResult.element;
            Boolean error = this.isError.element;
            this.handler.invoke(subs, inApp, error);
        }
        return Unit.INSTANCE;
    }
}
