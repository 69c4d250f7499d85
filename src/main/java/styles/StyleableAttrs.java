package styles;

import com.google.android.material.R;

/**
 * Styleable attribute arrays of Material widgets, in the order their readers index them.
 */
public abstract class StyleableAttrs {
    /** 0: the button tint, 1: whether the theme colors tint the button. */
    public static final int[] radioButton = {R.attr.buttonTint, R.attr.useMaterialThemeColors};
}
