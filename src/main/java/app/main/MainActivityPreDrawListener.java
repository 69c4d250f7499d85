/*
 * Decides on each pre-draw pass whether MainActivity may draw yet, holding back the frame while
 * the splash should stay up.
 */
package app.main;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.qualedex.mp3.music.audio.trimmer.MainActivity;

import app.prefs.SharedPrefs;

import app.extensions.ParameterCheckKt;

import app.util.ActivityChecks;

public final class MainActivityPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final MainActivity activity;
    public final Bundle savedState;
    public final long startTime;

    public MainActivityPreDrawListener(MainActivity mainActivity, Bundle bundle, long j) {
        this.activity = mainActivity;
        this.savedState = bundle;
        this.startTime = j;
    }

    @Override
    public final boolean onPreDraw() {
        int i = MainActivity.DEFAULT_FLAG;
        MainActivity activity = this.activity;
        ParameterCheckKt.checkNotNullParameter(activity, "");
        // Returning false cancels this draw pass; any skip condition, a restored state, 2000 ms
        // elapsed since startTime, or contentReady lets it draw. E.g. started at 0 and checked at
        // 1500 with nothing ready gives false, while the same check at 2000 gives true.
        return ParameterCheckKt.shouldSkipSplash(activity) || !SharedPrefs.isSplashEnabled(activity) || savedState != null || !ActivityChecks.isEligible(activity) || System.currentTimeMillis() - startTime >= 2000 || activity.contentReady;
    }
}
