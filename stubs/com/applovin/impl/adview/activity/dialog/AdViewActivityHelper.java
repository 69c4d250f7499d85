// Stand-in for AppLovin's ad view activity helper, which no registry here serves.
package com.applovin.impl.adview.activity.dialog;

import android.app.Activity;
import android.view.View;

import com.applovin.impl.sdk.SdkInstance;

/**
 * Handles a click on a full-screen ad's view. The stand-in's blank ads open nothing, so the click
 * only closes the ad's activity.
 */
public final class AdViewActivityHelper {

    public static void onViewClicked(AdViewActivityHelper helper, Activity activity, SdkInstance sdk, View view) {
        activity.finish();
    }
}
