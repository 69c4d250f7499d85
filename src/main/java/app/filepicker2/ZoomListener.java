/*
 * Pinch handler that changes the recycler's scale factor only while it is still exactly 1.0, and
 * only for a large enough gesture. It ignores gestures within a second of the recycler's
 * lastScaleTime, which this listener reads but never updates.
 */
package app.filepicker2;

import android.view.ScaleGestureDetector;

import com.qualedex.mp3.music.audio.trimmer.ui.view.ACustomRecyclerView;

public final class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final RecyclerHolder holder;
    public final float minDelta;
    public final float maxDelta;

    public ZoomListener(RecyclerHolder holder) {
        this.holder = holder;
        this.minDelta = -0.4F;
        this.maxDelta = 0.15F;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        long currentTime = System.currentTimeMillis();
        // Ignore gestures within a second of the last scale change
        if (currentTime - holder.recycler.lastScaleTime < 1000L)
            return false;
        // With the current factor at 1.0, pinching out to 1.5 gives a delta of -0.5, below
        // minDelta, and pinching in to 0.8 gives 0.2, above maxDelta; both are applied. A factor
        // of 1.2 gives -0.2 and is ignored.
        float scaleDelta = holder.recycler.scaleFactor - detector.getScaleFactor();
        ACustomRecyclerView recyclerView = holder.recycler;
        if (scaleDelta < minDelta && recyclerView.scaleFactor == 1.0F) {
            recyclerView.scaleFactor = detector.getScaleFactor();
        } else if (scaleDelta > maxDelta && recyclerView.scaleFactor == 1.0F) {
            recyclerView.scaleFactor = detector.getScaleFactor();
        }
        // Returning false leaves the event unconsumed, so the detector's scale factor keeps
        // building from the last consumed event.
        return false;
    }
}
