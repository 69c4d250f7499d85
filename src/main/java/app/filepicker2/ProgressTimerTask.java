/*
 * Timer tick that posts UiRunnable with code 2 to the main looper while the fragment's player is
 * playing; java.util.Timer runs it on its own thread, so the UI work is handed to the main thread.
 */
package app.filepicker2;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.qualedex.mp3.music.audio.trimmer.ui.view.HistoryFragment;

import java.util.TimerTask;

import app.ads.UiRunnable;

public final class ProgressTimerTask extends TimerTask {
    public final HistoryFragment fragment;

    // Period of the progress ticks, in milliseconds.
    public static final int defaultDelay = 1000;

    public ProgressTimerTask(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final void run() {
        HistoryFragment fragment = this.fragment;

        // Any exception, such as IllegalStateException from isPlaying on a released player, ends
        // this tick without an update.
        try {
            MediaPlayer player = fragment.mediaPlayer;
            if (player != null) {
                if (player.isPlaying()) {
                    new Handler(Looper.getMainLooper()).post(new UiRunnable(fragment, 2));
                }
            }
        } catch (Exception unused) {
        }
    }
}
