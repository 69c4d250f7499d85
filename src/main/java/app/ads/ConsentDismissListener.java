/*
 * Turns the dismissal of a UMP consent or privacy form into one string passed to a Function1
 * callback. A form error gives "Error: " plus its message. Otherwise the consent status and the
 * stored IABTCF flags read by ConsentManager choose among PERSONALIZED, an empty string and a
 * refusal message.
 */
package app.ads;

import android.app.Activity;

import kotlin.jvm.functions.Function1;
import app.extensions.ParameterCheckKt;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import consent.ConsentHelper;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;
    /**
     * Receives exactly one string for each dismissal.
     */
    public final Function1 callback;
    public ConsentDismissListener(Activity activity, Function1 consentCallback) {
        this.activity = activity;
        this.callback = consentCallback;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        Activity activity = this.activity;
        ParameterCheckKt.checkNotNullParameter(activity, "$activity");
        Function1 consentCallback = this.callback;
        ParameterCheckKt.checkNotNullParameter(consentCallback, "$callback");
        if (formError == null) {
            ConsentHelper consentHelper = ConsentManager.consentHelper;
            // Status 1 is ConsentStatus.NOT_REQUIRED. It skips the flag checks and leads to
            // PERSONALIZED, as full consent does; minimal consent alone gives the empty string.
            if (consentHelper.getManager(activity).consentInformation.getConsentStatus() != 1) {
                consentHelper.getManager(activity);
                if (!ConsentManager.hasFullConsent(activity)) {
                    consentHelper.getManager(activity);
                    if (ConsentManager.hasMinimalConsent(activity)) {
                        consentCallback.invoke("");
                        return;
                    } else {
                        consentCallback.invoke("User does not allow ads");
                        return;
                    }
                }
            }
            consentCallback.invoke("PERSONALIZED");
            return;
        }
        consentCallback.invoke("Error: " + formError.getMessage());
    }
}
