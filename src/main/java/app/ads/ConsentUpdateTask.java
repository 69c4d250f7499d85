/*
 * Runs as a Kotlin Function0, so it can be handed to code that expects a no-argument callback.
 * invoke delegates to reloadAds and returns Unit. kind is stored and switched on, but every kind
 * takes the same steps.
 */
package app.ads;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import app.ads.InterstitialHelper;
import app.prefs.SharedPrefs;

/**
 * Reloads the banner when an ad unit id is set and, for position 1,
 * also loads the interstitial.
 */

public final class ConsentUpdateTask extends Lambda implements Function0 {

    public final int       kind;
    public final AdConfig  config;
    public final Context   context;

    public ConsentUpdateTask(int kind, Context context, AdConfig config) {
        super(0);
        this.kind    = kind;
        this.config  = config;
        this.context = context;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                reloadAds();
                return unit;
            default:
                reloadAds();
                return unit;
        }
    }

    public void reloadAds() {
        int     kind    = this.kind;
        Context context = this.context;
        AdConfig config = this.config;

        switch (kind) {
            case 0:
                // An empty adUnitId skips only the banner load; position 1 still loads the
                // interstitial.
                if (config.adUnitId.length() > 0) {
                    AdConfig.load(config, context);
                }
                if (config.position == 1) {
                    // The interstitial load gets a null second argument and the unit id resolved
                    // from the stored interstitial config.
                    InterstitialHelper.load(context, null, SharedPrefs.resolveAdUnitId(SharedPrefs.getInterstitialConfig(context)));
                }
                return;

            default:
                if (config.adUnitId.length() > 0) {
                    AdConfig.load(config, context);
                }
                if (config.position == 1) {
                    InterstitialHelper.load(context, null, SharedPrefs.resolveAdUnitId(SharedPrefs.getInterstitialConfig(context)));
                }
        }
    }
}
