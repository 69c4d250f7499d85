/*
 * Second stage of a file delete, run with a Boolean that gates all work: on false it returns
 * without touching storage or the callback. On true it resolves the path to a document through
 * StorageUtils.buildDocumentFile and deletes it with DocumentsContract, then falls back to the
 * document found by StorageUtils.findDocumentFile. Only when one of these deletes succeeds does it
 * call deleteFileAsync for the path and pass true to the callback. Every failing route returns
 * without calling the callback.
 */
package app.files;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import documents.StorageDocument;
import documents.UriDocument;
import app.event.FileDirItem;
import app.extensions.ParameterCheckKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import queries.DocumentQueries;
import kotlin.Unit;

public final class DeleteFileCallback extends Lambda implements Function1 {
    public final Activity activity;
    public final FileDirItem fileItem;
    public final boolean recursive;
    public final Function1 callback;

    public DeleteFileCallback(Activity activity, FileDirItem fileDirItem, boolean z, Function1 listener) {
        super(1);
        this.activity = activity;
        this.fileItem = fileDirItem;
        this.recursive = z;
        this.callback = listener;
    }

    @Override // app.functions.Listener
    public final Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            Activity activity = this.activity;
            ParameterCheckKt.checkNotNullParameter(activity, "<this>");
            FileDirItem fileItem = this.fileItem;
            ParameterCheckKt.checkNotNullParameter(fileItem, "fileItemDir");
            String str = fileItem.path;
            ParameterCheckKt.checkNotNullParameter(str, "path");
            UriDocument buildDocumentFile = StorageUtils.buildDocumentFile(activity, str);
            boolean z = false;
            boolean z2 = this.recursive;
            boolean z4 = false;
            if (buildDocumentFile != null) {
                String mimeType = DocumentQueries.queryString(buildDocumentFile.context, buildDocumentFile.uri, "mime_type");
                // A document counts as a file when its mime_type is non-empty and not the
                // directory type. A null document leaves z false.
                z = !"vnd.android.document/directory".equals(mimeType) && !TextUtils.isEmpty(mimeType);
            }
            // Files are always removed, folders only when deleting recursively
            if (z || z2) {
                try {
                    ContentResolver contentResolver = activity.getContentResolver();
                    Uri uri;
                    if (buildDocumentFile != null) {
                        uri = buildDocumentFile.uri;
                    } else {
                        uri = null;
                    }
                    // Any exception in this block, from the null check or from deleteDocument, is
                    // ignored and leaves z4 false, so the fallback below runs.
                    ParameterCheckKt.checkNotNull(uri);
                    z4 = DocumentsContract.deleteDocument(contentResolver, uri);
                } catch (Exception unused) {
                }
            }
            if (!z4) {
                // Second attempt through the document found for the path
                StorageDocument findDocumentFile = StorageUtils.findDocumentFile(activity, str);
                // The found document must agree with the item on being a directory. For example, a
                // FileDirItem marked as a folder whose document is a file ends here with no
                // callback.
                if (findDocumentFile == null || fileItem.isDirectory != findDocumentFile.isDirectory()) {
                    return Unit.INSTANCE;
                }
                try {
                    // A found document that is not a UriDocument fails this cast and lands in the
                    // catch below.
                    UriDocument documentTreeRef = (UriDocument) findDocumentFile;
                    String mimeType2 = DocumentQueries.queryString(documentTreeRef.context, documentTreeRef.uri, "mime_type");
                    boolean z3 = !"vnd.android.document/directory".equals(mimeType2) && !TextUtils.isEmpty(mimeType2);
                    // Same rule as the first attempt: a folder is deleted only when recursive is
                    // set.
                    if (!z3 && !z2) {
                        return Unit.INSTANCE;
                    }
                    if (!DocumentsContract.deleteDocument(activity.getApplicationContext().getContentResolver(), ((UriDocument) findDocumentFile).uri)) {
                        return Unit.INSTANCE;
                    }
                } catch (Exception unused2) {
                    // Any exception in the fallback overwrites the saved TREE_URI and PATH_SD_CARD
                    // preferences before returning.
                    ParameterCheckKt.getPreferences(activity).edit().putString("TREE_URI", "").apply();
                    ParameterCheckKt.getPreferences(activity).edit().putString("PATH_SD_CARD", "").apply();
                    return Unit.INSTANCE;
                }
            }
            // Reached only after deleteDocument returned true in one of the two attempts.
            StorageUtils.deleteFileAsync(activity, str);
            Function1 listener = this.callback;
            if (listener != null) {
                listener.invoke(true);
            }
        }
        Unit unit2 = Unit.INSTANCE;
        return unit2;
    }
}
