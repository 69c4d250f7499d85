package com.applovin.impl.sdk.nativeAd;

import androidx.appcompat.app.AlertDialog;

import com.qualedex.mp3.music.audio.trimmer.ui.view.TrimFragment;

import app.filepicker2.TrimClickListener;

/**
 * Runs one UI step chosen by mode on target and extra. 23: a load failed, so the loading dialog
 * (target) closes and the trim screen (extra) goes back to its state before the pick.
 */
public final class g_2 implements Runnable {
    public final Object target;
    public final int mode;
    public final Object extra;

    public g_2(Object target, int mode, Object extra) {
        this.target = target;
        this.mode = mode;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 23: {
                try {
                    ((AlertDialog) target).dismiss();
                } catch (Exception ignored) {
                }
                TrimFragment fragment = (TrimFragment) extra;
                new TrimClickListener(fragment, TrimClickListener.PROCEED).onClick(fragment);
                return;
            }
        }
    }
}
