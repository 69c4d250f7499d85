/*
 * Builds and updates the layered background of a MaterialButton. The layers are a transparent
 * surface shape, a tinted and stroked background shape, and a ripple whose mask is a third shape,
 * all sharing one ShapeAppearanceModel. The public fields hold the styling that updateLayers reads
 * on every rebuild, so callers set fields first and then call updateLayers, updateShape,
 * updateInsets or updateTint. Afterwards layerDrawable is the root that getBackgroundDrawable and
 * getInnerDrawable index into, so both getters return null until updateLayers has run.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.button.MaterialButton;
import com.qualedex.mp3.music.audio.trimmer.R;


import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.ripple.RippleUtils;

public final class MaterialButtonHelper
{

    /**
     * Selects the layout updateLayers builds. With true, the ripple wraps an inset pair of shapes,
     * and getBackgroundDrawable unwraps that same nesting.
     */
    public static final boolean SDK_SUPPORTS_INSET = true;

    /**
     * True on API 22 and below, where updateShape rebuilds every layer instead of reshaping the
     * existing ones.
     */
    public static final boolean LEGACY_INSET =
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;

    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearance;
    /**
     * Inset distances passed to the InsetDrawable around the background shapes. updateInsets also
     * uses the previous top and bottom values to shift padding.
     */
    public int insetTop;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;

    public int cornerRadius;
    public ColorStateList backgroundTint;
    public PorterDuff.Mode tintMode;
    public ColorStateList rippleColor;
    public ColorStateList strokeTint;
    public int strokeWidth;

    /**
     * In the inset layout this is the ripple mask shape; in the other layout it is the ripple
     * layer itself. It is replaced on every updateLayers call.
     */
    public Drawable rippleDrawable;

    /**
     * When true, updateInsets and updateShape keep the current drawable stack and only adjust
     * padding or the layers already present.
     */
    public boolean isBackgroundOverridden = false;

    /**
     * In the inset layout this is the RippleDrawable, with layer 0 the inset content and layer 1
     * the mask. Otherwise it is a flat three-layer stack of surface, background and ripple.
     */
    public LayerDrawable layerDrawable;

    public boolean isCheckable = false;

    public boolean checkable;

    /**
     * Applied to the background shape after each rebuild.
     */
    public int elevation;

    /**
     * Chooses colorSurface instead of transparent for the surface layer's stroke.
     */
    public boolean shouldDrawSurfaceColorStroke = false;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel)
    {
        this.button = button;
        this.shapeAppearance = shapeAppearanceModel;
    }

    public boolean isShapeAppearanceSet = true;

    public Shapeable getInnerDrawable()
    {
        // Needs at least two layers. With three it returns the ripple layer at index 2; with
        // exactly two (the RippleDrawable case) it returns the mask at index 1.
        if(layerDrawable != null && layerDrawable.getNumberOfLayers() > 1)
        {
            if(layerDrawable.getNumberOfLayers() > 2)
            {
                return (Shapeable) layerDrawable.getDrawable(2);
            }
            return (Shapeable) layerDrawable.getDrawable(1);
        }
        return null;
    }

    public MaterialShapeDrawable getBackgroundDrawable(boolean outline)
    {
        if(layerDrawable != null && layerDrawable.getNumberOfLayers() > 0)
        {
            if(SDK_SUPPORTS_INSET)
            {
                // Inside the surface/background pair, index 1 is the tinted background and index 0
                // the surface shape, so outline true yields the surface layer.
                return (MaterialShapeDrawable)
                        ((LayerDrawable) ((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable())
                                .getDrawable(!outline ? 1 : 0);
            }
            // Same indexes, read directly from the flat three-layer stack.
            return (MaterialShapeDrawable) layerDrawable.getDrawable(!outline ? 1 : 0);
        }
        return null;
    }

    public void updateShape(ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        // On older platforms the whole stack is rebuilt. Setting a new background drawable can
        // change the view's padding, so the padding read beforehand is put back.
        if (LEGACY_INSET && !isBackgroundOverridden) {
            int firstPaddingStart = ViewCompat.getPaddingStart(button);
            int firstPaddingTop = button.getPaddingTop();
            int firstPaddingEnd = ViewCompat.getPaddingEnd(button);
            int firstPaddingBottom = button.getPaddingBottom();
            updateLayers();
            ViewCompat.setPaddingRelative(
                    button,
                    firstPaddingStart,
                    firstPaddingTop,
                    firstPaddingEnd,
                    firstPaddingBottom);
        } else {
            // Otherwise each existing layer gets the new model in place, and each lookup is
            // skipped while the stack has not been built.
            if (getBackgroundDrawable(false) != null) {
                getBackgroundDrawable(false).setShapeAppearanceModel(shapeAppearance);
            }
            if (getBackgroundDrawable(true) != null) {
                getBackgroundDrawable(true).setShapeAppearanceModel(shapeAppearance);
            }
            if (getInnerDrawable() != null) {
                getInnerDrawable().setShapeAppearanceModel(shapeAppearance);
            }
        }
    }

    public void updateInsets(int top, int bottom)
    {
        int firstPaddingStart = ViewCompat.getPaddingStart(button);
        int firstPaddingTop = button.getPaddingTop();
        int firstPaddingEnd = ViewCompat.getPaddingEnd(button);
        int firstPaddingBottom = button.getPaddingBottom();
        // The old insets are kept so the padding moves by the difference. For example, padding top
        // 10 with inset top changing from 4 to 6 gives padding top 12.
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        // An overridden background keeps its drawable, but the padding still moves.
        if (!isBackgroundOverridden) {
            updateLayers();
        }
        // shift the padding by the change in the insets
        ViewCompat.setPaddingRelative(
                button,
                firstPaddingStart,
                firstPaddingTop + top - oldInsetTop,
                firstPaddingEnd,
                firstPaddingBottom + bottom - oldInsetBottom);
    }

    public void updateLayers() {
        // Every call creates fresh drawables, so anything set directly on the old layers is lost
        // unless it is also held in these fields.
        MaterialShapeDrawable backgroundDrawable =  new MaterialShapeDrawable(shapeAppearance);
        backgroundDrawable.initializeElevationOverlay(button.getContext());
        DrawableCompat.setTintList(backgroundDrawable, backgroundTint);
        // A null tintMode leaves the drawable's default mode.
        if (tintMode != null) {
            DrawableCompat.setTintMode(backgroundDrawable, tintMode);
        }
        // stroke width, then stroke color
        backgroundDrawable.setStrokeWidth(strokeWidth);
        backgroundDrawable.invalidateSelf();
        MaterialShapeDrawable backgroundState = backgroundDrawable;
        // The stroke color is replaced only when it differs, and setStrokeColor applies it for the
        // current drawable state.
        if (backgroundState.getStrokeColor() != strokeTint) {
            backgroundState.setStrokeColor(strokeTint);
        }

        MaterialShapeDrawable surfaceBackgroundDrawable =
                new MaterialShapeDrawable(shapeAppearance);
        // Tint 0 makes the surface shape's fill transparent, so only its stroke can show.
        surfaceBackgroundDrawable.setTint(0);
        // Without the surface stroke flag the stroke color is 0, which is fully transparent.
        int surfaceStrokeColor = shouldDrawSurfaceColorStroke ? MaterialColors.getColor(button, R.attr.colorSurface) : 0;
        surfaceBackgroundDrawable.setStrokeWidth(strokeWidth);
        surfaceBackgroundDrawable.invalidateSelf();
        ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceStrokeColor);
        MaterialShapeDrawable surfaceState = surfaceBackgroundDrawable;
        if (surfaceState.getStrokeColor() != surfaceStroke) {
            surfaceState.setStrokeColor(surfaceStroke);
        }

        Drawable drawable;
        if (SDK_SUPPORTS_INSET) {
            rippleDrawable =
                    new MaterialShapeDrawable(shapeAppearance);
            // -1 is opaque white. As the ripple mask, its opaque area bounds the ripple to the
            // shape's outline.
            DrawableCompat.setTint(rippleDrawable, -1);
            // The ripple color goes through RippleUtils.sanitizeRippleDrawableColor before use, in
            // both layouts.
            ColorStateList sanitizedRippleColor =
                    RippleUtils.sanitizeRippleDrawableColor(rippleColor);
            LayerDrawable surfaceAndBackground =
                    new LayerDrawable(
                            new Drawable[]{surfaceBackgroundDrawable, backgroundDrawable});
            // The insets surround both shapes but not the mask, which sits outside the
            // InsetDrawable.
            InsetDrawable insetDrawable = new InsetDrawable(surfaceAndBackground, insetLeft, insetTop, insetRight, insetBottom);
            RippleDrawable ripple =
                    new RippleDrawable(sanitizedRippleColor, insetDrawable, rippleDrawable);
            drawable = ripple;
            // layerDrawable points at the RippleDrawable itself, which is why
            // getBackgroundDrawable must unwrap layer 0 as an InsetDrawable.
            layerDrawable = ripple;
        } else {
            rippleDrawable =
                    new RippleDrawableCompat(shapeAppearance);
            DrawableCompat.setTintList(rippleDrawable, RippleUtils.sanitizeRippleDrawableColor(rippleColor));
            // Here the ripple is a plain top layer tinted with the ripple color, and the inset
            // wraps the whole stack.
            layerDrawable =
                    new LayerDrawable(
                            new Drawable[] {surfaceBackgroundDrawable, backgroundDrawable, rippleDrawable});
            drawable = new InsetDrawable(layerDrawable,insetLeft, insetTop, insetRight, insetBottom);
        }

        // The background layer takes elevation and the button's current drawable state
        // right away, without waiting for the next state change.
        button.setBackgroundDrawable(drawable);
        // This lookup depends on layerDrawable having been assigned above.
        MaterialShapeDrawable background = getBackgroundDrawable(false);
        if (background != null) {
            background.setElevation(elevation);
            background.setState(button.getDrawableState());
        }
    }

    public void updateTint()
    {
        // Reapplies stroke width and color to the existing layers without rebuilding them, so
        // shape, fill and insets stay as they are.
        MaterialShapeDrawable buttonBackground = getBackgroundDrawable(false);
        MaterialShapeDrawable buttonSurfaceDrawable = getBackgroundDrawable(true);

        if(buttonBackground != null)
        {
            buttonBackground.setStrokeWidth(strokeWidth);
            buttonBackground.invalidateSelf();
            MaterialShapeDrawable backgroundState = buttonBackground;
            if(backgroundState.getStrokeColor() != strokeTint)
            {
                backgroundState.setStrokeColor(strokeTint);
            }

            // The surface stroke is refreshed only when the background layer also exists.
            if(buttonSurfaceDrawable != null)
            {
                int strokeColor =
                        shouldDrawSurfaceColorStroke
                                ? MaterialColors.getColor(button, R.attr.colorSurface)
                                : 0;
                buttonSurfaceDrawable.setStrokeWidth(strokeWidth);
                buttonSurfaceDrawable.invalidateSelf();
                ColorStateList surfaceStroke = ColorStateList.valueOf(strokeColor);
                MaterialShapeDrawable surfaceState = buttonSurfaceDrawable;
                if(surfaceState.getStrokeColor() != surfaceStroke)
                {
                    surfaceState.setStrokeColor(surfaceStroke);
                }
            }
        }
    }


}
