/*
 * Acts on clicks only in mode 9, where target is cast to PurchaseViewController; all other modes
 * ignore the click.
 */
package purchase;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Click listener chosen by mode. Mode 9: the purchase sheet's close button collapses the sheet.
 */
public final class SheetClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public SheetClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 9: {
                PurchaseViewController controller = (PurchaseViewController) target;
                // Set before the state change so the flag reads collapsed at once; the behavior's
                // callback writes it again as the sheet reports its states.
                controller.collapsed = true;
                ((BottomSheetBehavior<?>) controller.bottomSheetBehavior.getValue()).setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            }
        }
    }
}
