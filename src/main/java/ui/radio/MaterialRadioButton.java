package ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.applovin.sdk.R;
import com.google.android.gms.internal.ads.er0;

import app.theme.ThemeOverlays;

import app.extensions.ParameterCheckKt;
import compat.ButtonTint;
import prefs.SharedPrefs;
import styles.StyleableAttrs;

/**
 * A radio button whose button tint can follow the theme colors.
 */
public final class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * Row order must match the colorStates indexes. A negative attribute means that state is
     * absent: enabled+checked, enabled+unchecked, disabled+checked, disabled+unchecked.
     */
    public static final int[][] STATE_LIST = {{android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};

    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;


    public MaterialRadioButton(Context context, AttributeSet attr) {
        super(ThemeOverlays.wrapWithThemeOverlay(context, attr, R.attr.radioButtonStyle,
                com.qualedex.mp3.music.audio.trimmer.R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attr, 0);

        // Ensure we are using the correctly themed Context rather than the context that was passed in.
        context = getContext();

        // Index 0 is the button tint; index 1 is the theme-colors flag. The array must be recycled
        // after reading.
        TypedArray attributes = SharedPrefs.obtainStyledAttributes(context, attr, StyleableAttrs.radioButton, R.attr.radioButtonStyle,
                com.qualedex.mp3.music.audio.trimmer.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        if (attributes.hasValue(0)) {
            ButtonTint.setTintList(this, ParameterCheckKt.getColorStateList(context, attributes, 0));
        }

        useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached, so theme changes after the first call are not picked up.
        if (materialTintList == null) {
            int[] colorStates = new int[4];

            int colorPrimary = er0.b(R.attr.colorControlActivated, this);
            int colorControlActivated = er0.b(com.qualedex.mp3.music.audio.trimmer.R.attr.colorOnSurface, this);
            int colorSurface = er0.b(com.qualedex.mp3.music.audio.trimmer.R.attr.colorSurface, this);

            // Enabled+checked uses the activated color at 1.0. Enabled+unchecked uses on-surface
            // at 0.54. Both disabled states use on-surface at 0.38. All are combined with the
            // surface color.
            colorStates[0] = er0.g(1f, colorSurface, colorPrimary);
            colorStates[1] = er0.g(0.54f, colorSurface, colorControlActivated);
            colorStates[2] = er0.g(0.38f, colorSurface, colorControlActivated);
            colorStates[3] = er0.g(0.38f, colorSurface, colorControlActivated);

            materialTintList = new ColorStateList(STATE_LIST, colorStates);
        }

        return materialTintList;

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (useMaterialThemeColors) {
            // An explicit tint, such as one applied from attribute 0, takes precedence over the
            // theme colors.
            if (ButtonTint.getTintList(this) == null) {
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
            ButtonTint.setTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off removes any tint, including one set from attributes.
            ButtonTint.setTintList(this, null);
        }
    }
}
