/*
 * Copies PCM samples into the AudioTrack in fixed-size chunks on its own thread. It reads running
 * before each chunk, so a stop takes effect after the current write.
 */
package playback;

import app.audio.player.PcmAudioPlayer;

/**
 * Feeds the player's track from its samples, starting at framesOffset, until the end or until
 * running is cleared. The last chunk is padded with silence.
 */
public final class PlaybackThread extends Thread {
    public final PcmAudioPlayer player;

    public PlaybackThread(PcmAudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        short[] buffer = player.pcmBuffer;
        // Positions count samples, so frames are scaled by channels. For example, 10000 stereo
        // frames give a limit of 20000, and frame 1000 starts at 2000.
        int limit = player.frameCount * player.channelCount;
        player.nioBuffer.position(player.framesOffset * player.channelCount);
        while (player.running && player.nioBuffer.position() < limit) {
            int left = limit - player.nioBuffer.position();
            if (left >= buffer.length) {
                player.nioBuffer.get(buffer);
            } else {
                player.nioBuffer.get(buffer, 0, left);
                // With a 4096-sample buffer, four full chunks end at 18384, leaving 1616 samples.
                // The other 2480 are zeroed so that old samples are not played.
                java.util.Arrays.fill(buffer, left, buffer.length, (short) 0);
            }
            player.audioTrack.write(buffer, 0, buffer.length);
        }
    }
}
