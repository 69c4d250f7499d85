/*
 * Wraps a nullable Function1 so it can be posted as a Runnable, as the file tasks here do with
 * runOnUiThread, and calls it with a Boolean chosen by the type code.
 */
package app.files;

import kotlin.jvm.functions.Function1;

// Hands a fixed result to the callback; the type decides between true and false
public final class BooleanCallbackRunner implements Runnable {
    public final int type;
    /**
     * May be null. Each branch checks it first, so a run with no listener does nothing.
     */
    public final Function1 callback;

    public BooleanCallbackRunner(int i, Function1 listener) {
        this.type = i;
        this.callback = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Types 0, 4, 5 and any value outside 0 to 5 pass true, while types 1, 2 and 3 pass false.
        // DeleteFileTask uses 0, RenameFileTask uses 2 and 3, and UpdateLastModifiedTask uses 4.
        switch (this.type) {
            case 0:
                Function1 listener = callback;
                if (listener != null) {
                    listener.invoke(true);
                    return;
                }
                return;
            case 1:
                Function1 listener2 = callback;
                if (listener2 != null) {
                    listener2.invoke(false);
                    return;
                }
                return;
            case 2:
                Function1 listener3 = callback;
                if (listener3 != null) {
                    listener3.invoke(false);
                    return;
                }
                return;
            case 3:
                Function1 listener4 = callback;
                if (listener4 != null) {
                    listener4.invoke(false);
                    return;
                }
                return;
            case 4:
                Function1 listener5 = callback;
                if (listener5 != null) {
                    listener5.invoke(true);
                    return;
                }
                return;
            case 5:
                Function1 listener6 = callback;
                if (listener6 != null) {
                    listener6.invoke(true);
                    return;
                }
                return;
            default:
                Function1 listener7 = callback;
                if (listener7 != null) {
                    listener7.invoke(true);
                    return;
                }
                return;
        }
    }
}
