package com.google.android.gms.internal.measurement;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.qualedex.mp3.music.audio.trimmer.R;

import app.event.MediaRecord;
import app.filepicker2.FileOpTask;
import databinding.RenameRecordBinding;
import kotlin.jvm.functions.Function0;

/**
 * Host of a name dialog. For a rename, path holds the record and callback runs once it is renamed.
 */
public final class FolderDialogHost {
    public final Object activity;
    public final Object path;
    public final Object callback;
    public Object dialog;

    /**
     * Shows the rename dialog for record, its field filled with the record's title.
     */
    public FolderDialogHost(AppCompatActivity activity, MediaRecord record, Function0 callback) {
        this.activity = activity;
        this.path = record;
        this.callback = callback;
        RenameRecordBinding binding = RenameRecordBinding.inflate(activity.getLayoutInflater());
        binding.etRenameRecordTitle.setText(record.title);
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.rename)
                .setView(binding.root)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        this.dialog = alertDialog;
        alertDialog.show();
        // Mode 2 opens the keyboard and sets the OK handler, which keeps the dialog open until a
        // valid name is taken.
        new FileOpTask(alertDialog, binding, this, 2).invoke();
    }

    public final Activity getActivity() {
        return (Activity) this.activity;
    }
}
