/*
 * Once the player is prepared, lets the fragment run onPlayerReady and then starts the fragment's
 * own mediaPlayer, not the one passed in, if it is still set.
 */
package app.filepicker2;

import android.media.MediaPlayer;

import com.qualedex.mp3.music.audio.trimmer.ui.view.HistoryFragment;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public PlaybackPreparedListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        HistoryFragment fragment = this.fragment;

        fragment.onPlayerReady();
        MediaPlayer mp_ = fragment.mediaPlayer;
        if (mp_ != null) {
            mp_.start();
        }
    }

    public final HistoryFragment fragment;
}
