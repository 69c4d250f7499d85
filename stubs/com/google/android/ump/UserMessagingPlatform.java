// Stand-in for the User Messaging Platform SDK (com.google.android.ump.UserMessagingPlatform): no form is ever required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/**
 * Unlike UMP, shows no form: both form calls report dismissal immediately, without error.
 */
public final class UserMessagingPlatform {
    private static ConsentInformation information;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) information = new ConsentInformation();
        return information;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
