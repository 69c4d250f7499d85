/*
 * Refreshes the trim screen's start and end marker times on every tick, but redraws only while
 * something is moving. It then posts itself again, so one instance forms a loop that lasts as long
 * as the fragment holds a handler.
 */
package tasks;

import android.os.Handler;

import com.qualedex.mp3.music.audio.trimmer.ui.view.TrimFragment;

/**
 * kind 8: the trim screen's frame timer. Shows the marker times, moves the display while it
 * plays, flings or eases to its scroll goal, and runs again 30 ms later while the handler lives.
 */
public final class ScrollUpdateRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ScrollUpdateRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8: {
                TrimFragment fragment = (TrimFragment) target;
                if (fragment.startPositionText != null) {
                    fragment.startPositionText.setText(TrimFragment.Companion.formatTime(fragment, fragment.startMarkerPosition));
                }
                if (fragment.endPositionText != null) {
                    fragment.endPositionText.setText(TrimFragment.Companion.formatTime(fragment, fragment.endMarkerPosition));
                }
                // If playback is stopped, the fling velocity is 0 and the offset is at its goal,
                // only the texts refresh. For example, offset 120 with goal 120 and velocity 0
                // skips updateDisplay.
                if (fragment.isPlaying || fragment.scrollVelocity != 0 || fragment.scrollOffset != fragment.scrollGoal) {
                    fragment.updateDisplay();
                }
                // The handler is read fresh on each tick, so clearing fragment.handler ends the
                // loop after the current run. At 30 ms the loop runs about 33 times a second.
                Handler handler = fragment.handler;
                if (handler != null) {
                    handler.postDelayed(this, 30L);
                }
            }
        }
    }
}
