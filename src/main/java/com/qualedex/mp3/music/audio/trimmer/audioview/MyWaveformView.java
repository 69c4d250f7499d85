/*
 * Maps audio time onto horizontal pixels and paints it. Every conversion goes seconds × sampleRate
 * ÷ samplesPerFrame to frames, then times the zoom factor to pixels. The cache of per-pixel
 * heights is set to null whenever the file or zoom changes, so onDraw rebuilds it lazily.
 * Selection bounds, offset and playback position are public fields read here and rescaled only on
 * zoom.
 */
package com.qualedex.mp3.music.audio.trimmer.audioview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.audio.player.WaveformListener;
import audio.SoundFile;

/**
 * Draws the frame gains of a SoundFile, one pixel per frame at zoom factor 1, with the selection,
 * the playback line and a time label every second. Positions are in pixels at the current zoom.
 */
public class MyWaveformView extends View {
    public final Paint textPaint;
    public final Paint selectedPaint;
    public final Paint unselectedPaint;
    public final Paint playbackPaint;
    public final GestureDetector gestureDetector;
    public WaveformListener listener;
    public SoundFile soundFile;
    // Wave heights (0..1) for each pixel at the current zoom level, rebuilt on draw when null.
    public float[] cache;
    public double[] zoomFactors = {0.25, 0.5, 1.0, 2.0, 4.0};
    public int zoomLevel;
    public int sampleRate;
    public int samplesPerFrame;
    public int selectionStart;
    public int selectionEnd;
    public int offset;
    public int playbackPos = -1;
    public boolean isReady;

