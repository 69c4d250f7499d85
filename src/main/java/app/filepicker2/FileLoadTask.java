/*
 * Builds the listing of the picker's current folder and hands it to a PathSelectionCallback, which
 * posts it to the UI thread. For a path on OTG storage it starts at the saved OTG tree root, walks
 * down the path's segments by name, and turns each visible child document into a FileDirItem with
 * size, child count and modification time taken from document queries. For any other path it lists
 * the folder with java.io.File. A mode other than 0 instead records the list's scroll offset in
 * the picker's scroller. Checked exceptions raised while listing pass up unwrapped through
 * rethrow.
 */
package app.filepicker2;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.extensions.ParameterCheckKt;
import collections.CollectionUtils;
import kotlin.collections.CollectionsKt;
import androidx.appcompat.app.AppCompatActivity;
import documents.StorageDocument;
import documents.UriDocument;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.event.FileDirItem;
import queries.DocumentQueries;
import kotlin.Unit;
import app.files.StorageUtils;
import text.StringUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Wrapped as a Kotlin Function0 so it can be passed to StorageUtils.runInBackground; invoke
 * delegates to loadFiles whatever the mode.
 */
public final class FileLoadTask extends Lambda implements Function0 {
    public final FilePickerDialog picker;
    /**
     * 0 lists the folder at picker.path; any other value stores the recycler's scroll offset.
     */
    public final int mode;
    public FileLoadTask(FilePickerDialog picker, int mode) {
        super(0);
        this.mode = mode;
        this.picker = picker;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (mode){
            case 0:
                loadFiles();
                return unit;
            default:
                loadFiles();
                return unit;
        }
    }

