/*
 * Makes the back key walk the picker up its breadcrumb trail one folder per key release, and close
 * the dialog at the first crumb.
 */
package app.filepicker2;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.qualedex.mp3.music.audio.trimmer.ui.view.TheRiceGrains;

import text.StringUtils;

public final class PickerBackKeyListener implements DialogInterface.OnKeyListener {
    public PickerBackKeyListener(FilePickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int key, KeyEvent ev) {
        FilePickerDialog picker = this.picker;
        // Back key released: go up one folder, or close the dialog at the first one
        if (key == KeyEvent.KEYCODE_BACK && ev.getAction() == KeyEvent.ACTION_UP) {
            TheRiceGrains grainsView = picker.grainsView;
            if (grainsView.getChildCount() > 1) {
                // Example: with three crumbs the last is removed, the path becomes the second
                // crumb's path without its trailing '/', and that folder is listed.
                grainsView.removeView(grainsView.getChildAt(grainsView.getChildCount() - 1));
                picker.path = StringUtils.trimEnd(grainsView.getLastItem().path, '/');
                picker.listFiles();
            } else {
                picker.dialog.dismiss();
            }
        }
        // Returns true for every key, so the dialog never handles a key itself, back presses
        // included.
        return true;
    }

    public final FilePickerDialog picker;
}
