package com.applovin.impl.sdk.nativeAd;

import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.filepicker.FilePickerAdapter;
import app.filepicker2.FilePickerDialog;
import app.filepicker2.PathSelectionCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A runnable whose work is picked by mode; target and arg are cast where they are used.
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
            case 21: {
                // Mode 21: the folder picker shows a loaded folder, folders first, keeping each
                // folder's scroll position for when it is shown again.
                FilePickerDialog picker = (FilePickerDialog) this.target;
                ArrayList items = new ArrayList((List) this.arg);
                Collections.sort(items);
                FilePickerAdapter adapter = new FilePickerAdapter(picker.activity, items, picker.recyclerView, new PathSelectionCallback(picker, 3));
                LinearLayoutManager layoutManager = (LinearLayoutManager) picker.recyclerView.getLayoutManager();
                picker.cache.put(trimSlashes(picker.selection), layoutManager.onSaveInstanceState());
                picker.recyclerView.setAdapter(adapter);
                picker.grainsView.setRiceGrain(picker.path);
                layoutManager.onRestoreInstanceState((Parcelable) picker.cache.get(trimSlashes(picker.path)));
                picker.initialized = false;
                picker.selection = picker.path;
                return;
            }
            default:
                return;
        }
    }

    private static String trimSlashes(String path) {
        int end = path.length();
        while (end > 0 && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(0, end);
    }
}