    public final void loadFiles() {
        int mode = this.mode;
        FilePickerDialog picker = this.picker;

        switch (mode) {
            case 0:
                try {
                    String path = picker.path;
                    // Mode 2 receives the finished list and posts it to the UI thread, so building
                    // the items here touches no views.
                    PathSelectionCallback pathSelectionCallback = new PathSelectionCallback(picker, 2);
                    AppCompatActivity activity = picker.activity;
                    ArrayList arrayList;
                    // OTG paths are read through the saved OTG tree URI; other paths are read as
                    // plain files.
                    if (StorageUtils.isOtgPath(activity, path)) {
                        ArrayList arrayList2 = new ArrayList();
                        StorageDocument document;
                        try {
                            Context applicationContext = activity.getApplicationContext();
                            // Resolves the root document of the saved tree URI; a missing or
                            // malformed saved value can make this throw and land in the catch
                            // below.
                            Uri treeUri = Uri.parse(ParameterCheckKt.getOtgTreeUri(activity));
                            Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri,
                                    DocumentsContract.getTreeDocumentId(treeUri));
                            document = new UriDocument(applicationContext, documentUri, 1);
                        } catch (Exception e) {
                            // The stored OTG access is unusable, forget it
                            StorageUtils.showError(activity, e);
                            ParameterCheckKt.getPrefs(activity).edit().putString("REAL_PATH_OTG", "").apply();
                            ParameterCheckKt.getPrefs(activity).edit().putString("TREE_URI_OTG", "").apply();
                            ParameterCheckKt.getPrefs(activity).edit().putString("otg_partition", "").apply();
                            // Leaving document null skips the walk, so an empty list reaches the
                            // callback instead of a failure.
                            document = null;
                        }
                        if (document != null) {
                            List segments = StringUtils.split(path, new String[]{"/"});

                            // Drop trailing empty segments
                            List trimmedSegments;
                            // Example: segments ["otg:", "Music", ""] scan back to "Music" at
                            // index 1; after previous(), nextIndex() is 1, so take keeps 2 items.
                            // An empty or all-empty input gives an empty list.
                            trim: {
                                if (!segments.isEmpty()) {
                                    ListIterator listIterator = segments.listIterator(segments.size());
                                    while (listIterator.hasPrevious()) {
                                        if (((String) listIterator.previous()).length() != 0) {
                                            trimmedSegments = CollectionUtils.take((Iterable) segments, listIterator.nextIndex() + 1);
                                            break trim;
                                        }
                                    }
                                }
                                trimmedSegments = CollectionsKt.emptyList();
                            }

                            // Walk down from the OTG root to the document of the current path
                            for (String str : (List<String>) trimmedSegments) {
                                // path does not change inside the loop, so at the OTG root this
                                // stops on the first segment and the root itself is listed.
                                if (path.equals(ParameterCheckKt.getOtgPath(activity))) {
                                    break;
                                }
                                // The root marker and empty segments carry no folder name. A
                                // segment with no matching child leaves document where it is, so
                                // the walk goes on from the last match.
                                if (!str.equals("otg:") && !str.equals("")) {
                                    StorageDocument[] children = document.listFiles();
                                    StorageDocument match = null;
                                    for (StorageDocument child : children) {
                                        if (str.equals(child.getName())) {
                                            match = child;
                                            break;
                                        }
                                    }
                                    if (match != null) {
                                        document = match;
                                    }
                                }
                            }
                            // Only children that still report exists() are kept.
                            StorageDocument[] entries = document.listFiles();
                            ArrayList arrayList3 = new ArrayList();
                            for (StorageDocument entry : entries) {
                                if (entry.exists()) {
                                    arrayList3.add(entry);
                                }
                            }
                            // Each child's URI is expected to begin with this prefix; what follows
                            // is the child's percent-encoded path within the partition.
                            String prefix = ParameterCheckKt.getOtgTreeUri(activity) + "/document/"
                                    + ParameterCheckKt.getOtgPartition(activity) + "%3A";
                            for (StorageDocument entry : (ArrayList<StorageDocument>) arrayList3) {
                                String name = entry.getName();
                                // Names starting with a dot are treated as hidden and left out.
                                if (!name.startsWith(".")) {
                                    boolean isDirectory = entry.isDirectory();
                                    // Every child is cast to UriDocument to reach its URI, context
                                    // and kind for the column queries.
                                    UriDocument uriDocument = (UriDocument) entry;
                                    String uri = uriDocument.uri.toString();
                                    // Example: a child URI of prefix + "Music%2Fa.mp3" leaves
                                    // "Music%2Fa.mp3", which decodes to "Music/a.mp3" and gives
                                    // the OTG path plus "/Music/a.mp3".
                                    String substring = uri.substring(prefix.length());
                                    String entryPath = ParameterCheckKt.getOtgPath(activity) + "/" +
                                            URLDecoder.decode(substring, "UTF-8");
                                    boolean isDirectory2 = entry.isDirectory();
                                    int kind = uriDocument.kind;
                                    long documentSize;
                                    // Folders take their size from StorageUtils.getDocumentSize;
                                    // files read the _size column of their document row.
                                    if (isDirectory2) {
                                        documentSize = StorageUtils.getDocumentSize(entry);
                                    } else {
                                        Uri sizeUri = uriDocument.uri;
                                        Context sizeContext = uriDocument.context;
                                        switch (kind) {
                                            case 0:
                                                documentSize = DocumentQueries.queryLong(sizeContext, sizeUri, "_size");
                                                break;
                                            default:
                                                documentSize = DocumentQueries.queryLong(sizeContext, sizeUri, "_size");
                                                break;
                                        }
                                    }
                                    // Folders report how many documents listFiles returns; files
                                    // report 0.
                                    int childCount = isDirectory ? entry.listFiles().length : 0;
                                    Uri modifiedUri = uriDocument.uri;
                                    Context modifiedContext = uriDocument.context;
                                    long lastModified;
                                    switch (kind) {
                                        case 0:
                                            lastModified = DocumentQueries.queryLong(modifiedContext, modifiedUri, "last_modified");
                                            break;
                                        default:
                                            lastModified = DocumentQueries.queryLong(modifiedContext, modifiedUri, "last_modified");
                                            break;
                                    }
                                    arrayList2.add(new FileDirItem(entryPath, name, isDirectory, childCount, documentSize, lastModified));
                                }
                            }
                        }
                        arrayList = arrayList2;
                    } else {
                        ArrayList arrayList4 = new ArrayList();
                        // listFiles returns null when the path is not a folder or cannot be read,
                        // and the empty list is then delivered.
                        File[] listFiles = new File(path).listFiles();
                        if (listFiles == null) {
                            arrayList = arrayList4;
                        } else {
                            for (File file : listFiles) {
                                // Hidden files are skipped, and hidden children are left out of
                                // each folder's count.
                                if (!file.isHidden()) {
                                    String absolutePath = file.getAbsolutePath();
                                    String str2 = StorageUtils.getFileName(absolutePath);
                                    boolean isDirectory = file.isDirectory();
                                    long folderSize = isDirectory ? StorageUtils.getFolderSize(file) : file.length();
                                    boolean isDirectory2 = file.isDirectory();
                                    // For a plain file listFiles is null, so its child count stays
                                    // 0.
                                    File[] listFiles2 = file.listFiles();
                                    int size = 0;
                                    if (listFiles2 != null) {
                                        ArrayList arrayList5 = new ArrayList();
                                        for (File file2 : listFiles2) {
                                            if (!file2.isHidden()) {
                                                arrayList5.add(file2);
                                            }
                                        }
                                        size = arrayList5.size();
                                    }
                                    // Local items carry 0 as their modification time.
                                    arrayList4.add(new FileDirItem(absolutePath, str2, isDirectory2, size, folderSize, 0L));
                                }
                            }
                            arrayList = arrayList4;
                        }
                    }
                    // Both branches deliver their list through the same callback, an empty one
                    // included.
                    pathSelectionCallback.invoke(arrayList);
                    return;
                } catch (Throwable th) {
                    // URLDecoder.decode declares a checked exception; rethrow lets it escape
                    // loadFiles, which declares none, without wrapping it.
                    throw rethrow(th);
                }
            default:
                // Saves the current vertical scroll offset of the list in the scroller.
                picker.scroller.setScrollToY(picker.recyclerView.computeVerticalScrollOffset());
                return;

        }

    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
