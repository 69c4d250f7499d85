/*
 * Handles a finished file load on the trim screen. It dismisses the loading dialog, asks the
 * content resolver for the file's display name, and derives the duration from the fragment's
 * loaded SoundFile. Text views that are null are skipped, so the task can still run when the views
 * are gone.
 */
package tasks;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.appcompat.app.AlertDialog;

import com.qualedex.mp3.music.audio.trimmer.ui.view.TrimFragment;

import java.util.Locale;

import audio.SoundFile;

/**
 * kind 18: a file has loaded. Closes the loading dialog and shows the file's name and duration.
 */
public final class UriTask implements Runnable {
    public final AlertDialog dialog;
    public final TrimFragment fragment;
    public final Uri uri;
    public final int kind;

    public UriTask(AlertDialog dialog, TrimFragment fragment, Uri uri, int kind) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 18: {
                // Any exception from dismiss is dropped so the name and duration are still shown.
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                // The display name from the provider, else the last part of the path
                String name = uri.getLastPathSegment();
                // Try-with-resources closes the cursor, and a null cursor is allowed there. Any
                // failure of the query leaves the last path segment as the name.
                try (Cursor cursor = fragment.getContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                        name = cursor.getString(0);
                    }
                } catch (Exception ignored) {
                }
                if (fragment.nameText != null) {
                    fragment.nameText.setText(name);
                }
                SoundFile soundFile = fragment.soundFile;
                // The sample count is widened to long before it is multiplied by 1000, so large
                // files do not overflow int. For example, 1,323,000 samples at 44,100 Hz give
                // 30,000 ms.
                long ms = (long) soundFile.mNumSamples * 1000 / soundFile.sampleRate;
                if (fragment.durationText != null) {
                    // Locale.US keeps the digits ASCII, and hours are not wrapped. For example,
                    // 3,723,456 ms gives 1 h, 62 % 60 = 2 min, 3723 % 60 = 3 s and 456 ms, printed
                    // as 01:02:03.456.
                    fragment.durationText.setText(String.format(Locale.US, "Duration: %02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000));
                }
                return;
            }
        }
    }
}
