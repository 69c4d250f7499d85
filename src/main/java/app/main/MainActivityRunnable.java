/*
 * Runs one of two MainActivity UI jobs picked by taskId_: 0 hides the pro banner's review-purchase
 * button and posts a PositionListener event on the default EventBus; any other id shows the
 * consent dialog if it exists and is not already showing.
 */
package app.main;

import android.app.Dialog;
import android.widget.Button;

import app.ads.ConsentDialogManager;
import databinding.ActivityMainBinding;
import com.qualedex.mp3.music.audio.trimmer.MainActivity;

import bindings.ProBannerBinding;

import app.files.StorageUtils;


import org.greenrobot.eventbus.EventBus;

import app.extensions.ParameterCheckKt;

import app.ads.PositionListener;

public final class MainActivityRunnable implements Runnable {
    public final int taskId_;
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity mainActivity, int i) {
        this.taskId_ = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int taskId_ = this.taskId_;
        MainActivity activity = this.activity;
        switch (taskId_) {
            case 0:
                int i = MainActivity.DEFAULT_FLAG;
                ParameterCheckKt.checkNotNullParameter(activity, "");
                ActivityMainBinding binding = activity.binding;
                // The binding must be set before this runs; otherwise the uninitialized-property
                // helper is called and the branch ends in a throw.
                if (binding != null) {
                    Button button = ((ProBannerBinding) binding.proBanner).btReviewPurchase;
                    ParameterCheckKt.checkNotNullExpressionValue(button, "btReviewPurchase");
                    StorageUtils.hide(button);
                    // The event carries getLocalClassName(), the activity's class name relative to
                    // the app package.
                    EventBus.getDefault().post(new PositionListener(activity.getLocalClassName()));
                    return;
                }
                ParameterCheckKt.throwUninitializedProperty("binding");
                throw null;
            default:
                int i2 = MainActivity.DEFAULT_FLAG;
                ParameterCheckKt.checkNotNullParameter(activity, "");
                ConsentDialogManager consentDialogManager = activity.consentDialogManager;
                // consentDialogManager must be initialized too; a missing one ends in a throw the
                // same way as a missing binding.
                if (consentDialogManager == null) {
                    ParameterCheckKt.throwUninitializedProperty("consentDialogManager");
                    throw null;
                }
                Dialog dialog = (Dialog) consentDialogManager.dialog;
                // The isShowing check keeps a visible dialog from being shown again; a null dialog
                // is simply skipped.
                if (dialog != null && !dialog.isShowing()) {
                    Dialog dialog2 = (Dialog) consentDialogManager.dialog;
                    if (dialog2 != null) {
                        dialog2.show();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
