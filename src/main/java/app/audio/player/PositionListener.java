/*
 * Registered on the player's AudioTrack. Reaching the marker first stops the player and then, when
 * a listener is attached, tells that listener's fragment to reset playback.
 */
package app.audio.player;

import android.media.AudioTrack;

/**
 * Fires at the end marker of the player's track: stops playback and resets the screen that
 * listens.
 */
public final class PositionListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    public final PcmAudioPlayer player;

    public PositionListener(PcmAudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        player.stopPlayback();
        // A player with no listener just stops; nothing else is told.
        if (player.listener != null) {
            player.listener.fragment.resetPlayback();
        }
    }

    /**
     * Periodic position updates are ignored.
     */
    @Override
    public void onPeriodicNotification(AudioTrack track) {
    }
}
