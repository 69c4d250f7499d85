/*
 * Keeps the interstitial slot in InterstitialHelper current: a load stores the loaded object, cast
 * to InterstitialHandle, and a failure sets the slot to null.
 */
package app.ads;

import adcallbacks.LoadError;
import adload.LoadCallback;
import app.ads.InterstitialHelper;
import interstitial.InterstitialHandle;

public final class AdLoadCallback extends LoadCallback {
    @Override
    public final void onAdLoadFailed(LoadError adError) {
        InterstitialHelper.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(Object mInterstitialAd) {
        InterstitialHelper.interstitialAd = (InterstitialHandle) mInterstitialAd;
    }
}
