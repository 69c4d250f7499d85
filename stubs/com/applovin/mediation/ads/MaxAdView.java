// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.ads.MaxAdView): loads a blank banner.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    // The blank ad is reported loaded and displayed at once.
    public void loadAd() {
        if (listener != null) {
            MaxAd ad = new MaxAd() {
            };
            listener.onAdLoaded(ad);
            listener.onAdDisplayed(ad);
        }
    }
}
