/*
 * A single-method interface, so a lambda can serve as the callback.
 */
package app.audio.player;

/**
 * Told how far a decode or a save has got, as a fraction of 1; false asks the worker to stop.
 */
public interface ProgressCallback {
    boolean onProgress(double fractionComplete);
}
