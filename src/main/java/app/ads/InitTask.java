/*
 * Full-screen ad callback whose mode selects the behavior. In every mode, the first click while
 * InterstitialHelper.adClicked is false sets that flag and saves the current time as the last
 * click time. Only mode 1 clears InterstitialHelper.interstitialAd, and it does so both when the
 * ad is dismissed and when it fails to show.
 */
package app.ads;

import android.content.Context;

import adcallbacks.AdFailure;
import adcallbacks.FullScreenCallback;
import app.ads.InterstitialHelper;
import app.prefs.SharedPrefs;

public final class InitTask extends FullScreenCallback {
    public final int mode;
    public final Context context;

    public InitTask(int mode, Context context) {
        this.mode   = mode;
        this.context = context;
    }

    @Override
    public final void onClicked() {
        int currentMode = this.mode;
        Context context = this.context;
        switch (currentMode) {
            case 0:
                if (!InterstitialHelper.adClicked) {
                    InterstitialHelper.adClicked = true;
                    SharedPrefs.saveLastClickTime(SharedPrefs.getCurrentTime(context), context);
                    return;
                }
                return;
            default:
                if (!InterstitialHelper.adClicked) {
                    InterstitialHelper.adClicked = true;
                    // Only modes other than 0 swallow exceptions from the preference write; the
                    // flag is already set at this point, so a failed write is not retried on the
                    // next click.
                    try {
                        SharedPrefs.saveLastClickTime(SharedPrefs.getCurrentTime(context), context);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public final void onDismissed() {
        switch (this.mode) {
            case 1:
                InterstitialHelper.interstitialAd = null;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onShowFailed(AdFailure adError) {
        switch (this.mode) {
            case 1:
                InterstitialHelper.interstitialAd = null;
                return;
            default:
                return;
        }
    }
}
