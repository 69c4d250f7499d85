/*
 * A dismiss listener whose mode picks the action; target is cast to match the mode. Any mode other
 * than 1 does nothing.
 */
package app.ads;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Mode 1: when the consent help dialog closes, the consent dialog comes back.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int mode;

    public DialogDismissListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 1: {
                Dialog consentDialog = (Dialog) ((ConsentDialogManager) target).dialog;
                // The isShowing check keeps a dialog that is already up from being shown again. A
                // null dialog is skipped.
                if (consentDialog != null && !consentDialog.isShowing()) {
                    consentDialog.show();
                }
                return;
            }
        }
    }
}
