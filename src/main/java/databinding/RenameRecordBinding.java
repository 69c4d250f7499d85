/*
 * Inflates the rename layout and keeps its root and title field, which is found by id once at
 * construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.qualedex.mp3.music.audio.trimmer.R;

/**
 * View binding of layout rename_record.
 */
public final class RenameRecordBinding {
    public final View root;
    public final EditText etRenameRecordTitle;

    public RenameRecordBinding(View root) {
        this.root = root;
        this.etRenameRecordTitle = root.findViewById(R.id.et_rename_record_title);
    }

    public static RenameRecordBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must place the root in a dialog
        // or view; no parent layout params apply.
        return new RenameRecordBinding(inflater.inflate(R.layout.rename_record, null, false));
    }
}
