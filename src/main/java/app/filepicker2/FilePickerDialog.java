/*
 * Shows a folder picker dialog over a breadcrumb view (grainsView) and a list fed by FileLoadTask.
 * The constructor settles a usable start folder, wires the breadcrumb view to this object, starts
 * the first listing and builds the dialog. path is the shared state that listing, the back key,
 * item clicks and confirmation all read and rewrite, and each change of path is followed by
 * listFiles, which runs a fresh FileLoadTask. The OK button and validatePath check the current
 * path against the picker's mode, and when it fits, confirmSelection hands it to onSelected and
 * dismisses the dialog.
 */
package app.filepicker2;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qualedex.mp3.music.audio.trimmer.R;
import com.qualedex.mp3.music.audio.trimmer.ui.view.ACustomRecyclerView;
import com.qualedex.mp3.music.audio.trimmer.ui.view.CustomScroller;
import com.qualedex.mp3.music.audio.trimmer.ui.view.FolderSelectedCallback;
import com.qualedex.mp3.music.audio.trimmer.ui.view.TheRiceGrains;

import app.extensions.ParameterCheckKt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import documents.StorageDocument;
import documents.UriDocument;
import kotlin.jvm.functions.Function1;
import queries.DocumentQueries;
import app.files.StorageUtils;
import text.StringUtils;

import java.io.File;
import java.util.HashMap;

public final class FilePickerDialog implements BreadcrumbListener {
    /**
     * Set false by the only constructor, so validatePath accepts folders and tapped file items are
     * ignored.
     */
    public final boolean fileMode;
    public boolean initialized;
    public final AppCompatActivity activity;
    /**
     * Current folder; it is rewritten on navigation and read by every listing run.
     */
    public String path;
    public final boolean grainLayout;
    public final TheRiceGrains grainsView;
    public final ACustomRecyclerView recyclerView;
    public final CustomScroller scroller;
    public final Function1 onSelected;
    public final View dialogView;
    public final AppCompatDialog dialog;
    public String selection;
    public final HashMap cache;

