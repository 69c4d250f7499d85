/*
 * Turns a click into one of two actions chosen by type at construction: type 0 buys the product
 * whose index comes from BillingManager's delegated lifetimeHolder value, and every other type
 * builds and shows a RatingDialog. Both paths run on the stored activity. Failures are caught on
 * both paths: the purchase path shows a toast and the dialog path stays silent.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import billing.ProductInfo;
import app.extensions.ParameterCheckKt;
import app.ui.toast.RatingDialog;
import app.files.StorageUtils;

/**
 * Click handler whose action depends on type: 0 buys the selected product, and any other value
 * opens the rating dialog with a minimum rating of 4.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int type;
    public final Activity activity;

    public ActionClickListener(Activity activity, int type) {
        this.type     = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (type) {

            // ── type 0: purchase the currently selected product ──────────
            case 0: {
                Activity act = activity;
                ParameterCheckKt.checkNotNullParameter(act, "$this_with");
                try {
                    // The index is read through lifetimeHolder.getValue and used on
                    // pendingCallbacks, the list UiRunnable kind 0 refills. If that list is empty
                    // or too short, get throws and the toast below is shown.
                    BillingManager.launchPurchase(
                            act,
                            (ProductInfo) BillingManager.pendingCallbacks.get(
                                    ((Number) BillingManager.lifetimeHolder
                                            .getValue(BillingManager.instance, BillingManager.listeners[0]))
                                            .intValue()
                            )
                    );
                } catch (Exception unused) {
                    StorageUtils.showToast(0, act, "Cannot purchase now, please try again later");
                }
                return;
            }

            // ── other types: show the dialog ──────────
            default: {
                Activity act = activity;
                ParameterCheckKt.checkNotNullParameter(act, "$this_with");
                RatingDialog.Builder builder = new RatingDialog.Builder(act);
                builder.minRating = 4;
                // The clicked view is passed on to the low-rating callback.
                builder.onLowRating = new ViewActionCallback(act, 1, view);
                RatingDialog dialog = new RatingDialog(act, builder);
                try {
                    dialog.show();
                } catch (Exception unused) {
                }
            }
        }
    }
}
