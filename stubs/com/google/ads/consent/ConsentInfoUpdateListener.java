// Stand-in for the legacy Google consent SDK (ConsentInfoUpdateListener; a() failed, b() updated).
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void a();

    void b(ConsentStatus consentStatus);
}
