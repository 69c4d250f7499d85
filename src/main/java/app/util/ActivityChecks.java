/*
 * Returns false once finish() has been called on the activity, and true otherwise.
 */
package app.util;

import android.app.Activity;

public final class ActivityChecks {

    /** An activity that is going away holds no splash. */
    public static boolean isEligible(Activity activity) {
        return !activity.isFinishing();
    }
}
