/*
 * Throttles load-progress reports from the audio player into UI updates on a TrimFragment. Each
 * call posts a ProgressUpdater to the main looper only if enough time has passed since
 * fragment.loadStartMillis, then stores the new time there. It returns fragment.isLoading whether
 * or not an update was posted.
 */
package app.filepicker2;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.qualedex.mp3.music.audio.trimmer.ui.view.TrimFragment;

import java.util.ArrayList;

import app.audio.player.ProgressCallback;
import app.files.StorageUtils;

public final class ProgressListener implements ProgressCallback {
    public final int kind;
    public final TrimFragment fragment;
    public final LinearProgressIndicator indicator;
    public final TextView label;

    public ProgressListener(TrimFragment fragment, LinearProgressIndicator linearProgressIndicator, TextView label, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.indicator = linearProgressIndicator;
        this.label = label;
    }

    public final boolean onProgress(double v) {
        int kind = this.kind;
        TrimFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                ArrayList<String> arrayList = StorageUtils.SD_CARD_PATHS;
                // nanoTime divided by a million gives milliseconds; with loadStartMillis 1000 and
                // a reading of 1150, kind 0 skips the update (150 < 200) while other kinds post it
                // (150 > 100).
                long j = System.nanoTime() / 1000000;
                if (j - fragment.loadStartMillis >= 200) {
                    new Handler(Looper.getMainLooper()).post(new ProgressUpdater(indicator, v, label, 0));
                    fragment.loadStartMillis = j;
                }
                return fragment.isLoading;
           default:
                ArrayList<String> arrayList2 = StorageUtils.SD_CARD_PATHS;
                long j2 = System.nanoTime() / 1000000;
                if (j2 - fragment.loadStartMillis > 100) {
                    new Handler(Looper.getMainLooper()).post(new ProgressUpdater(indicator, v, label, 1));
                    fragment.loadStartMillis = j2;
                }
                return fragment.isLoading;
        }
    }
}