    public MyWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.GRAY);
        selectedPaint = new Paint();
        selectedPaint.setColor(Color.rgb(0x3F, 0x9F, 0xDF));
        unselectedPaint = new Paint();
        unselectedPaint.setColor(Color.GRAY);
        playbackPaint = new Paint();
        playbackPaint.setColor(Color.RED);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                listener.waveformFling(velocityX);
                return true;
            }
        });
    }

    public void setWaveFormListener(WaveformListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a newly loaded file and starts at the closest zoom that fits it in the view's width.
     */
    public void setAudioFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        sampleRate = soundFile.sampleRate;
        samplesPerFrame = soundFile.getSamplesPerFrame();
        zoomLevel = 0;
        // Steps up while the next zoom still fits. With 1000 frames in a 1200 px view, 250, 500
        // and 1000 px fit but 2000 does not, so zoomLevel ends at 2. An unmeasured view (width 0)
        // stays at level 0.
        while (zoomLevel < zoomFactors.length - 1 && soundFile.mNumFrames * zoomFactors[zoomLevel + 1] <= getMeasuredWidth()) {
            zoomLevel++;
        }
        cache = null;
        isReady = true;
    }

    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    public int maxPosition() {
        // Truncated: 1001 frames at zoom 0.25 give 250 px.
        return (int) (soundFile.mNumFrames * zoomFactors[zoomLevel]);
    }

    public int secondsToPixels(double seconds) {
        // Rounds to the nearest pixel. At 44100 Hz, 1152 samples per frame and zoom 1, 2 s is
        // 88200 / 1152 ≈ 76.56 frames, so 77 px.
        return (int) (seconds * sampleRate * zoomFactors[zoomLevel] / samplesPerFrame + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        // Inverse of secondsToPixels without rounding, so a round trip can differ by up to half a
        // pixel's worth of time.
        return pixels * (double) samplesPerFrame / (sampleRate * zoomFactors[zoomLevel]);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixels * (1000.0 * samplesPerFrame) / (sampleRate * zoomFactors[zoomLevel]) + 0.5);
    }

    public int getStart() {
        return selectionStart;
    }

    public int getEnd() {
        return selectionEnd;
    }

    public int getOffset() {
        return offset;
    }

    public void zoomIn() {
        if (zoomLevel < zoomFactors.length - 1) {
            setZoomLevel(zoomLevel + 1);
        }
    }

    public void zoomOut() {
        if (zoomLevel > 0) {
            setZoomLevel(zoomLevel - 1);
        }
    }

    // Rescales the selection and keeps the same time at the view's centre.
    private void setZoomLevel(int level) {
        double ratio = zoomFactors[level] / zoomFactors[zoomLevel];
        zoomLevel = level;
        // Truncation can move each edge by up to one pixel per zoom step.
        selectionStart = (int) (selectionStart * ratio);
        selectionEnd = (int) (selectionEnd * ratio);
        int centre = getMeasuredWidth() / 2;
        // With a 400 px view (centre 200) and offset 100, zooming from 1.0 to 2.0 turns the centre
        // pixel 300 into 600, so offset becomes 400. Zooming out near the start can go negative:
        // (0 + 200) × 0.5 − 200 = −100, so the floor at 0 is applied.
        offset = Math.max((int) ((offset + centre) * ratio) - centre, 0);
        cache = null;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A completed fling makes the detector return true, so that final up event does not reach
        // waveformTouchEnd.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.waveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.waveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.waveformTouchEnd();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isReady) {
            return;
        }
        if (cache == null) {
            // Starting at 1 avoids dividing by zero when every gain is 0. Heights then run 0..1
            // relative to the loudest frame.
            int max = 1;
            for (int gain : soundFile.mFrameGains) {
                max = Math.max(max, gain);
            }
            cache = new float[maxPosition()];
            for (int i = 0; i < cache.length; i++) {
                // Each pixel reads the frame it falls in. At zoom 4, pixels 0..3 all show frame 0;
                // at zoom 0.25, pixel 1 shows frame 4. The min keeps the last pixels from reading
                // past the final frame.
                cache[i] = (float) soundFile.mFrameGains[Math.min((int) (i / zoomFactors[zoomLevel]), soundFile.mNumFrames - 1)] / max;
            }
        }
        int width = getMeasuredWidth();
        int centre = getMeasuredHeight() / 2;
        // Stops at the view's right edge or the wave's end, whichever comes first, so a short wave
        // leaves the rest of the view blank.
        for (int x = 0; x < width && offset + x < cache.length; x++) {
            int pos = offset + x;
            Paint paint = pos >= selectionStart && pos < selectionEnd ? selectedPaint : unselectedPaint;
            // Scaled to centre − 1 so a full-scale frame stays inside the view. The + 1 in the end
            // point still draws a line for a silent frame.
            float half = cache[pos] * (centre - 1);
            canvas.drawLine(x, centre - half, x, centre + 1 + half, paint);
            // The initial playbackPos of −1 matches no pixel, so no red line appears until
            // setPlayback gives a real position.
            if (pos == playbackPos) {
                canvas.drawLine(x, 0, x, getMeasuredHeight(), playbackPaint);
            }
        }
        // A label every whole second in view, or every 2, 4, 8... seconds so they do not overlap
        int step = 1;
        // Doubles until labels are three text heights apart. If a second is 20 px and the text is
        // 30 px, steps 1, 2 and 4 give 20, 40 and 80 px, all under 90, so step becomes 8.
        while (secondsToPixels(step) < textPaint.getTextSize() * 3) {
            step *= 2;
        }
        // Starts at the last multiple of step at or before the left edge. With step 4 and 9.3 s at
        // the offset, it starts at 8; that label's x is negative, so it is skipped below.
        for (int second = (int) pixelsToSeconds(offset) / step * step; secondsToPixels(second) < offset + width; second += step) {
            int x = secondsToPixels(second) - offset;
            if (x >= 0 && secondsToPixels(second) <= cache.length) {
                // Minutes and two-digit seconds: 75 s gives 1:15.
                canvas.drawText(second / 60 + ":" + String.format("%02d", second % 60), x, textPaint.getTextSize(), textPaint);
            }
        }
        // Tells the listener that a frame has been drawn; this is skipped when no listener is set.
        if (listener != null) {
            listener.waveformDraw();
        }
    }
}
