package com.applovin.impl.sdk.nativeAd;

import android.app.Dialog;

import com.google.android.gms.internal.measurement.FolderDialogHost;

import kotlin.jvm.functions.Function0;

/**
 * Runs one UI step chosen by mode on target and extra. 22: a rename ended, so the dialog (extra)
 * closes and the host's (target) callback runs.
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
        }
    }
}
