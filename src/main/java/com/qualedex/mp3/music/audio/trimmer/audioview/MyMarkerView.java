/*
 * Turns touch and key input on a marker image into MarkerListener calls, passing itself so one
 * listener can serve both markers. Touches report screen-absolute x, so drag positions stay steady
 * while the marker moves under the finger.
 */
package com.qualedex.mp3.music.audio.trimmer.audioview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.audio.player.MarkerListener;

/**
 * A start or end marker: reports drags (raw x) and left/right arrow keys to its listener; a held
 * key moves it faster.
 */
public class MyMarkerView extends AppCompatImageView {
    public MarkerListener listener;

    public MyMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focusable so that onKeyDown receives the arrow keys.
        setFocusable(true);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Focus moves to the touched marker so later arrow keys move this one.
                requestFocus();
                listener.markerTouchStart(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.markerTouchMove(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onMarkerReleased(this);
                break;
        }
        // Every touch is consumed, so a drag that starts here keeps sending move and up events to
        // this view.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press gives step 1, and each auto-repeat adds one: the event with repeat count
        // 3 asks for a step of 4.
        int step = 1 + event.getRepeatCount();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            listener.markerLeft(this, step);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            listener.markerRight(this, step);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
