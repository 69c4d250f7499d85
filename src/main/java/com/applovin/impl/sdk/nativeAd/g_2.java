package com.applovin.impl.sdk.nativeAd;

import android.app.Dialog;

import com.google.android.gms.internal.measurement.FolderDialogHost;

import kotlin.jvm.functions.Function0;

/**
 * One UI-thread step chosen by mode. 22 ends a rename: the dialog closes and the host's callback
 * runs.
 */
public final class g_2 implements Runnable {
    public final Object target;
    public final int mode;
    public final Object arg;

    public g_2(Object target, int mode, Object arg) {
        this.target = target;
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 22: {
                FolderDialogHost host = (FolderDialogHost) this.target;
                ((Dialog) this.arg).dismiss();
                ((Function0) host.callback).invoke();
                return;
            }
        }
    }
}
