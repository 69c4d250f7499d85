/*
 * All state is static and shared by the whole app. interstitialAd is the Google handle, and
 * maxInterstitial tracks the MAX ad and its loading flag. showInterstitial prefers the Google ad,
 * falls back to a ready MAX ad, and asks for a new load whenever no Google handle is held, using
 * the stored interstitial config to pick the unit.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdRequest;

import interstitial.InterstitialHandle;
import kotlin.jvm.functions.Function1;
import loading.AdLoadState;
import app.prefs.SharedPrefs;

/**
 * The interstitial: loaded through Google Mobile Ads (and AppLovin when an activity is given),
 * shown after save, cancel, delete and rename, never to pro users. Also parks the callback of a
 * pending storage-access request.
 */
public final class InterstitialHelper {
    public static InterstitialHandle interstitialAd;
    public static boolean adClicked;
    public static Function1 resultCallback;
    public static final AdLoadState maxInterstitial = new AdLoadState();

    public static void load(Context context, Activity activity, String adUnitId) {
        if (SharedPrefs.isPro(context)) {
            return;
        }
        // The Google request goes out on every call with a new AdLoadCallback; only the MAX path
        // is guarded by a loading flag.
        InterstitialHandle.load(context, adUnitId, new AdRequest.Builder().build(), new AdLoadCallback());
        // MAX needs an Activity, so a null activity loads the Google ad alone. isLoading keeps a
        // second MAX load from starting while one is running.
        if (activity != null && !maxInterstitial.isLoading) {
            maxInterstitial.isLoading = true;
            MaxInterstitialAd ad = new MaxInterstitialAd(adUnitId, activity);
            maxInterstitial.interstitialAd = ad;
            // Mode 1 ties the listener to maxInterstitial, the load state it reports to.
            ad.setListener(new AdClickListener(maxInterstitial, 1));
            ad.loadAd();
        }
    }

    public static void showInterstitial(Context context) {
        // Only an Activity can show a full-screen ad, so any other context returns before anything
        // is shown or reloaded.
        if (!(context instanceof Activity) || SharedPrefs.isPro(context)) {
            return;
        }
        Activity activity = (Activity) context;
        MaxInterstitialAd maxAd = maxInterstitial.interstitialAd;
        if (interstitialAd != null) {
            // The Google ad gets its full-screen callback just before it is shown.
            interstitialAd.setFullScreenContentCallback(new InitTask(1, context));
            interstitialAd.show(activity);
        } else if (maxAd != null && maxAd.isReady()) {
            // Before showing, the listener is switched to mode 0 with the context. The field is
            // then cleared so the same MAX ad is never shown twice.
            maxAd.setListener(new AdClickListener(context, 0));
            maxAd.showAd();
            maxInterstitial.interstitialAd = null;
        }
        // While the Google handle is null, this reloads both after a MAX show and when nothing was
        // ready to show.
        if (interstitialAd == null) {
            load(context, activity, SharedPrefs.resolveAdUnitId(SharedPrefs.getInterstitialConfig(context)));
        }
    }

    public static void show(Activity activity) {
        // The same path as showInterstitial; an Activity always passes its first check.
        showInterstitial(activity);
    }

    public static void onPlaybackComplete(Context context) {
        // Reaching the end of playback goes through the same path, so a non-Activity context shows
        // nothing.
        showInterstitial(context);
    }
}
