/*
 * Executes one deferred UI step chosen by mode, with target and extra cast to the types that case
 * needs. In mode 21 the loaded folder's items replace the picker's adapter, and the layout
 * manager's saved state is cached per folder, keyed by the path with trailing slashes trimmed. The
 * picker's selection names the folder currently shown and path the one being shown next. Once the
 * swap is done, selection takes path's value, so the cache key and the visible folder stay in
 * step.
 */
package app.filepicker2;

import android.app.Dialog;
import android.os.Parcelable;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.qualedex.mp3.music.audio.trimmer.ui.view.TrimFragment;

import app.filepicker.FilePickerAdapter;
import app.filepicker2.FilePickerDialog;
import app.filepicker2.PathSelectionCallback;
import app.filepicker2.TrimClickListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.functions.Function0;

/**
 * Runs one UI step chosen by mode on target and extra. 21: the folder picker (target) shows a
 * loaded folder (extra), folders first, keeping each folder's scroll position for when it is shown
 * again. 22: a rename ended, so the dialog (extra)
 * closes and the host's (target) callback runs. 23: a load failed, so the loading dialog (target)
 * closes and the trim screen (extra) goes back to its state before the pick.
 */
public final class UiStepTask implements Runnable {
    public final Object target;
    public final int mode;
    public final Object extra;

    public UiStepTask(Object target, int mode, Object extra) {
        this.target = target;
        this.mode = mode;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 21: {
                FilePickerDialog picker = (FilePickerDialog) this.target;
                // Copied so that sorting leaves the caller's list untouched; Collections.sort
                // needs the items to be Comparable.
                ArrayList items = new ArrayList((List) this.extra);
                Collections.sort(items);
                FilePickerAdapter adapter = new FilePickerAdapter(picker.activity, items, picker.recyclerView, new PathSelectionCallback(picker, 3));
                LinearLayoutManager layoutManager = (LinearLayoutManager) picker.recyclerView.getLayoutManager();
                // The folder being left is saved under selection before the adapter is swapped,
                // while the layout manager still holds that folder's position.
                picker.cache.put(trimSlashes(picker.selection), layoutManager.onSaveInstanceState());
                picker.recyclerView.setAdapter(adapter);
                picker.grainsView.setRiceGrain(picker.path);
                // A folder shown before gets its cached position back, so returning to it does not
                // start from the top.
                layoutManager.onRestoreInstanceState((Parcelable) picker.cache.get(trimSlashes(picker.path)));
                picker.initialized = false;
                // selection now names the shown folder, so the next switch saves its state under
                // this key.
                picker.selection = picker.path;
                return;
            }
            case 22: {
                FolderDialogHost host = (FolderDialogHost) this.target;
                ((Dialog) this.extra).dismiss();
                ((Function0) host.callback).invoke();
                return;
            }
            case 23: {
                // Any exception from dismiss is dropped, so the trim screen is still restored when
                // the dialog cannot be closed.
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

    /**
     * Trailing slashes are stripped so each folder keeps a single cache slot. For example,
     * "/Music/" and "/Music//" both give "/Music".
     */
    private static String trimSlashes(String path) {
        int end = path.length();
        while (end > 0 && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(0, end);
    }
}
