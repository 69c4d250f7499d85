package com.applovin.impl.sdk;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMessage;

/**
 * A main-thread step chosen by mode. 4: a save has finished, told as the same event a finished
 * load posts.
 */
public final class m0_2 implements Runnable {
    public final int mode;

    public m0_2(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 4:
                EventBus.getDefault().post(new EventMessage());
                return;
        }
    }
}
