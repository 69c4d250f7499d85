/*
 * A Runnable that posts to the default EventBus according to its mode. Modes not listed do
 * nothing.
 */
package app.event;

import org.greenrobot.eventbus.EventBus;

import app.ads.ResultFlags;

/**
 * A main-thread step chosen by mode. Modes 2 and 3: billing could not answer, so the app stays
 * free. 4: a save has finished, told as the same event a finished load posts.
 */
public final class EventPostTask implements Runnable {
    public final int mode;

    public EventPostTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 2:
            case 3:
                EventBus.getDefault().post(new ResultFlags(false, false));
                return;
            case 4:
                // A new EventMessage each time, so subscribers cannot tell a finished save from a
                // finished load.
                EventBus.getDefault().post(new EventMessage());
                return;
        }
    }
}
