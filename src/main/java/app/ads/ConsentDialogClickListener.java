/*
 * Handles clicks from the dialog held by a ConsentDialogManager, with a type fixed at construction
 * that picks one of three actions. Type 0 refreshes MainActivity's pro/free banner and, when the
 * purchase sheet is not collapsed, the review button and the sheet state. Type 1 opens the UMP
 * privacy options form. Any other type replaces the dialog with a consent help dialog whose
 * dismiss listener and back button are given the same holder. Each branch reads holder.host or
 * holder.activity, so the one it uses must be set before the click.
 */
package app.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import bindings.ProBannerBinding;
import app.extensions.ParameterCheckKt;
import clicks.DialogButtonListener;
import purchase.PurchaseManager;
import databinding.ActivityMainBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.ump.UserMessagingPlatform;
import com.qualedex.mp3.music.audio.trimmer.MainActivity;
import com.qualedex.mp3.music.audio.trimmer.R;
import app.util.CallbackHandler;
import app.prefs.SharedPrefs;
import app.files.StorageUtils;

import java.util.ArrayList;

/**
 * Handles the consent dialog's buttons. Each path first dismisses the dialog held in holder.dialog, if
 * there is one.
 */
public final class ConsentDialogClickListener implements View.OnClickListener {

    public final int type;
    public final ConsentDialogManager holder;

