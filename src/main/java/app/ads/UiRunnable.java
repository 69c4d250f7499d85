/*
 * A single Runnable that does one of six UI jobs, picked by kind, on a target whose type depends
 * on kind: 0 a Ref list, 1 a PurchaseManager, 2 a HistoryFragment, 3 an AlertDialog, 4 a
 * Function0, and any other value a PurchaseViewController. A mismatched target fails the cast at
 * the top of its branch. Most branches touch views, which Android allows only on the main thread,
 * so it has to be posted there.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import kotlin.jvm.functions.Function0;
import app.extensions.ParameterCheckKt;
import purchase.PurchaseManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qualedex.mp3.music.audio.trimmer.R;
import com.qualedex.mp3.music.audio.trimmer.ui.view.HistoryFragment;
import kotlin.Lazy;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Ref;
import app.prefs.SharedPrefs;
import purchase.PurchaseViewController;
import app.filepicker2.ProgressTimerTask;
import app.filepicker2.WaveSaveThread;
import app.files.StorageUtils;

import java.util.ArrayList;
import java.util.Collection;

public final class UiRunnable implements Runnable {

    public final int    kind;
    public final Object target;

    public UiRunnable(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams layoutParams = null;
        int    kind   = this.kind;
        Object target = this.target;

        switch (kind) {

            // Replaces the product list with the fetched one and notifies listeners
            case 0: {
                Ref.ObjectRef fetchedList = (Ref.ObjectRef) target;
                ParameterCheckKt.checkNotNullParameter(fetchedList, "$fetchedList");
                // pendingCallbacks is the list ActionClickListener indexes for purchases. Clearing
                // and refilling it replaces the old entries instead of appending, and
                // PurchaseUpdatedEvent is posted only once the list is complete.
                ArrayList arrayList = BillingManager.pendingCallbacks;
                arrayList.clear();
                arrayList.addAll((Collection) fetchedList.element);
                EventBus.getDefault().post(new PurchaseUpdatedEvent());
                return;
            }

            // Expands or collapses the purchase sheet
            case 1: {
                PurchaseManager purchaseManager = (PurchaseManager) target;
                ParameterCheckKt.checkNotNullParameter(purchaseManager, "this$0");
                // The collapsed flag picks the step. When not collapsed, the review button follows
                // SHOW_REVIEW_BUTTON (shown by default) and the sheet expands; when collapsed, it collapses.
                if (!purchaseManager.getController().collapsed) {
                    Button button = (Button) purchaseManager.reviewButton;
                    // reviewButton must already be set; if it is null, the branch ends in
                    // throwUninitializedPropertyAccess before the sheet is touched.
                    if (button == null) {
                        ParameterCheckKt.throwUninitializedPropertyAccess("btReviewPurchase");
                        throw null;
                    }
                    Activity activity = (Activity) purchaseManager.activity;
                    ParameterCheckKt.checkNotNullParameter(activity, "<this>");
                    if (SharedPrefs.getPrefs(activity).getBoolean("SHOW_REVIEW_BUTTON", true)) {
                        StorageUtils.show(button);
                    } else {
                        StorageUtils.hide(button);
                    }
                    BottomSheetBehavior<?> bottomSheetBehavior = (BottomSheetBehavior<?>) purchaseManager.getController().bottomSheetBehavior.getValue();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    // The collapsed branch leaves the review button as it is.
                    BottomSheetBehavior<?> bottomSheetBehavior2 = (BottomSheetBehavior<?>) purchaseManager.getController().bottomSheetBehavior.getValue();
                    bottomSheetBehavior2.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    ArrayList sdCardPaths = StorageUtils.SD_CARD_PATHS;
                }
                return;
            }

            // Updates the playback time and progress
            case 2: {
                HistoryFragment historyFragment = (HistoryFragment) target;
                int         defaultDelay = ProgressTimerTask.defaultDelay;
                ParameterCheckKt.checkNotNullParameter(historyFragment, "this$0");
                // Any exception, such as one from a released or missing player, is swallowed, so
                // that tick leaves the views unchanged.
                try {
                    MediaPlayer mediaPlayer = historyFragment.mediaPlayer;
                    ParameterCheckKt.checkNotNull(mediaPlayer);
                    // getCurrentPosition is in milliseconds, so dividing by 1000.0 gives seconds
                    // as a double.
                    double currentPosition = mediaPlayer.getCurrentPosition() / 1000.0;
                    if (Double.isNaN(currentPosition)) {
                        throw new IllegalArgumentException("Cannot round NaN value.");
                    }
                    int seconds;
                    // The NaN check and the clamping keep the int conversion defined. Within
                    // range, Math.round rounds half up: 61499 ms gives 61.499 and then 61 s, while
                    // 61500 ms gives 61.5 and then 62 s.
                    if (currentPosition > 2.147483647E9d) {
                        seconds = Integer.MAX_VALUE;
                    } else if (currentPosition < -2.147483648E9d) {
                        seconds = Integer.MIN_VALUE;
                    } else {
                        seconds = (int) Math.round(currentPosition);
                    }
                    TextView textView = historyFragment.currentTimeView;
                    if (textView != null) {
                        textView.setText(StorageUtils.formatTime(seconds));
                    }
                    ProgressBar progressBar = historyFragment.progressBar;
                    if (progressBar != null) {
                        // Progress is set in whole seconds, so the bar's maximum must be in
                        // seconds as well.
                        progressBar.setProgress(seconds);
                    }
                } catch (Exception unused) {
                }
                return;
            }

            case 3: {
                AppCompatDialog dialog = (AlertDialog) target;
                int      success = WaveSaveThread.SUCCESS;
                ParameterCheckKt.checkNotNullParameter(dialog, "$dialog");
                try {
                    // A dismiss that throws, for example after the dialog's window is gone, is
                    // ignored so the runnable still ends normally.
                    dialog.dismiss();
                } catch (Exception unused2) {
                }
                return;
            }

            case 4: {
                Function0 callback = (Function0) target;
                ArrayList    sdCardPaths2 = StorageUtils.SD_CARD_PATHS;
                ParameterCheckKt.checkNotNullParameter(callback, "$callback");
                // Runs the stored callback on whatever thread runs this runnable.
                callback.invoke();
                return;
            }

            // Moves the content into the purchase container and styles its background
            default: {
                PurchaseViewController controller = (PurchaseViewController) target;
                ParameterCheckKt.checkNotNullParameter(controller, "this$0");
                View view = controller.contentView;
                if (view != null) {
                    // The content's layout params are saved before it leaves its parent and are
                    // reapplied after the move, so it keeps its old sizing. A null contentView
                    // leaves them null.
                    layoutParams = view.getLayoutParams();
                }
                View leftView = controller.contentView;
                ViewGroup parentVg = controller.parentView;
                // The content must be removed first: a View can have only one parent, and addView
                // throws if it still has one.
                parentVg.removeView(leftView);
                ((FrameLayout) controller.frameContainer.getValue()).addView(controller.contentView);
                parentVg.addView(controller.getPurchaseView());
                View view2 = controller.contentView;
                if (view2 != null) {
                    view2.setLayoutParams(layoutParams);
                }
                parentVg.setPadding(0, parentVg.getPaddingTop(), 0, 0);
                View inflatedView = controller.getPurchaseView();
                ViewGroup.LayoutParams purchaseLayoutParams = controller.getPurchaseView().getLayoutParams();
                // -1 is MATCH_PARENT, so the purchase view fills its parent in both directions.
                purchaseLayoutParams.width  = -1;
                purchaseLayoutParams.height = -1;
                inflatedView.setLayoutParams(purchaseLayoutParams);
                // The scroll view holds the close button, whose click goes to SheetClickListener
                // with type 9 on this controller.
                NestedScrollView nestedScrollView = (NestedScrollView) controller.scrollView.getValue();
                ParameterCheckKt.checkNotNull(nestedScrollView);
                ((ImageView) nestedScrollView.findViewById(R.id.bt_close_purchase_View))
                        .setOnClickListener(new purchase.SheetClickListener(controller, 9));
                // background is a Lazy, so every getValue returns the same drawable, and the
                // colour, corner radius and 4-pixel stroke are all set on that one object.
                Lazy background = controller.background;
                ((GradientDrawable) background.getValue()).setColor(controller.context.getResources().getColor(controller.backgroundColorRes));
                ((GradientDrawable) background.getValue()).setCornerRadius(controller.cornerRadius);
                ((GradientDrawable) background.getValue()).setStroke(4, Color.parseColor("#10000000"));
            }
        }
    }
}
