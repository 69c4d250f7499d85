/*
 * Builds one AppLovin MAX banner for a slot and places it in the slot's container. Each load
 * replaces whatever the container held, and the slot's load results go to a BannerAdListener made
 * for that slot.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

import app.prefs.SharedPrefs;

/**
 * A banner slot: its position (1 is the main screen's), its ad unit and the view that holds it.
 */
public final class AdConfig {
    public final int position;
    public final String adUnitId;
    public final ViewGroup container;

    public AdConfig(int position, String adUnitId, ViewGroup container) {
        this.position = position;
        this.adUnitId = adUnitId;
        this.container = container;
    }

    // Pro users get an empty slot.
    public static void load(AdConfig config, Context context) {
        // Clearing first means a reload never stacks a second banner in the same container.
        config.container.removeAllViews();
        if (SharedPrefs.isPro(context)) {
            return;
        }
        MaxAdView adView = new MaxAdView(config.adUnitId, context);
        // The listener is attached before the view is added and loaded, so no load result can
        // arrive unheard.
        adView.setListener(new BannerAdListener(config, context));
        config.container.addView(adView);
        adView.loadAd();
    }
}
