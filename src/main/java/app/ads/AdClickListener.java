/*
 * Listens to an ad network's ad events and reacts according to the mode fixed at construction. In
 * mode 0 the target must be a Context, and the only action is on a click: the first click while
 * InterstitialHelper.adClicked is false sets that static flag and stores the current time as the
 * last click time in shared preferences. In any other mode the target must be an AdLoadState, and
 * both a successful load and a failed load clear its isLoading flag. All remaining events only
 * check their arguments.
 */
package app.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import app.ads.InterstitialHelper;
import app.extensions.ParameterCheckKt;
import loading.AdLoadState;
import app.prefs.SharedPrefs;

public final class AdClickListener implements MaxAdListener {
    /**
     * Selects the branch in every callback: 0 is the click-recording mode, and any other value is
     * the load-tracking mode.
     */
    public final int mode;
    /**
     * Cast to Context in mode 0 and to AdLoadState in other modes, so a mismatched pair fails with
     * ClassCastException at the first event that uses it.
     */
    public final Object target;

    public AdClickListener(Object target, int mode) {
        this.mode   = mode;
        this.target = target;
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
        switch (this.mode) {
            case 0:
                ParameterCheckKt.checkNotNullParameter(ad, "ad");
                // InitTask shares this static flag, so a click recorded by either listener stops
                // the other from overwriting the saved time while the flag stays true.
                if (!InterstitialHelper.adClicked) {
                    InterstitialHelper.adClicked = true;
                    Context context = (Context) this.target;
                    SharedPrefs.saveLastClickTime(SharedPrefs.getCurrentTime(context), context);
                    return;
                }
                return;
            default:
                ParameterCheckKt.checkNotNullParameter(ad, "ad");
                return;
        }
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        switch (this.mode) {
            case 0:
                ParameterCheckKt.checkNotNullParameter(ad, "ad");
                ParameterCheckKt.checkNotNullParameter(error, "error");
                return;
            default:
                ParameterCheckKt.checkNotNullParameter(ad, "ad");
                ParameterCheckKt.checkNotNullParameter(error, "error");
                return;
        }
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        switch (this.mode) {
            case 0:
                ParameterCheckKt.checkNotNullParameter(ad, "ad");
                return;
            default:
                ParameterCheckKt.checkNotNullParameter(ad, "ad");
                return;
        }
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        switch (this.mode) {
            case 0:
                ParameterCheckKt.checkNotNullParameter(ad, "ad");
                return;
            default:
                ParameterCheckKt.checkNotNullParameter(ad, "ad");
                return;
        }
    }

    @Override
    public final void onAdLoadFailed(String str, MaxError error) {
        switch (this.mode) {
            case 0:
                ParameterCheckKt.checkNotNullParameter(str, "adUnitId");
                ParameterCheckKt.checkNotNullParameter(error, "error");
                return;
            // Failure clears isLoading just as success does, so a failed request does not leave
            // the state marked as loading.
            default:
                ParameterCheckKt.checkNotNullParameter(str, "adUnitId");
                ParameterCheckKt.checkNotNullParameter(error, "error");
                ((AdLoadState) this.target).isLoading = false;
                return;
        }
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        switch (this.mode) {
            case 0:
                ParameterCheckKt.checkNotNullParameter(ad, "ad");
                return;
            default:
                ParameterCheckKt.checkNotNullParameter(ad, "ad");
                ((AdLoadState) this.target).isLoading = false;
                return;
        }
    }
}
