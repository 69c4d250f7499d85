/*
 * Builds and shows a name dialog whose OK button gets no listener at build time, then passes the
 * dialog, its view and this host to FileOpTask, which wires the keyboard and the OK handler by
 * mode. The fields keep activity, target and callback as Object so that handler can read them back
 * from the host, casting each by the dialog's role. Each constructor shows the dialog before
 * FileOpTask runs, so the task always works on a dialog already on screen.
 */
package app.filepicker2;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.qualedex.mp3.music.audio.trimmer.R;

import app.event.MediaRecord;
import databinding.RenameRecordBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Host of a name dialog, its role picked by its constructor. (activity, path, callback) is the
 * new-folder dialog: its OK button (DialogClickListener mode 1) makes the folder inside path and
 * hands the new folder's path to callback. For a rename, path holds the record and callback runs
 * once it is renamed.
 */
public final class FolderDialogHost {
    public final Object activity;
    /**
     * A String folder path for the new-folder dialog and a MediaRecord for a rename; a reader must
     * cast by the role.
     */
    public final Object path;
    /**
     * A Function1 taking the new folder's path, or a Function0 for a rename; UiStepTask mode 22
     * invokes the Function0 form.
     */
    public final Object callback;

    public FolderDialogHost(AppCompatActivity activity, String path, Function1 callback) {
        this.activity = activity;
        this.path = path;
        this.callback = callback;
        // Inflated with no parent, as the dialog supplies the frame the view sits in.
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
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        alertDialog.show();
        // Mode 2 opens the keyboard and sets the OK handler, which keeps the dialog open until a
        // valid name is taken.
        new FileOpTask(alertDialog, binding, this, 2).invoke();
    }

    public final Activity getActivity() {
        return (Activity) this.activity;
    }
}
