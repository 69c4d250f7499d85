// Stand-in for the legacy Google consent SDK (ConsentInformation; e() getInstance, g() in EEA): never in the EEA.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation e(Context context) {
        if (instance == null) instance = new ConsentInformation();
        return instance;
    }

    public boolean g() {
        return false;
    }

    /**
     * Answers UNKNOWN at once and ignores the IDs, where the SDK asks its server first.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.b(ConsentStatus.UNKNOWN);
    }
}
