/*
 * Sets a screen's view under a bottom sheet. The constructor records the view's parent and posts
 * setup to the main thread. getPurchaseView inflates the sheet once, and the lazy behavior
 * attaches itself to the sheet's scroll view. collapsed follows the behavior's state and is also
 * written by open and the close button.
 */
package purchase;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qualedex.mp3.music.audio.trimmer.R;

import app.ads.UiRunnable;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Puts a screen under a bottom sheet: the screen's view moves into the frame of the purchase view,
 * which takes its place in the old parent; the sheet stays collapsed out of sight until opened.
 */
public final class PurchaseViewController {
    public final Context context;
    public final View contentView;
    /**
     * Read in the constructor before anything moves, so it is the screen's original parent; it is
     * null if the view has no parent.
     */
    public final ViewGroup parentView;
    public final int backgroundColorRes;
    public final float cornerRadius;
    public boolean collapsed = true;
    /**
     * Inflated on the first getPurchaseView call and reused after that.
     */
    private View purchaseView;

    public final Lazy frameContainer = LazyKt.lazy(() -> getPurchaseView().findViewById(R.id.purchase_frame));
    public final Lazy scrollView = LazyKt.lazy(() -> getPurchaseView().findViewById(R.id.purchase_scroll));
    public final Lazy background = LazyKt.lazy(GradientDrawable::new);
    /**
     * A peek height of 0 makes collapsed mean fully hidden. The callback sets collapsed only for
     * STATE_COLLAPSED, so dragging, settling and expanded all count as open. The scroll view must
     * have CoordinatorLayout params, or the cast fails.
     */
    public final Lazy bottomSheetBehavior = LazyKt.lazy(() -> {
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        behavior.setPeekHeight(0);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View sheet, int newState) {
                collapsed = newState == BottomSheetBehavior.STATE_COLLAPSED;
            }

            @Override
            public void onSlide(@NonNull View sheet, float slideOffset) {
            }
        });
        ((CoordinatorLayout.LayoutParams) ((View) scrollView.getValue()).getLayoutParams()).setBehavior(behavior);
        return behavior;
    });

    public PurchaseViewController(Context context, View contentView, int backgroundColorRes, float cornerRadius) {
        this.context = context;
        this.contentView = contentView;
        this.parentView = (ViewGroup) contentView.getParent();
        this.backgroundColorRes = backgroundColorRes;
        this.cornerRadius = cornerRadius;
        new Handler(Looper.getMainLooper()).post(new UiRunnable(this, 5));
    }

    public final View getPurchaseView() {
        if (purchaseView == null) {
            // Inflated against parentView only for its layout params, without attaching.
            // purchaseView is assigned before the lazies run, so their calls back into
            // getPurchaseView do not inflate again.
            purchaseView = LayoutInflater.from(context).inflate(R.layout.purchase_sheet, parentView, false);
            ((View) scrollView.getValue()).setBackground((Drawable) background.getValue());
            // Forces the behavior to be created, so it is attached before the sheet is shown.
            bottomSheetBehavior.getValue();
        }
        return purchaseView;
    }
}