    public FilePickerDialog(AppCompatActivity activity, String initialPath, FolderSelectedCallback onActionCallback) {
        this.activity = activity;
        this.path = initialPath;
        this.fileMode = false;
        this.onSelected = onActionCallback;
        this.grainLayout = true;
        this.selection = "";
        this.cache = new HashMap();
        this.initialized = true;
        View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_filepicker, null);
        this.dialogView = inflate;
        View findViewById = inflate.findViewById(R.id.ricegrains_filepicker);
        this.grainsView = (TheRiceGrains) findViewById;
        View fabOk = inflate.findViewById(R.id.fab_filepicker);
        FloatingActionButton fabOk_ = (FloatingActionButton) fabOk;
        View findViewById2 = inflate.findViewById(R.id.rv_filepicker);
        this.recyclerView = (ACustomRecyclerView) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.customscroller_filepicker);
        this.scroller = (CustomScroller) findViewById3;
        String path = this.path;
        // Fall back to the default folder when the start path does not exist
        String otgPath = ParameterCheckKt.getOtgPath(activity);
        // An OTG path is checked through its document and any other path through java.io.File; if
        // either is missing, the picker falls back to internal storage.
        if (otgPath.length() <= 0 || !path.startsWith(otgPath)) {
            if (!new File(path).exists()) {
                this.path = ParameterCheckKt.getInternalStoragePath(activity);
            }
        } else {
            UriDocument otgDocument = StorageUtils.getOtgDocument(path, null, activity);
            if (otgDocument == null || !otgDocument.exists()) {
                this.path = ParameterCheckKt.getInternalStoragePath(activity);
            }
        }

        // A start path that names a file is replaced by its parent, so listing begins at a folder.
        if (!StorageUtils.isDirectory(activity, this.path)) {
            this.path = StorageUtils.getParentPath(this.path);
        }
        String str = this.path;
        String absolutePath = activity.getFilesDir().getAbsolutePath();
        // Paths inside the app's private files folder are not offered; the picker starts at
        // internal storage instead.
        if (StringUtils.startsWith(str, absolutePath)) {
            this.path = ParameterCheckKt.getInternalStoragePath(activity);
        }
        TheRiceGrains amazingBreadCrumbView = this.grainsView;
        // The breadcrumb view reports taps back to this object as its BreadcrumbListener.
        amazingBreadCrumbView.setListener(this);
        amazingBreadCrumbView.textSize = amazingBreadCrumbView.getResources().getDimension(R.dimen.bigger_text);
        // Re-applies the breadcrumb view's current path after its text size is set.
        amazingBreadCrumbView.setRiceGrain(amazingBreadCrumbView.currentPath);
        // The first listing starts before the dialog exists; its result returns through
        // PathSelectionCallback mode 2.
        this.listFiles();

        AlertDialog alertDialog;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        // Cancel has no listener, so it only closes the dialog.
        alertDialogBuilder.setNegativeButton(R.string.cancel, null);
        PickerBackKeyListener onKeyListener = new PickerBackKeyListener(this);
        alertDialogBuilder.setOnKeyListener(onKeyListener);
        // The back key walks up one folder at a time and closes the dialog only at the first
        // breadcrumb.
        // The OK listener is null here, and the real handler is attached to the button after the
        // dialog is built.
        alertDialogBuilder.setPositiveButton(R.string.ok, null);
        StorageUtils.styleFab(fabOk_);
        // The floating button opens a FolderDialogHost at the current path, and its result goes
        // straight to onSelected.
        fabOk_.setOnClickListener(new PickerClickListener(this, 0));
        AlertDialog builtDialog = alertDialogBuilder.create();
        StorageUtils.showThemedDialog(activity, inflate, builtDialog, R.string.select_folder, null, 24);
        alertDialog = builtDialog;
        this.dialog = alertDialog;

        // If the button is not available yet, OK gets no
        // handler.
        View positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            // OK runs validatePath, which closes the dialog only if the path passes the check.
            positiveButton.setOnClickListener(new PickerClickListener(this, 1));
            return;
        }
    }

    /**
     * Trims trailing '/' with StringUtils.trimEnd except for a one-character path, so "/" stays
     * "/" while "/storage/Music/" becomes "/storage/Music". The trimmed path is stored and handed
     * to onSelected, and then the dialog is dismissed.
     */
    public final void confirmSelection() {
        boolean isSingleChar = this.path.length() == 1;
        String path = this.path;
        if (!isSingleChar) {
            path = StringUtils.trimEnd(path, '/');
        }
        this.path = path;
        this.onSelected.invoke(path);
        this.dialog.dismiss();
    }

    /**
     * Confirms only a path that matches the mode: an existing folder in folder mode, a file in
     * file mode. OTG paths are looked up as documents and built if not found, and a path with no
     * document is ignored; other paths go through java.io.File. A path that fails the check leaves
     * the dialog open with no message.
     */
    public final void validatePath() {
        String str = this.path;
        AppCompatActivity activity = this.activity;
        boolean fileMode = this.fileMode;
        if (StorageUtils.isOtgPath(activity, str)) {
            String path = this.path;
            StorageDocument document = StorageUtils.findDocumentFile(activity, path);
            if (document == null) {
                document = StorageUtils.buildDocumentFile(activity, path);
            }
            if (document == null) {
                return;
            }

            // In file mode, a real file mime type breaks out of this block to confirm. Otherwise
            // the check below returns in file mode, and in folder mode it returns unless the
            // document is a folder.
            checkType: {
                if (fileMode) {
                    // A file is accepted only when it has a mime type that is not a folder's
                    UriDocument uriDocument = (UriDocument) document;
                    Uri uri = uriDocument.uri;
                    Context context = uriDocument.context;
                    switch (uriDocument.kind) {
                        case 0:
                            {
                                String mimeType = DocumentQueries.queryString(context, uri, "mime_type");
                                if (!"vnd.android.document/directory".equals(mimeType) && !TextUtils.isEmpty(mimeType)) {
                                    break checkType;
                                }
                                break;
                            }
                        default:
                            {
                                String mimeType = DocumentQueries.queryString(context, uri, "mime_type");
                                if (!"vnd.android.document/directory".equals(mimeType) && !TextUtils.isEmpty(mimeType)) {
                                    break checkType;
                                }
                                break;
                            }
                    }
                }
                if (fileMode || !document.isDirectory()) {
                    return;
                }
            }

            this.confirmSelection();

        } else {
            File file = new File(this.path);
            if (!this.fileMode || !file.isFile()) {
                if (!this.fileMode && file.isDirectory()) {
                    this.confirmSelection();
                    return;

                }
                return;
            }


            this.confirmSelection();
            return;
        }
    }

    /**
     * Each call creates a new task for the current path and hands it to
     * StorageUtils.runInBackground; the results arrive later through PathSelectionCallback.
     */
    public final void listFiles() {
        FileLoadTask task = new FileLoadTask(this, 0);
        StorageUtils.runInBackground(task);

    }
}
