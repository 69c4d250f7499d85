/*
 * Listens to a MAX banner. A successful load and a failed load both post an AdStateEvent on the
 * default EventBus. A click posts a ConsentHelper instance there and then records the click time
 * for banner positions 1 to 4. The remaining callbacks only check their arguments.
 * adConfig.position picks the preference key, and context gives the preference store the times are
 * written to.
 */
package app.ads;

import android.content.Context;

import app.extensions.ParameterCheckKt;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import consent.ConsentHelper;
import org.greenrobot.eventbus.EventBus;
import app.prefs.SharedPrefs;

public final class BannerAdListener implements MaxAdViewAdListener {

    /**
     * Its position field picks the click key in onAdClicked; only positions 1 to 4 store anything.
     */
    public final AdConfig adConfig;
    public final Context  context;

    public BannerAdListener(AdConfig adConfig, Context context) {
        this.adConfig = adConfig;
        this.context  = context;
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        ParameterCheckKt.checkNotNullParameter(ad, "ad");
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        ParameterCheckKt.checkNotNullParameter(ad, "ad");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
        ParameterCheckKt.checkNotNullParameter(ad, "ad");
        ParameterCheckKt.checkNotNullParameter(maxError, "error");
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        ParameterCheckKt.checkNotNullParameter(ad, "ad");
        // A load posts the same event type as a failed load, so subscribers learn that loading
        // finished but not whether it worked.
        EventBus.getDefault().post(new AdStateEvent());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        ParameterCheckKt.checkNotNullParameter(ad, "ad");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        ParameterCheckKt.checkNotNullParameter(ad, "ad");
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        ParameterCheckKt.checkNotNullParameter(ad, "ad");
        EventBus.getDefault().post(new ConsentHelper());
        // Each of positions 1 to 4 writes the time twice: once through saveLastClickTime and once
        // under its own key, LAST_BANNER_CLICK for 1 and LAST_BANNER_n_CLICK for n = 2, 3 and 4.
        // For example, position 3 stores it under LAST_BANNER_3_CLICK. Any other position only
        // posts the event.
        int type = adConfig.position;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type == 4) {
                        Context ctx = context;
                        long currentTimeMillis = SharedPrefs.getCurrentTime(ctx);
                        SharedPrefs.saveLastClickTime(currentTimeMillis, ctx);
                        // apply writes the preference asynchronously, so the click callback does
                        // not wait on disk.
                        SharedPrefs.getPrefs(ctx).edit().putLong("LAST_BANNER_4_CLICK", currentTimeMillis).apply();
                    }
                } else {
                    Context ctx = context;
                    long currentTimeMillis = SharedPrefs.getCurrentTime(ctx);
                    SharedPrefs.saveLastClickTime(currentTimeMillis, ctx);
                    SharedPrefs.getPrefs(ctx).edit().putLong("LAST_BANNER_3_CLICK", currentTimeMillis).apply();
                }
            } else {
                Context ctx = context;
                long currentTimeMillis = SharedPrefs.getCurrentTime(ctx);
                SharedPrefs.saveLastClickTime(currentTimeMillis, ctx);
                SharedPrefs.getPrefs(ctx).edit().putLong("LAST_BANNER_2_CLICK", currentTimeMillis).apply();
            }
        } else {
            Context ctx = context;
            long currentTimeMillis = SharedPrefs.getCurrentTime(ctx);
            SharedPrefs.saveLastClickTime(currentTimeMillis, ctx);
            SharedPrefs.getPrefs(ctx).edit().putLong("LAST_BANNER_CLICK", currentTimeMillis).apply();
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        ParameterCheckKt.checkNotNullParameter(adUnitId, "adUnitId");
        ParameterCheckKt.checkNotNullParameter(error, "error");
        EventBus.getDefault().post(new AdStateEvent());
    }
}
