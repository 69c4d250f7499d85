package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.qualedex.mp3.music.audio.trimmer.R;

import app.filepicker2.FileOpTask;
import kotlin.jvm.functions.Function1;

/**
 * A dialog host whose role is picked by its constructor. (activity, path, callback) is the
 * new-folder dialog: its OK button (DialogClickListener mode 1) makes the folder inside path and
 * hands the new folder's path to callback.
 */
public final class c_2 {
    public final Object activity;
    public final Object path;
    public final Object callback;

    public c_2(AppCompatActivity activity, String path, Function1 callback) {
        this.activity = activity;
        this.path = path;
        this.callback = callback;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_create_new_folder, null);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.create_new_folder)
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        // Mode 0 opens the keyboard on the name field and attaches the OK handler.
        new FileOpTask(dialog, view, this, 0).invoke();
    }

    public final Activity getActivity() {
        return (Activity) this.activity;
    }
}
