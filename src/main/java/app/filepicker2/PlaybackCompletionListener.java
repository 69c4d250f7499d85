/*
 * When history playback ends, stops the progress timer, sets the current-time label to the
 * duration text, sets the button to the icon from getPlayPauseIcon(false) and fills the progress
 * bar, then reports the end to InterstitialHelper.
 */
package app.filepicker2;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualedex.mp3.music.audio.trimmer.ui.view.HistoryFragment;

import app.ads.InterstitialHelper;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public PlaybackCompletionListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        HistoryFragment fragment = this.fragment;

        fragment.progressTimer.cancel();
        TextView currentTimeView = fragment.currentTimeView;
        // Each view may be null, so each update is skipped on its own when its view is missing.
        if (currentTimeView != null) {
            TextView durationView = fragment.durationView;
            currentTimeView.setText(durationView != null ? durationView.getText() : null);
        }
        ImageView btnPlayPause = fragment.playPauseButton;
        if (btnPlayPause != null) {
            btnPlayPause.setImageDrawable(fragment.getPlayPauseIcon(false));
        }
        ProgressBar progressBar = fragment.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(progressBar.getMax());
        }
        InterstitialHelper.onPlaybackComplete(fragment.getContext());
    }

    public final HistoryFragment fragment;
}
