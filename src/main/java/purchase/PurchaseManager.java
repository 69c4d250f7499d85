/*
 * Builds the purchase sheet controller over an activity's screen and opens the sheet on request.
 * Opening marks the sheet not collapsed, then posts the display work to the main thread.
 */
package purchase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qualedex.mp3.music.audio.trimmer.R;

import app.ads.UiRunnable;

/**
 * MainActivity's purchase sheet over its screen, with its activity and its review button.
 */
public final class PurchaseManager {
    public final Object activity;
    public final Object reviewButton;
    public final PurchaseViewController controller;

    /**
     * content is the activity's screen, which moves into the sheet's frame.
     */
    public PurchaseManager(Activity activity, View content) {
        this.activity = activity;
        // Built first, because the review button is looked up in its view; the colour and corner
        // radius come from resources.
        this.controller = new PurchaseViewController(activity, content, R.color.purchase_sheet_background,
                activity.getResources().getDimension(R.dimen.purchase_sheet_corner));
        // getPurchaseView inflates the sheet here if it does not exist yet, so construction
        // already creates it.
        this.reviewButton = controller.getPurchaseView().findViewById(R.id.bt_review_purchase);
    }

    public final PurchaseViewController getController() {
        return controller;
    }

    // Opens the sheet.
    public final void open() {
        controller.collapsed = false;
        // Posted to the main looper, so it runs after the current message even when open is called
        // on the main thread.
        new Handler(Looper.getMainLooper()).post(new UiRunnable(this, 1));
    }
}
