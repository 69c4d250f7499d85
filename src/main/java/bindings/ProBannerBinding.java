/*
 * Looks up the purchase layout's views once, in the constructor, so callers use fields instead of
 * repeated findViewById calls. A field is null if root has no view with that id. MainActivity sets
 * click listeners on the two buttons and fills rgProducts with one radio button per product.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.qualedex.mp3.music.audio.trimmer.R;

/**
 * Binding of layout_purchase: the pro and free rows, the product choices, buy and review buttons.
 */
public final class ProBannerBinding {
    public final View root;
    public final LinearLayout llPro;
    public final LinearLayout llFree;
    public final RadioGroup rgProducts;
    public final Button btPurchase;
    public final Button btReviewPurchase;

    public ProBannerBinding(View root) {
        this.root = root;
        this.llPro = root.findViewById(R.id.ll_pro);
        this.llFree = root.findViewById(R.id.ll_free);
        this.rgProducts = root.findViewById(R.id.rg_products);
        this.btPurchase = root.findViewById(R.id.bt_purchase);
        this.btReviewPurchase = root.findViewById(R.id.bt_review_purchase);
    }
}
