/*
 * Handles the picker's two buttons. Action 0, the floating button, opens a FolderDialogHost at the
 * current path, and its result goes straight to onSelected; any other action, the OK button, runs
 * validatePath.
 */
package app.filepicker2;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class PickerClickListener implements View.OnClickListener {
    public PickerClickListener(FilePickerDialog filePickerDialog, int mode) {
        this.action = mode;
        this.picker = filePickerDialog;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        FilePickerDialog picker = this.picker;
        switch (action) {
            case 0:
                String path = picker.path;
                PathSelectionCallback pathSelectionCallback = new PathSelectionCallback(picker, 0);
                AppCompatActivity activity = picker.activity;
                new FolderDialogHost(activity, path, pathSelectionCallback);
                return;
            default:
                picker.validatePath();
                return;
        }
    }

    public final int action;
    public final FilePickerDialog picker;
}
