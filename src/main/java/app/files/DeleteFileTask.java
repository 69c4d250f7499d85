/*
 * First stage of deleting a FileDirItem, run as a Function0 on the caller's thread. A path under
 * internal storage that cannot be written reports false at once, on the current thread rather than
 * the UI thread. Otherwise it tries a plain java.io delete, then a recursive delete for folders
 * when requested. On success it calls deleteFileAsync and posts true to the UI thread. When both
 * fail and the path is restricted, it defers to StorageUtils.checkStorageAccess with a
 * DeleteFileCallback that retries through the document provider.
 */
package app.files;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import app.event.FileDirItem;
import app.extensions.ParameterCheckKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.io.File;

public final class DeleteFileTask extends Lambda implements Function0 {
    public final Activity activity;
    public final FileDirItem fileItem;
    public final boolean recursive;
    public final Function1 callback;

    public DeleteFileTask(AppCompatActivity activityContext, FileDirItem fileDirItem, boolean z, Function1 listener) {
        super(0);
        this.activity = activityContext;
        this.fileItem = fileDirItem;
        this.recursive = z;
        this.callback = listener;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        boolean z;
        Activity activity = this.activity;
        ParameterCheckKt.checkNotNullParameter(activity, "<this>");
        FileDirItem fileItem = this.fileItem;
        ParameterCheckKt.checkNotNullParameter(fileItem, "fileItemDir");
        String str = fileItem.path;
        File file = new File(str);
        String absolutePath = file.getAbsolutePath();
        ParameterCheckKt.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        // This is a prefix match on the absolute path, so the writability check applies only to
        // paths under the internal storage path.
        if (absolutePath.startsWith(ParameterCheckKt.getInternalStoragePath(activity)) && !file.canWrite()) {
            Function1 listener = this.callback;
            if (listener != null) {
                listener.invoke(false);
            }
        } else {
            // OTG paths never take the plain delete. A path that does not exist and has length 0
            // counts as already deleted, so z becomes true without calling delete.
            if (!StorageUtils.isOtgPath(activity, str) && ((!file.exists() && file.length() == 0) || file.delete())) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                StorageUtils.deleteFileAsync(activity, str);
                // Type 0 passes true to the callback.
                activity.runOnUiThread(new BooleanCallbackRunner(0, this.callback));
            } else {
                String absolutePath2 = file.getAbsolutePath();
                ParameterCheckKt.checkNotNullExpressionValue(absolutePath2, "getAbsolutePath(...)");
                // Here z is false, so any request that is not a recursive directory delete reaches
                // the restricted-path check; a directory removed recursively is reported as deleted.
                if ((StorageUtils.isDirectoryPath(activity, absolutePath2) && this.recursive) ? !StorageUtils.deleteRecursively(file) : !z) {
                    if (StorageUtils.isRestrictedPath(activity, str)) {
                        // The DeleteFileCallback is handed to checkStorageAccess and acts only
                        // when it is later invoked with true.
                        StorageUtils.checkStorageAccess(activity, str, new DeleteFileCallback(activity, fileItem, this.recursive, this.callback));
                    }
                } else {
                    StorageUtils.deleteFileAsync(activity, str);
                    activity.runOnUiThread(new BooleanCallbackRunner(0, this.callback));
                }
            }
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
