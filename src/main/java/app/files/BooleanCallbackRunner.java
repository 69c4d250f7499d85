package app.files;

import app.functions.Listener;

// Hands a fixed result to the callback; the type decides between true and false
public final class BooleanCallbackRunner implements Runnable {
    public final int type;
    public final Listener callback;

    public BooleanCallbackRunner(int i, Listener listener) {
        this.type = i;
        this.callback = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Types 0, 4, 5 and any unknown type report true, while 1, 2 and 3 report false; a null
        // callback is skipped.
        switch (this.type) {
            case 0:
                Listener listener = callback;
                if (listener != null) {
                    listener.invoke(true);
                    return;
                }
                return;
            case 1:
                Listener listener2 = callback;
                if (listener2 != null) {
                    listener2.invoke(false);
                    return;
                }
                return;
            case 2:
                Listener listener3 = callback;
                if (listener3 != null) {
                    listener3.invoke(false);
                    return;
                }
                return;
            case 3:
                Listener listener4 = callback;
                if (listener4 != null) {
                    listener4.invoke(false);
                    return;
                }
                return;
            case 4:
                Listener listener5 = callback;
                if (listener5 != null) {
                    listener5.invoke(true);
                    return;
                }
                return;
            case 5:
                Listener listener6 = callback;
                if (listener6 != null) {
                    listener6.invoke(true);
                    return;
                }
                return;
            default:
                Listener listener7 = callback;
                if (listener7 != null) {
                    listener7.invoke(true);
                    return;
                }
                return;
        }
    }
}
