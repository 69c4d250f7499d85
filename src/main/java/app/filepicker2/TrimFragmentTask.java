/*
 * Runs one UI step on a TrimFragment, picked by kind. Kind 0 only refreshes the display; kinds 1
 * and 2 mark the start or end marker visible and make it fully opaque. Any other kind loads the
 * fragment's soundFile into its waveform view, resets scroll and marker state, then refreshes the
 * display. That last kind needs soundFile and waveformView to be set beforehand.
 */
package app.filepicker2;

import android.view.View;

import com.qualedex.mp3.music.audio.trimmer.audioview.MyWaveformView;
import com.qualedex.mp3.music.audio.trimmer.ui.view.TrimFragment;

import audio.SoundFile;
import app.extensions.ParameterCheckKt;

public final class TrimFragmentTask implements Runnable {
    public final int kind;
    public final TrimFragment trimFragment;

    public TrimFragmentTask(TrimFragment trimFragment, int i) {
        this.kind = i;
        this.trimFragment = trimFragment;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        TrimFragment trimFragment = this.trimFragment;
        switch(kind) {
            case 0:
                int i = TrimFragment.DEFAULT_OFFSET;
                ParameterCheckKt.checkNotNullParameter((Object) trimFragment, "this$0");
                trimFragment.updateDisplay();
                return;
            case 1:
                int i2 = TrimFragment.DEFAULT_OFFSET;
                ParameterCheckKt.checkNotNullParameter((Object) trimFragment, "this$0");
                // Kind 1 also makes the start position text opaque; kind 2 has no such text step.
                trimFragment.isStartMarkerVisible = true;
                View view = trimFragment.startMarkerView;
                ParameterCheckKt.checkNotNull(view);
                view.setAlpha(1.0f);
                View view2 = trimFragment.startPositionText;
                ParameterCheckKt.checkNotNull(view2);
                view2.setAlpha(1.0f);
                return;
            case 2:
                int i3 = TrimFragment.DEFAULT_OFFSET;
                ParameterCheckKt.checkNotNullParameter((Object) trimFragment, "this$0");
                trimFragment.isEndMarkerVisible = true;
                View view3 = trimFragment.endMarkerView;
                ParameterCheckKt.checkNotNull(view3);
                view3.setAlpha(1.0f);
                return;
            default:
                // Default kind: waveformView may be null for the first visibility steps, but the
                // later checkNotNull calls require it.
                int i4 = AudioLoadThread.SUCCESS;
                ParameterCheckKt.checkNotNullParameter((Object) trimFragment, "this$0");
                View view4 = trimFragment.waveformView;
                if (view4 != null) {
                    // The view is hidden while the new audio is
                    // set and keeps its layout space meanwhile.
                    view4.setVisibility(View.INVISIBLE);
                }
                SoundFile soundFile = trimFragment.soundFile;
                // soundFile must already be set. A null value throws here, before any position
                // is reset.
                ParameterCheckKt.checkNotNull(soundFile);
                View view5 = trimFragment.waveformView;
                if (view5 != null) {
                    view5.setVisibility(View.VISIBLE);
                }
                MyWaveformView myWaveformView = trimFragment.waveformView;
                if (myWaveformView != null) {
                    myWaveformView.setAudioFile(soundFile);
                }
                MyWaveformView myWaveformView2 = trimFragment.waveformView;
                if (myWaveformView2 != null) {
                    float f = trimFragment.density;
                    // Dropping the cache and invalidating makes the view redraw from the new
                    // audio; the label size is 12 scaled by density and truncated, so density
                    // 2.625 gives 31.
                    myWaveformView2.cache = null;
                    myWaveformView2.textPaint.setTextSize((float) ((int) (12 * f)));
                    myWaveformView2.invalidate();
                }
                MyWaveformView myWaveformView3 = trimFragment.waveformView;
                ParameterCheckKt.checkNotNull(myWaveformView3);
                // maxOffset takes the waveform's maxPosition and bounds the end marker below.
                trimFragment.maxOffset = myWaveformView3.maxPosition();
                // markerGap and pendingSeekOffset go to -1 and the scroll lock is released for the
                // new file.
                trimFragment.markerGap = -1;
                trimFragment.pendingSeekOffset = -1;
                trimFragment.isScrollLocked = false;

                // Reset scroll position
                trimFragment.scrollOffset = 0;
                trimFragment.scrollGoal = 0;
                trimFragment.scrollVelocity = 0;

                // Calculate marker positions
                MyWaveformView myWaveformView4 = trimFragment.waveformView;
                ParameterCheckKt.checkNotNull(myWaveformView4);
                trimFragment.startMarkerPosition = myWaveformView4.secondsToPixels(0.0d);

                MyWaveformView myWaveformView5 = trimFragment.waveformView;
                ParameterCheckKt.checkNotNull(myWaveformView5);
                // The end marker starts 15 seconds in; for a track shorter than that, the next
                // check pulls it back to maxOffset.
                trimFragment.endMarkerPosition = myWaveformView5.secondsToPixels(15.0d);

                if (trimFragment.endMarkerPosition > trimFragment.maxOffset) {
                    trimFragment.endMarkerPosition = trimFragment.maxOffset;
                }

                MyWaveformView myWaveformView6 = trimFragment.waveformView;
                ParameterCheckKt.checkNotNull(myWaveformView6);
                // Start is recomputed at 0 seconds, the same value as above.
                trimFragment.startMarkerPosition = myWaveformView6.secondsToPixels(0.0d);

                MyWaveformView myWaveformView7 = trimFragment.waveformView;
                ParameterCheckKt.checkNotNull(myWaveformView7);
                MyWaveformView myWaveformView8 = trimFragment.waveformView;
                ParameterCheckKt.checkNotNull(myWaveformView8);
                // This overwrites the 15-second end: maxOffset is converted to seconds and back,
                // so the end marker lands at the end of the track, up to rounding in the two
                // conversions.
                trimFragment.endMarkerPosition = myWaveformView7.secondsToPixels(myWaveformView8.pixelsToSeconds(trimFragment.maxOffset));

                MyWaveformView myWaveformView9 = trimFragment.waveformView;
                if (myWaveformView9 != null && myWaveformView9.isReady) {
                    myWaveformView9.pixelsToSeconds(trimFragment.maxOffset);
                }

                // Display is refreshed only after all positions are reset, so it draws the new
                // markers.
                trimFragment.updateDisplay();
                return;
        }
    }
}
