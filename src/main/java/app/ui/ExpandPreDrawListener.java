package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import expandable.Expandable;

/**
 * Listener that, once the {@link View} is about to be drawn, hands the target's expanded state to the behavior if the
 * behavior is still in the expected state.
 */
public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ExpandableBehavior behavior;
    public final int expandedState;
    public final Expandable target;
    public final View view;

    public ExpandPreDrawListener(
            ExpandableBehavior behavior, View view, int expandedState, Expandable target) {
        this.behavior = behavior;
        this.view = view;
        this.expandedState = expandedState;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        // Unregisters first so the work runs for one pre-draw pass only, even if the call below
        // triggers another layout.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // Proceeds only while the behavior's field still equals the state captured at
        // construction.
        if (behavior.a == expandedState) {
            ExpandableBehavior expandableBehavior = behavior;
            Expandable target = this.target;
            expandableBehavior.s((View) target, view, ((FloatingActionButton) target).D.a, false);
        }
        // Returning false cancels the current drawing pass.
        return false;
    }
}
