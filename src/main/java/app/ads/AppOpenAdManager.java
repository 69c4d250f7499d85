/*
 * Keeps at most one app-open ad. loadAd requests one through gb.load with a callback given this
 * manager, isAdAvailable decides whether the held ad is still fresh, and showAdIfAvailable hands
 * the ad over once and then starts the next load.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.gb;

import java.util.Date;

import app.prefs.SharedPrefs;

/**
 * The app-open ad: one loaded ad kept for up to four hours, shown when the app comes to the front.
 */
public final class AppOpenAdManager {
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";

    public gb appOpenAd;
    public boolean isLoadingAd;
    public boolean isShowingAd;
    public long loadTime;

    public final void loadAd(Context context) {
        // A load is skipped when one is already running, a fresh ad is held or the user is pro, so
        // at most one request is ever in flight.
        if (isLoadingAd || isAdAvailable() || SharedPrefs.isPro(context)) {
            return;
        }
        // Set before the request so a second call arriving before the callback returns early.
        isLoadingAd = true;
        gb.load(context, AD_UNIT_ID, new AdRequest.Builder().build(), new AdLoadCallbackWithTime(this));
    }

    public final boolean isAdAvailable() {
        // Four hours is 14,400,000 ms. An ad loaded 3 h 59 min ago still counts; one loaded 4 h
        // ago does not. A null ad is never available, whatever loadTime holds.
        return appOpenAd != null && new Date().getTime() - loadTime < 4 * 3600000L;
    }

    public final void showAdIfAvailable(Activity activity) {
        if (isShowingAd) {
            return;
        }
        if (!isAdAvailable() || SharedPrefs.isPro(activity)) {
            loadAd(activity);
            return;
        }
        // The ad is taken out of the field before it is shown, so it is shown once only and the
        // loadAd below is not blocked by isAdAvailable.
        gb ad = appOpenAd;
        appOpenAd = null;
        isShowingAd = true;
        ad.setFullScreenContentCallback(new InitTask(0, activity));
        ad.show(activity);
        isShowingAd = false;
        loadAd(activity);
    }
}
