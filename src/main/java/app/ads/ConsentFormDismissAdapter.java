/*
 * Adapts UMP's form-dismissed callback to a ConsentGatheringListener by passing the FormError
 * straight through, which is null when the form closed without error. ConsentManager.gatherConsent
 * creates it, so the same listener also receives request failures.
 */
package app.ads;

import app.extensions.ParameterCheckKt;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import gathering.ConsentGatheringListener;

public final class ConsentFormDismissAdapter implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentGatheringListener listener;
    public ConsentFormDismissAdapter(ConsentGatheringListener consentGatheringListener) {
        this.listener = consentGatheringListener;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        ConsentGatheringListener consentGatheringListener = this.listener;
        ParameterCheckKt.checkNotNullParameter(consentGatheringListener, "$onConsentGatheringCompleteListener");
        consentGatheringListener.onConsentGatheringComplete(formError);
    }
}
