package styles;

/**
 * Styleable attribute arrays of Material widgets.
 */
public abstract class StyleableAttrs {
    public static final int[] radioButton = com.google.android.material.R.styleable.MaterialRadioButton;
}
