/*
 * Two-argument callback that posts a ConsentUpdateEvent with a null payload only when both Boolean
 * arguments are false, and otherwise does nothing. Non-Boolean arguments fail the casts.
 */
package app.ads;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Lambda;

public final class ConsentResultCallback2 extends Lambda implements Function2 {
    public static final ConsentResultCallback2 instance = new ConsentResultCallback2(2);

    @Override
    public Object invoke(Object first, Object second) {
        if (!((Boolean) first).booleanValue() && !((Boolean) second).booleanValue()) {
            EventBus.getDefault().post(new ConsentUpdateEvent(null));
        }
        return Unit.INSTANCE;
    }

    public ConsentResultCallback2(int arity) {
        super(arity);
    }
}
