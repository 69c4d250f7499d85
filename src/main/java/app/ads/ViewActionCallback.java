/*
 * Holds the activity for its preferences and the review button view to hide. invoke returns Unit
 * either way, so Kotlin callers always get a value.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import app.prefs.SharedPrefs;

/**
 * Mode 1: the rating dialog's answer for the purchase sheet's review button. Only the third
 * argument is read: when false the button is hidden and SHOW_REVIEW_BUTTON stored as false.
 */
public final class ViewActionCallback extends Lambda implements Function3 {
    public final Activity activity;
    public final int mode;
    public final View view;

    public ViewActionCallback(Activity activity, int mode, View view) {
        // Arity 3 matches the Function3 the rating dialog calls.
        super(3);
        this.activity = activity;
        this.mode = mode;
        this.view = view;
    }

    @Override
    public Object invoke(Object first, Object second, Object third) {
        // A true third argument leaves both the preference and the button untouched. The cast
        // throws if the argument is not a Boolean.
        if (!((Boolean) third).booleanValue()) {
            // apply writes to disk in the background, so the button is hidden at once without
            // waiting for the write.
            SharedPrefs.getPrefs(activity).edit().putBoolean("SHOW_REVIEW_BUTTON", false).apply();
            view.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
