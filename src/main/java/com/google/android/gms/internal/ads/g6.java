package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.qualedex.mp3.music.audio.trimmer.R;

import app.ads.UiRunnable;
import purchase.PurchaseViewController;

/**
 * MainActivity's purchase sheet over its screen: a is the activity, h the review button, b() the
 * sheet.
 */
public final class g6 {
    public final Object a;
    public final Object h;
    public final PurchaseViewController controller;

    /**
     * content is the activity's screen, which moves into the sheet's frame.
     */
    public g6(Activity activity, View content) {
        this.a = activity;
        this.controller = new PurchaseViewController(activity, content, R.color.purchase_sheet_background,
                activity.getResources().getDimension(R.dimen.purchase_sheet_corner));
        this.h = (Button) controller.getPurchaseView().findViewById(R.id.bt_review_purchase);
    }

    public final PurchaseViewController b() {
        return controller;
    }

    // Opens the sheet.
    public final void open() {
        controller.collapsed = false;
        new Handler(Looper.getMainLooper()).post(new UiRunnable(this, 1));
    }
}
