// Stand-in for the legacy Google consent SDK (ConsentForm; builder h() listener, g/i/j options, form g() load): the form fails to load.
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public class ConsentForm {
    private final ConsentFormListener listener;

    public ConsentForm(Builder builder) {
        this.listener = builder.listener;
    }

    public void g() {
        if (listener != null) listener.onConsentFormError("Consent form is not available");
    }

    /**
     * Shows nothing and calls no listener, unlike the SDK, which displays the form.
     */
    public void show() {
    }

    public static class Builder {
        ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder h(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder g() {
            return this;
        }

        public Builder i() {
            return this;
        }

        public Builder j() {
            return this;
        }
    }
}
