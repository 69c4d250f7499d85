/*
 * Extends the AppCompat radio button with Material theming. The constructor wraps the context in a
 * theme overlay and reads a button tint and a useMaterialThemeColors flag from styled attributes.
 * When the flag is set and no explicit tint exists, the button is tinted on attach. The tint comes
 * from a ColorStateList built once from the theme's activated, onSurface and surface colors.
 */
package ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.appcompat.R;
import com.google.android.material.color.MaterialColors;

import app.theme.ThemeOverlays;

import androidx.core.widget.CompoundButtonCompat;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import styles.StyleableAttrs;

/**
 * A radio button whose button tint can follow the theme colors.
 */
public final class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * Rows are matched in order, and row i takes colorStates[i]: enabled checked, enabled
     * unchecked, disabled checked, disabled unchecked.
     */
    public static final int[][] STATE_LIST = {{android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};

    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;


    public MaterialRadioButton(Context context, AttributeSet attr) {
        // The theme overlay wrap happens before super, so the view and every later attribute read
        // use the overlaid theme.
        super(ThemeOverlays.wrapWithThemeOverlay(context, attr, R.attr.radioButtonStyle,
                com.qualedex.mp3.music.audio.trimmer.R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attr, R.attr.radioButtonStyle);

        // Ensure we are using the correctly themed Context rather than the context that was passed in.
        context = getContext();

        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, attr, StyleableAttrs.radioButton, R.attr.radioButtonStyle,
                com.qualedex.mp3.music.audio.trimmer.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        // Index 0 of StyleableAttrs.radioButton, when present, sets the button tint directly.
        if (attributes.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context, attributes, 0));
        }

        // Index 1 gives the flag, false when missing; recycle must follow the last read.
        useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }

    /**
     * Built once, from the theme colors at first use, then cached; later theme changes do not
     * rebuild it.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int[] colorStates = new int[4];

            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, com.qualedex.mp3.music.audio.trimmer.R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, com.qualedex.mp3.music.audio.trimmer.R.attr.colorSurface);

            // Alpha 1 gives the plain activated color for checked. Unchecked enabled is onSurface
            // at 0.54 over surface, and both disabled states use 0.38.
            colorStates[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
            colorStates[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colorStates[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colorStates[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

            materialTintList = new ColorStateList(STATE_LIST, colorStates);
        }

        return materialTintList;

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Theme colors apply on attach only when no tint is set, so a tint from attributes is
        // kept.
        if (useMaterialThemeColors) {
            if (CompoundButtonCompat.getButtonTintList(this) == null) {
                setUseMaterialThemeColors(true);
            }
        }
    }

    /**
     * Whether to use the theme colors set in "?attr/colorControlActivated" and
     * "?attr/colorOnSurface" for the button tint.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (this.useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing false removes any button tint, including one set from attributes.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
