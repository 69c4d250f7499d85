// Stand-in for the Google Mobile Ads SDK's internal activity-tracker listener (not served by any registry).
package com.google.android.gms.internal.ads;

public interface wa {
    void a(ty event);
}
