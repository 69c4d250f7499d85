/*
 * Five callbacks the waveform view makes on its owner. Fling carries a velocity and draw carries
 * nothing.
 */
package app.audio.player;

/**
 * What MyWaveformView reports: touches and flings on it (x in screen pixels), and each draw.
 */
public interface WaveformListener {
    void waveformTouchStart(float x);

    void waveformTouchMove(float x);

    void waveformTouchEnd();

    void waveformFling(float velocityX);

    void waveformDraw();
}
