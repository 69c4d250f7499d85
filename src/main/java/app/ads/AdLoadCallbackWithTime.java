/*
 * Hands app-open load results back to the AppOpenAdManager given at construction by writing its
 * fields directly.
 */
package app.ads;

import com.google.android.gms.internal.ads.gb;

import java.util.Date;

import adcallbacks.LoadError;
import adload.LoadCallback;

/** Load callback that stores the loaded app-open ad in its manager together with the load time. */
public final class AdLoadCallbackWithTime extends LoadCallback {
    public final AppOpenAdManager manager;

    public AdLoadCallbackWithTime(AppOpenAdManager appOpenAdManager) {
        this.manager = appOpenAdManager;
    }

    @Override
    public final void onAdLoadFailed(LoadError loadAdError) {
        // A failure only clears isLoadingAd; any ad already held in appOpenAd stays.
        this.manager.isLoadingAd = false;
    }

    @Override
    public final void onAdLoaded(Object ad) {
        gb appOpenAd = (gb) ad;
        AppOpenAdManager appOpenAdManager = this.manager;
        appOpenAdManager.appOpenAd = appOpenAd;
        appOpenAdManager.isLoadingAd = false;
        // The load time is wall-clock epoch milliseconds, recorded after the ad and the loading
        // flag are set.
        appOpenAdManager.loadTime = new Date().getTime();
    }
}
