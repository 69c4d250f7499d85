/*
 * Renames a file through the document provider after a Boolean gate; on false it does nothing. It
 * resolves the document for the old path, renames it to the file name of newPath, and starts a
 * FileOpTask in the background. It then scans both paths with UpdateLastModifiedTask as the
 * follow-up action, which reports true. A missing document, a directory mismatch or any exception
 * reports false through BooleanCallbackRunner on the UI thread.
 */
package app.files;

import android.app.Activity;
import android.provider.DocumentsContract;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.collections.CollectionsKt;
import documents.StorageDocument;
import documents.UriDocument;
import app.extensions.ParameterCheckKt;
import app.filepicker2.FileOpTask;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.io.File;

public final class RenameFileTask extends Lambda implements Function1 {
    public final Activity activity;
    public final String path;
    public final String newPath;
    public final Function1 callback;

    public RenameFileTask(AppCompatActivity activityContext, String str, String str2, Function1 listener) {
        super(1);
        this.activity = activityContext;
        this.path = str;
        this.newPath = str2;
        this.callback = listener;
    }

    @Override // app.functions.Listener
    public final Object invoke(Object obj) {
        Activity activity = this.activity;
        String str = this.path;
        Function1 listener2 = this.callback;
        if (((Boolean) obj).booleanValue()) {
            ParameterCheckKt.checkNotNullParameter(activity, "<this>");
            ParameterCheckKt.checkNotNullParameter(str, "path");
            // buildDocumentFile is tried first; findDocumentFile is used only when it returns
            // null.
            StorageDocument buildDocumentFile = StorageUtils.buildDocumentFile(activity, str);
            if (buildDocumentFile == null) {
                buildDocumentFile = StorageUtils.findDocumentFile(activity, str);
            }
            String str2 = this.newPath;
            // The on-disk directory flag must match the document's. For example, an existing
            // folder whose document reports a file is refused with type 2, which passes false.
            if (buildDocumentFile == null || new File(str).isDirectory() != buildDocumentFile.isDirectory()) {
                activity.runOnUiThread(new BooleanCallbackRunner(2, listener2));
            } else {
                try {
                    // Only the name from getFileName is passed, so the document is renamed within
                    // its current parent.
                    DocumentsContract.renameDocument(activity.getApplicationContext().getContentResolver(), ((UriDocument) buildDocumentFile).uri, StorageUtils.getFileName(str2));
                    ParameterCheckKt.checkNotNullParameter(str2, "newPath");
                    StorageUtils.runInBackground(new FileOpTask(str, activity, str2, 4));
                    // Both paths are scanned; the new path is then passed as the task's path and
                    // the old path as its oldPath.
                    StorageUtils.scanFiles(activity, CollectionsKt.arrayListOf(new String[]{str, str2}), new UpdateLastModifiedTask(activity, str2, str, listener2));
                } catch (Exception e) {
                    StorageUtils.showErrorToast(activity, e);
                    // Any failure, including a FileNotFoundException from the provider or a failed
                    // cast to UriDocument, shows a toast and reports false (type 3).
                    activity.runOnUiThread(new BooleanCallbackRunner(3, listener2));
                }
            }
        }
        Unit unit2 = Unit.INSTANCE;
        return unit2;
    }
}
