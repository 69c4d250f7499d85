/*
 * Routes each activity start to one of two paths: the first call initializes the Mobile Ads SDK
 * with the application context and asks the shared manager to load an ad, and every later call
 * asks that same manager instance to show whatever it holds.
 */
package com.qualedex.mp3.music.audio.trimmer.adutils;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

import app.ads.AdOpenListener;
import app.ads.AppOpenAdManager;

/**
 * Starts Google Mobile Ads once and shows the app-open ad when the app comes to the front.
 * initState: 0 not started, 1 started.
 */
public final class OpenAdsManager {
    public static int initState;
    public static final AppOpenAdManager appOpenAdManager = new AppOpenAdManager();

    public static void onStart(Activity activity) {
        if (initState == 0) {
            initState = 1;
            MobileAds.initialize(activity.getApplicationContext(), new AdOpenListener());
            appOpenAdManager.loadAd(activity);
            return;
        }
        appOpenAdManager.showAdIfAvailable(activity);
    }
}
