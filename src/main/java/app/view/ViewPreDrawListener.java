/*
 * Runs once: the first pre-draw call unregisters the listener, applies the mode's step, and lets
 * the frame draw.
 */
package app.view;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A one-pass pre-draw step on a view, chosen by mode. 2: a shown snackbar is brought in front of
 * the views beside it before it is drawn.
 */
public final class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final int mode;

    public ViewPreDrawListener(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed before acting so the step does not repeat on later frames. Returning true keeps
        // the current frame from being cancelled.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (mode == 2) {
            view.bringToFront();
        }
        return true;
    }
}
