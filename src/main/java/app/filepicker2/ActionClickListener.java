/*
 * Handles taps on the storage choices of a StorageDialogBuilder, picked by the kind given at
 * construction. Kinds 0 and 1, and any kind other than 0 to 2, dismiss the owner's dialog and pass
 * a path to the owner's callback: internal storage, external storage, or the root "/" in that
 * order. Kind 2 leaves the dialog open and routes through a CallbackHandler, which is parked in
 * the static InterstitialHelper.resultCallback when no SD card path is found.
 */
package app.filepicker2;

import android.view.View;

import app.util.CallbackHandler;
import app.util.ClickListener;
import app.lifecycle.LifecycleManager;
import app.ads.InterstitialHelper;
import androidx.appcompat.app.AppCompatActivity;
import app.extensions.ParameterCheckKt;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final StorageDialogBuilder owner;

    public ActionClickListener(StorageDialogBuilder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
             case 0:
                ParameterCheckKt.checkNotNullParameter(this.owner, "this$0");
                // Dismissal comes before the callback, so the dialog is already closed whatever
                // the callback does with the path.
                this.owner.dialog.dismiss();
                AppCompatActivity activity = this.owner.activity;
                String path = ParameterCheckKt.getInternalStoragePath(activity);
                this.owner.callback.invoke(path);
                break;
                case 1:
                    ParameterCheckKt.checkNotNullParameter(this.owner, "this$0");
                    this.owner.dialog.dismiss();
                    AppCompatActivity activity2 = this.owner.activity;
                    String path2 = ParameterCheckKt.getExternalStoragePath(activity2);
                    this.owner.callback.invoke(path2);
                    break;
                case 2:
                    ParameterCheckKt.checkNotNullParameter(this.owner, "this$0");
                    CallbackHandler update = new CallbackHandler(this.owner, 6);
                    AppCompatActivity start = this.owner.activity;
                    String str = ParameterCheckKt.getSdCardPath(start);
                    // An empty SD card path takes the else branch: the handler is stored
                    // statically and a LifecycleManager is created instead of reporting TRUE at
                    // once.
                    if (str.length() > 0) {
                        update.invoke(Boolean.TRUE);
                    } else {
                        InterstitialHelper.resultCallback = update;
                        new LifecycleManager(start, true,
                                 new ClickListener(this.owner, 3));
                    }
                    break;
                default:
                    ParameterCheckKt.checkNotNullParameter(this.owner, "this$0");
                    this.owner.dialog.dismiss();
                    this.owner.callback.invoke("/");
                    break;
        }
    }
}
