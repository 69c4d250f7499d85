// Stand-in for Google Mobile Ads (InterstitialAd, renamed here): loads a blank ad, shows and closes it.
package interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import adcallbacks.FullScreenCallback;
import adload.LoadCallback;

public class InterstitialHandle {
    private FullScreenCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback loadCallback) {
        // Succeeds synchronously and ignores its arguments; the real load is asynchronous and can
        // fail.
        loadCallback.onAdLoaded(new InterstitialHandle());
    }

    public void setFullScreenContentCallback(FullScreenCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onShowed();
            callback.onDismissed();
        }
    }
}
