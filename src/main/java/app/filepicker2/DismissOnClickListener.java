/*
 * Dialog button listener that dismisses the dialog whichever button index is clicked.
 */
package app.filepicker2;

import android.content.DialogInterface;

import com.qualedex.mp3.music.audio.trimmer.ui.view.SettingFragment;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int value = SettingFragment.PreferenceSettings.defaultValue;
        dialog.dismiss();
    }
}
