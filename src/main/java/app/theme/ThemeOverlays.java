/*
 * Wraps a view's context in the theme overlay named by its materialThemeOverlay attribute, then
 * reapplies the view's own android:theme or app theme on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.R;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlays {

    public static final int[] themeAttrs = {
            android.R.attr.theme, R.attr.theme
    };
    public static final int[] themeOverlayAttrs = {
            com.qualedex.mp3.music.audio.trimmer.R.attr.materialThemeOverlay
    };

    public static Context wrapWithThemeOverlay(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        TypedArray array = context.obtainStyledAttributes(
                attrs, themeOverlayAttrs, defStyleAttr, defStyleRes
        );
        // Zero means no overlay was set, which returns the context unchanged.
        int themeOverlay = array.getResourceId(0, 0);
        array.recycle();

        // If the context is already a wrapper for exactly this overlay, it is returned as is and
        // no second wrapper is made.
        boolean isThemeOverlayEquivalent = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeOverlay;
        if (themeOverlay != 0 && !isThemeOverlayEquivalent) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeOverlay);
            array = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeId = array.getResourceId(0, 0);
            int appThemeId = array.getResourceId(1, 0);
            array.recycle();
            // android:theme wins; the AppCompat theme attribute is used only when the platform one
            // is absent.
            if (themeId == 0) {
                themeId = appThemeId;
            }
            if (themeId != 0) {
                // Applied with force after the overlay so the view's explicit theme overrides any
                // overlay values it also sets.
                themedContext.getTheme().applyStyle(themeId, true);
            }
            return themedContext;
        }

        return context;
    }
}
