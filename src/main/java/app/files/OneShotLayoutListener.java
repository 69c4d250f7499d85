/*
 * Runs an action once, at the next global layout of a view, and then stops listening.
 */
package app.files;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

public final class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Function0 callback;

    public OneShotLayoutListener(View view, Function0 action) {
        this.view = view;
        this.callback = action;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // The listener is removed before the callback runs, so a layout triggered by the callback
        // cannot call it again.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.callback.invoke();
    }
}
