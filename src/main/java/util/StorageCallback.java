/*
 * Completes a new-folder request once storage access has been answered. It looks up the document
 * for the requested path's parent, creates a directory under it through DocumentsContract, and on
 * success reports the path to the host's callback and closes the dialog. Every failure shows a
 * toast and leaves the dialog open.
 */
package util;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.filepicker2.FolderDialogHost;
import com.qualedex.mp3.music.audio.trimmer.R;

import app.files.StorageUtils;
import documents.StorageDocument;
import documents.UriDocument;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs once storage access was asked for a path; its work is picked by mode. A false argument
 * does nothing.
 */
public final class StorageCallback implements Function1 {
    public final Object host;
    public final String path;
    public final Object dialog;
    public final int mode;

    public StorageCallback(Object host, String path, Object dialog, int mode) {
        this.host = host;
        this.path = path;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object granted) {
        // A refusal returns Unit before anything is looked up, so no folder is created and the
        // dialog is left as it is.
        if (!((Boolean) granted).booleanValue()) {
            return Unit.INSTANCE;
        }
        switch (this.mode) {
            default: {
                // Mode 2: the new folder is made through the document tree of its parent.
                FolderDialogHost folderHost = (FolderDialogHost) this.host;
                Activity activity = folderHost.getActivity();
                // The parent is found from the parent path, and the directory named by
                // getFileName(path) is created under that document's uri.
                StorageDocument parent = StorageUtils.findDocumentFile(activity, StorageUtils.getParentPath(this.path));
                Uri created = null;
                try {
                    if (parent != null) {
                        // The directory MIME type makes createDocument make a folder rather than a
                        // file.
                        created = DocumentsContract.createDocument(activity.getContentResolver(), ((UriDocument) parent).uri,
                                "vnd.android.document/directory", StorageUtils.getFileName(this.path));
                    }
                } catch (Exception e) {
                    // On an exception the error toast is shown and the method returns before the
                    // callback or the dismiss run, so the dialog stays open.
                    StorageUtils.showErrorToast(activity, e);
                    return Unit.INSTANCE;
                }
                // A missing parent leaves created null, which gets the generic error toast. The
                // callback and the dismiss run only after a document has been made.
                if (created != null) {
                    ((Function1) folderHost.callback).invoke(this.path);
                    ((Dialog) this.dialog).dismiss();
                } else {
                    StorageUtils.showToast(activity, R.string.unknown_error_occurred);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
