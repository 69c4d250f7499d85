/*
 * A one-argument lambda with two behaviors chosen by mode. Mode 0 forwards a non-null String to
 * delegate and returns Unit. Any other mode maps a Throwable through delegate and returns the
 * mapped Throwable only if it still carries the original message, otherwise null.
 */
package app.ads;

import app.extensions.ParameterCheckKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorMapLambda extends Lambda implements Function1 {
    public final int mode;
    public final Function1 delegate;

    public ErrorMapLambda(int mode, Function1 delegate) {
        super(1);
        this.mode     = mode;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj) {
        int currentMode = this.mode;
        Function1   delegate = this.delegate;
        switch (currentMode) {
            case 0:
                String it = (String) obj;
                ParameterCheckKt.checkNotNullParameter(it, "it");
                delegate.invoke(it);
                return Unit.INSTANCE;
            default:
                Throwable error = (Throwable) obj;
                Object mapped = null;
                try {
                    Throwable result = (Throwable) delegate.invoke(error);
                    Object matching = null;
                    // The result is kept when its message equals the old message or the old
                    // toString(). For example, an error with message "timeout" and toString
                    // "java.io.IOException: timeout" accepts a result whose message is either
                    // string; anything else yields null.
                    if (ParameterCheckKt.areEqual((Object) error.getMessage(), (Object) result.getMessage()) || ParameterCheckKt.areEqual((Object) result.getMessage(), (Object) error.toString())) {
                        matching = result;
                    }
                    mapped = matching;
                } catch (Throwable failure) {
                    // A thrown delegate, including a null result failing at getMessage(), becomes
                    // a Result.Failure, which turns into null below.
                    mapped = ResultKt.createFailure(failure);
                }
                Throwable mappedError = (Throwable) (!(mapped instanceof Result.Failure) ? mapped : null);
                return (Throwable) mappedError;
        }
    }
}