    public ConsentDialogClickListener(ConsentDialogManager holder, int type) {
        this.type   = type;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (type) {

            // ── type 0: refresh the pro/free views and the purchase sheet ─────────────
            case 0: {
                ParameterCheckKt.checkNotNullParameter(holder, "this$0");
                AppCompatDialog dialog = (AlertDialog) holder.dialog;
                if (dialog != null) dialog.dismiss();
                // holder.host must be a MainActivity; otherwise the casts below throw.
                PurchaseViewHost host = (PurchaseViewHost) holder.host;
                ((MainActivity) host).getClass();
                // Pro users see llPro, and llFree is made INVISIBLE; free users get the reverse.
                // INVISIBLE, unlike GONE, keeps the hidden block's layout space.
                if (ParameterCheckKt.isPro((MainActivity) host)) {
                    ActivityMainBinding binding = ((MainActivity) host).binding;
                    // If binding is still null, the branch ends in
                    // throwUninitializedPropertyAccess, and throw null makes sure the method
                    // cannot go on with a null binding.
                    if (binding == null) { ParameterCheckKt.throwUninitializedPropertyAccess("binding"); throw null; }
                    LinearLayout linearLayout = (LinearLayout) ((ProBannerBinding) binding.proBanner).llPro;
                    ParameterCheckKt.checkNotNullExpressionValue(linearLayout, "llPro");
                    StorageUtils.show(linearLayout);
                    ActivityMainBinding binding2 = ((MainActivity) host).binding;
                    if (binding2 == null) { ParameterCheckKt.throwUninitializedPropertyAccess("binding"); throw null; }
                    LinearLayout linearLayout2 = (LinearLayout) ((ProBannerBinding) binding2.proBanner).llFree;
                    ParameterCheckKt.checkNotNullExpressionValue(linearLayout2, "llFree");
                    linearLayout2.setVisibility(View.INVISIBLE);
                } else {
                    ActivityMainBinding binding3 = ((MainActivity) host).binding;
                    if (binding3 == null) { ParameterCheckKt.throwUninitializedPropertyAccess("binding"); throw null; }
                    LinearLayout linearLayout3 = (LinearLayout) ((ProBannerBinding) binding3.proBanner).llPro;
                    ParameterCheckKt.checkNotNullExpressionValue(linearLayout3, "llPro");
                    ArrayList sdCardPaths = StorageUtils.SD_CARD_PATHS;
                    linearLayout3.setVisibility(View.INVISIBLE);
                    ActivityMainBinding binding4 = ((MainActivity) host).binding;
                    if (binding4 == null) { ParameterCheckKt.throwUninitializedPropertyAccess("binding"); throw null; }
                    LinearLayout linearLayout4 = (LinearLayout) ((ProBannerBinding) binding4.proBanner).llFree;
                    ParameterCheckKt.checkNotNullExpressionValue(linearLayout4, "llFree");
                    StorageUtils.show(linearLayout4);
                }
                // purchaseManager is guarded the same way as binding, so the sheet steps need
                // MainActivity to have created it.
                PurchaseManager purchaseManager = ((MainActivity) host).purchaseManager;
                if (purchaseManager == null) { ParameterCheckKt.throwUninitializedPropertyAccess("purchaseManager"); throw null; }
                // The sheet steps run only when the purchase sheet is not collapsed. The review
                // button shows unless SHOW_REVIEW_BUTTON was stored as false, and then the sheet
                // expands.
                if (!purchaseManager.getController().collapsed) {
                    ActivityMainBinding binding5 = ((MainActivity) host).binding;
                    if (binding5 == null) { ParameterCheckKt.throwUninitializedPropertyAccess("binding"); throw null; }
                    Button button = (Button) ((ProBannerBinding) binding5.proBanner).btReviewPurchase;
                    // The flag is read from SharedPrefs.getPrefs on the activity, the same store
                    // that UiRunnable kind 1 reads.
                    SharedPreferences prefs = SharedPrefs.getPrefs((MainActivity) host);
                    boolean showReview = prefs.getBoolean("SHOW_REVIEW_BUTTON", true);
                    ParameterCheckKt.checkNotNull(button);
                    if (showReview) {
                        StorageUtils.show(button);
                    } else {
                        StorageUtils.hide(button);
                    }
                    // This mirrors the expand branch of UiRunnable kind 1, except that the button
                    // comes from the activity binding rather than from
                    // purchaseManager.reviewButton.
                    PurchaseManager purchaseManager2 = ((MainActivity) host).purchaseManager;
                    if (purchaseManager2 == null) { ParameterCheckKt.throwUninitializedPropertyAccess("purchaseManager"); throw null; }
                    ((BottomSheetBehavior) purchaseManager2.getController().bottomSheetBehavior.getValue()).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                return;
            }

            // ── type 1: show the privacy options form ────────────
            case 1: {
                ParameterCheckKt.checkNotNullParameter(holder, "this$0");
                AppCompatDialog dialog2 = (AlertDialog) holder.dialog;
                if (dialog2 != null) dialog2.dismiss();
                // holder.activity must be an Activity. The form result reaches a CallbackHandler of type
                // 3 through ConsentDismissListener.
                Activity activity = (Activity) holder.activity;
                // The result is not kept; the call only runs getManager for this activity before
                // the form is shown.
                ConsentManager.consentHelper.getManager(activity);
                ConsentDismissListener consentDismissListener = new ConsentDismissListener(activity, new CallbackHandler(activity, 3));
                activity.getWindow().getDecorView();
                // UMP calls consentDismissListener when the form closes, and that listener maps
                // the outcome to a string for the CallbackHandler.
                UserMessagingPlatform.showPrivacyOptionsForm(activity, consentDismissListener);
                return;
            }

            // ── other types: show the consent help dialog ───
            default: {
                ParameterCheckKt.checkNotNullParameter(holder, "this$0");
                AppCompatDialog dialog3 = (AlertDialog) holder.dialog;
                if (dialog3 != null) dialog3.dismiss();

                // The help dialog is built on holder.activity, which must be an Activity or this
                // cast throws ClassCastException.
                Activity activity2 = (Activity) holder.activity;
                View dialogView = activity2.getLayoutInflater().inflate(R.layout.dialog_consent_help_me, null);
                AlertDialog alertDialog = new AlertDialog.Builder(activity2).create();
                alertDialog.setView(dialogView);
                // No window title. Touches outside the dialog do not close it.
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertDialog.setCanceledOnTouchOutside(false);
                // Every way of closing the help dialog runs DialogDismissListener with type 1 on
                // the same holder.
                alertDialog.setOnDismissListener(new DialogDismissListener(holder, 1));
                // requestWindowFeature comes before show because a window feature can only be
                // requested before the dialog's content is installed, which happens when it is
                // first shown.
                alertDialog.show();

                ((Button) dialogView.findViewById(R.id.bt_consent_back))
                        .setOnClickListener(new DialogButtonListener(alertDialog, 1, holder));
            }
        }
    }
}
