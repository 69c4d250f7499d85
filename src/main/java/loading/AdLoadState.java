/*
 * Plain mutable holder: isLoading starts false, and interstitialAd stays null until assigned.
 */
package loading;

import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * The AppLovin interstitial and whether a load of it is under way.
 */
public final class AdLoadState {
    public boolean isLoading;
    public MaxInterstitialAd interstitialAd;
}
