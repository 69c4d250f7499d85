/*
 * Runs the work chosen by mode. Only mode 17 does anything; every other mode returns at once
 * without touching the shared holders.
 */
package tasks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Mode 17: the consent form timeout. Unless the form was already handled, it marks it handled and
 * reports the chosen status.
 */
public final class ResultRunnable implements Runnable {
    public final Ref.BooleanRef handled;
    public final Function1 callback;
    public final Ref.ObjectRef result;
    public final int mode;

    public ResultRunnable(Ref.BooleanRef handled, Function1 callback, Ref.ObjectRef result, int mode) {
        this.handled = handled;
        this.callback = callback;
        this.result = result;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 17:
                // handled is a shared holder, so nothing is reported if other code holding the
                // same BooleanRef already set it. The flag is set before the callback, so this
                // runnable reports at most once per flag.
                if (!handled.element) {
                    handled.element = true;
                    // result.element is read at run time, not at construction, so the value last
                    // stored in the holder before the run is the one reported.
                    callback.invoke(result.element);
                }
                return;
        }
    }
}
