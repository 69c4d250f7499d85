package com.applovin.impl.sdk.nativeAd;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.internal.measurement.FolderDialogHost;
import com.qualedex.mp3.music.audio.trimmer.ui.view.TrimFragment;

import app.filepicker2.TrimClickListener;
import kotlin.jvm.functions.Function0;

/**
 * Runs one UI step chosen by mode on target and extra. 22: a rename ended, so the dialog (extra)
 * closes and the host's (target) callback runs. 23: a load failed, so the loading dialog (target)
 * closes and the trim screen (extra) goes back to its state before the pick.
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
        switch (this.mode) {
            case 22: {
                FolderDialogHost host = (FolderDialogHost) this.target;
                ((Dialog) this.extra).dismiss();
                ((Function0) host.callback).invoke();
                return;
            }
            case 23: {
                try {
                    ((AlertDialog) target).dismiss();
                } catch (Exception ignored) {
                }
                TrimFragment fragment = (TrimFragment) extra;
                new TrimClickListener(fragment, TrimClickListener.CANCEL).onClick(fragment);
                return;
            }
        }
    }
}
