// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads;

import android.content.Context;

import initialization.InitListener;
import initialization.InitStatus;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Calls back at once with an empty status, where the SDK initializes asynchronously.
     */
    public static void initialize(Context context, InitListener listener) {
        listener.onInitialized(new InitStatus());
    }
}
