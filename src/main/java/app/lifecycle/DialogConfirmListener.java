/*
 * One click listener class serves several dialog buttons, with its work chosen by mode. Only mode
 * 7 acts; any other mode returns without doing anything.
 */
package app.lifecycle;

import android.app.Dialog;
import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * A dialog button listener whose work is picked by mode; target is cast where it is used.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int mode;

    public DialogConfirmListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 7: {
                // Mode 7: the write-permission dialog (LifecycleManager kind 8) was confirmed; it
                // closes and its callback opens the tree picker.
                LifecycleManager manager = (LifecycleManager) this.target;
                ((Dialog) manager.holder).dismiss();
                ((Function0) manager.store).invoke();
                return;
            }
            default:
                return;
        }
    }
}
