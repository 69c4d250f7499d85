package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import com.google.android.material.expandable.ExpandableWidget;

/**
 * Listener that, once the {@link View} is about to be drawn, hands the target's expanded state to the behavior if the
 * behavior is still in the expected state.
 */
public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ExpandableBehavior behavior;
    public final int expandedState;
    public final ExpandableWidget target;
    public final View view;

    public ExpandPreDrawListener(
            ExpandableBehavior behavior, View view, int expandedState, ExpandableWidget target) {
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
        if (currentState(behavior) == expandedState) {
            ExpandableBehavior expandableBehavior = behavior;
            ExpandableWidget target = this.target;
            onExpandedStateChange(expandableBehavior, (View) target, view, ((FloatingActionButton) target).isExpanded());
        }
        // Returning false cancels the current drawing pass.
        return false;
    }

    // The behavior keeps its state and its state-change step to itself (private and protected), so
    // they are reached the way the behavior's own listener reaches them: on the behavior itself.
    private static int currentState(ExpandableBehavior behavior) {
        try {
            java.lang.reflect.Field field = ExpandableBehavior.class.getDeclaredField("currentState");
            field.setAccessible(true);
            return field.getInt(behavior);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void onExpandedStateChange(ExpandableBehavior behavior, View dependency, View child, boolean expanded) {
        try {
            java.lang.reflect.Method method = ExpandableBehavior.class.getDeclaredMethod("onExpandedStateChange", View.class, View.class, boolean.class, boolean.class);
            method.setAccessible(true);
            method.invoke(behavior, dependency, child, expanded, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
