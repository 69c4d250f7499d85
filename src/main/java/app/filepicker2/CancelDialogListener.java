/*
 * On cancel, reports false through the shared InterstitialHelper.resultCallback if one is set,
 * then clears it so it cannot be called again.
 */
package app.filepicker2;

import android.content.DialogInterface;

import app.ads.InterstitialHelper;
import kotlin.jvm.functions.Function1;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        Function1 listener = InterstitialHelper.resultCallback;
        if (listener != null) {
            listener.invoke(false);
        }
        InterstitialHelper.resultCallback = null;
    }
}
