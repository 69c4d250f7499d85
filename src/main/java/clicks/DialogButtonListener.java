/*
 * Routes a click by mode: mode 1 dismisses the dialog, and any other mode does nothing. Dismissing
 * fires the dialog's own dismiss listener, which is where any follow-up happens.
 */
package clicks;

import android.app.Dialog;
import android.view.View;

/**
 * Mode 1: the consent help dialog's back button closes it (its dismiss listener brings the consent
 * dialog back).
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int mode;
    public final Object holder;

    public DialogButtonListener(Dialog dialog, int mode, Object holder) {
        this.dialog = dialog;
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 1:
                dialog.dismiss();
                return;
        }
    }
}
