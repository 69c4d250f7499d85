package com.applovin.impl.sdk.nativeAd;

import android.app.Dialog;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.internal.measurement.FolderDialogHost;

import app.filepicker.FilePickerAdapter;
import app.filepicker2.FilePickerDialog;
import app.filepicker2.PathSelectionCallback;
import kotlin.jvm.functions.Function0;
import text.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs one UI step chosen by mode on target and extra. 21: the folder picker (target) shows the
 * folder it loaded (extra). 22: a rename ended, so the dialog (extra) closes and the host's
 * (target) callback runs.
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
            case 21: {
                // Folders first; each folder's scroll position is kept for when it is shown again.
                FilePickerDialog picker = (FilePickerDialog) this.target;
                ArrayList items = new ArrayList((List) this.extra);
                Collections.sort(items);
                FilePickerAdapter adapter = new FilePickerAdapter(picker.activity, items, picker.recyclerView, new PathSelectionCallback(picker, 3));
                LinearLayoutManager layoutManager = (LinearLayoutManager) picker.recyclerView.getLayoutManager();
                picker.cache.put(StringUtils.trimEnd(picker.selection, '/'), layoutManager.onSaveInstanceState());
                picker.recyclerView.setAdapter(adapter);
                picker.grainsView.setRiceGrain(picker.path);
                layoutManager.onRestoreInstanceState((Parcelable) picker.cache.get(StringUtils.trimEnd(picker.path, '/')));
                picker.initialized = false;
                picker.selection = picker.path;
                return;
            }
            case 22: {
                FolderDialogHost host = (FolderDialogHost) this.target;
                ((Dialog) this.extra).dismiss();
                ((Function0) host.callback).invoke();
                return;
            }
        }
    }
}
