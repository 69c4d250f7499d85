package com.applovin.impl.sdk;

import org.greenrobot.eventbus.EventBus;

import app.ads.ResultFlags;

/**
 * Runnable chosen by mode. Modes 2 and 3: billing could not answer, so the app stays free.
 */
public final class m0_2 implements Runnable {
    public final int mode;

    public m0_2(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 2:
            case 3:
                EventBus.getDefault().post(new ResultFlags(false, false));
                return;
        }
    }
}
