/*
 * Opens the system folder picker (ACTION_OPEN_DOCUMENT_TREE) from an Activity when invoked as a
 * Function0. The type field picks the request code that the caller's onActivityResult will see,
 * and type 0 also sets the SHOW_ADVANCED extra.
 */
package app.files;

import android.app.Activity;
import android.content.Intent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.qualedex.mp3.music.audio.trimmer.R;

public final class FolderPickerLauncher extends Lambda implements Function0 {
    // 0 requests code 1002 with advanced storage shown, any other value requests code 1003
    public final int type;
    public final Activity activity;

    public FolderPickerLauncher(Activity activity, int i) {
        super(0);
        this.type = i;
        this.activity = activity;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        // Both branches do the same thing; the type only matters inside launchFolderPicker.
        switch (this.type) {
            case 0:
                launchFolderPicker();
                return Unit.INSTANCE;
            default:
                launchFolderPicker();
                return Unit.INSTANCE;
        }
    }

    public final void launchFolderPicker() {
        switch (this.type) {
            case 0:
                Activity activity2 = this.activity;
                Intent intent2 = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                intent2.putExtra("android.content.extra.SHOW_ADVANCED", true);
                if (intent2.resolveActivity(activity2.getPackageManager()) == null) {
                    intent2.setType("*/*");
                }
                if (intent2.resolveActivity(activity2.getPackageManager()) != null) {
                    activity2.startActivityForResult(intent2, 1002);
                } else {
                    StorageUtils.showMessage(activity2, R.string.unknown_error_occurred);
                }
                return;
            // Any type other than 0 lands here and follows the same flow, but without the
            // SHOW_ADVANCED extra and with request code 1003.
            default:
                Activity activity3 = this.activity;
                Intent intent3 = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                if (intent3.resolveActivity(activity3.getPackageManager()) == null) {
                    intent3.setType("*/*");
                }
                if (intent3.resolveActivity(activity3.getPackageManager()) != null) {
                    activity3.startActivityForResult(intent3, 1003);
                } else {
                    StorageUtils.showMessage(activity3, R.string.unknown_error_occurred);
                }
                return;
        }
    }
}
