/*
 * Plays the decoded 16-bit PCM samples of a SoundFile through a streaming AudioTrack that holds at
 * least one second of audio. play starts a PlaybackThread built from this player, and stopPlayback
 * clears running and waits for that thread to end. Seeking stores a frame offset, and
 * getPositionMs adds that offset to the track's playback head. seek stops playback first and
 * restarts it only if it had been playing.
 */
package app.audio.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import app.filepicker2.FragmentHolder;

import playback.PlaybackThread;

import audio.SoundFile;

import java.nio.ShortBuffer;

/**
 * PCM Audio player
 */
public final class PcmAudioPlayer {

    public final AudioTrack audioTrack;
    public final ShortBuffer nioBuffer;
    public final short pcmBuffer[];

    public final int sampleRate;
    public final int channelCount;
    public final int frameCount;

    // writer thread
    public PlaybackThread writerThread;
    public boolean running;
    public FragmentHolder listener;

    // frame offset set by seeking
    public int framesOffset;

    public PcmAudioPlayer(SoundFile soundFile) {

        nioBuffer = soundFile.mDecodedSamples;
        sampleRate = soundFile.sampleRate;
        channelCount = soundFile.channelCount;
        frameCount = soundFile.mNumSamples;

        int channelConfig = channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;

        // Buffer at least one second of 16-bit PCM audio

        int trackBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // The size is in bytes: at 44100 Hz stereo the floor is 44100*2*2 = 176400 bytes, giving a
        // pcmBuffer of 88200 shorts.
        if(trackBufferSize < sampleRate*channelCount*2) trackBufferSize = sampleRate*channelCount*2;
        // pcmBuffer holds shorts, half as many as bytes
        pcmBuffer = new short[trackBufferSize/2];

        // create AudioTrack
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, pcmBuffer.length * 2, AudioTrack.MODE_STREAM);

        audioTrack.setNotificationMarkerPosition(frameCount-1);
        audioTrack.setPlaybackPositionUpdateListener(new PositionListener(this));
        writerThread = null;
        running = true;
        listener = null;

    }

    public int getPositionMs() {
        try {
            // For example, at 44100 Hz with framesOffset 44100 and the head at 22050, this gives
            // 1500 ms.
            double precise = 1000.0 / sampleRate * (double)(framesOffset + audioTrack.getPlaybackHeadPosition());
            return (int)precise;
        } catch(Exception e){
            return 0;
        }
    }

    public boolean isPlaying() {
        return (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
    }

    public void seek (int offsetMs) {

        boolean wasPlaying = isPlaying();
        
        stopPlayback();

        // For example, 2500 ms at 44100 Hz gives 110250 frames, which is capped at frameCount
        // below.
        framesOffset = (int)(sampleRate / 1000.0 * offsetMs);

        if(framesOffset > frameCount)
            framesOffset=frameCount;

        // The marker is moved back by framesOffset so that, with the head counting from the seek
        // point, it still falls on the file's last frame.
        audioTrack.setNotificationMarkerPosition(frameCount-1-framesOffset);

        if (wasPlaying && !isPlaying())
            play();

    }

    public void play(){

        running = true;
        audioTrack.flush();
        audioTrack.play();
        writerThread = new PlaybackThread(this);
        writerThread.start();

    }


    public void stopPlayback(){

        // Returns early if the track is neither playing nor paused, so repeated calls do nothing.
        if(!(isPlaying() || audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED))
            return;

        running = false;
        audioTrack.pause();
        audioTrack.stop();
        if(writerThread != null){
            try{
                writerThread.join();
            }catch(InterruptedException e){

            }
            writerThread = null;
        }
        audioTrack.flush();

    }
}
