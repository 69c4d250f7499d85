/*
 * Two-argument callback that turns a success flag and a failure flag into an app event. A failure
 * posts an EventPostTask to the main thread. Otherwise a ResultFlags goes out on the default
 * EventBus, and when the result is not a success, product details are queried again through
 * BillingManager.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.greenrobot.eventbus.EventBus;

public final class ResultHandlerLambda extends Lambda implements Function2 {
    public final int mode;
    public final boolean restricted;

    public ResultHandlerLambda(boolean restricted, int mode) {
        super(2);
        this.mode = mode;
        this.restricted = restricted;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Both arguments must be Booleans; any other type, or null, fails at the cast or unboxing.
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                handleResult(((Boolean) first).booleanValue(), ((Boolean) second).booleanValue());
                return unit;
            default:
                handleResult(((Boolean) first).booleanValue(), ((Boolean) second).booleanValue());
                return unit;
        }
    }

    public final void handleResult(boolean success, boolean failed) {
        int currentMode = this.mode;
        boolean isRestricted = this.restricted;
        boolean fallback = false;
        switch (currentMode) {
            case 0:
                if (failed) {
                    // Mode 0 posts task 2 and other modes post task 3; this number is the only
                    // difference between the modes.
                    new Handler(Looper.getMainLooper()).post(new app.event.EventPostTask(2));
                } else {
                    // cancelled is true only for a restricted result that did not succeed:
                    // restricted true with success false posts (false, true), while success true
                    // posts (true, false).
                    EventBus.getDefault().post(new ResultFlags(success, isRestricted && !success));
                    if (!success) {
                        BillingManager.queryProducts(BillingManager.instance);
                    }
                }
                return;
            default:
                if (failed) {
                    new Handler(Looper.getMainLooper()).post(new app.event.EventPostTask(3));
                } else {
                    EventBus.getDefault().post(new ResultFlags(success, isRestricted && !success ? true : fallback));
                    if (!success) {
                        BillingManager.queryProducts(BillingManager.instance);
                    }
                }
                return;
        }
    }
}
