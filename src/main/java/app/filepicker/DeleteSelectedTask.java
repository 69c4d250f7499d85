/*
 * Runs one of three jobs for a HistoryAdapter, chosen by an action code. Action 1 schedules action
 * 0 in the background and shows an interstitial. Action 0 deletes the selected records: it finds
 * the row of the current record, gathers the selected records in list order and their sorted row
 * positions, and deletes each one, either as a file or document, or as a MediaStore row. It then
 * posts the row update to the UI thread. Any other code ends the adapter's action mode and
 * refreshes the fragment's list.
 */
package app.filepicker;

import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.qualedex.mp3.music.audio.trimmer.ui.view.HistoryFragment;

import app.ads.InterstitialHelper;
import app.event.FileDirItem;
import app.event.MediaRecord;
import app.files.DeleteFileTask;
import app.files.StorageUtils;
import app.jobs.SchedulerTask;
import androidx.appcompat.app.AppCompatActivity;
import content.UriQueries;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * action is fixed at construction; any value other than 0 or 1 falls into the default branch of
 * execute.
 */
public final class DeleteSelectedTask extends Lambda implements Function0 {
    public final int action;
    public final HistoryAdapter owner;

    public DeleteSelectedTask(HistoryAdapter owner, int action) {
        super(0);
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Every case runs execute and returns Unit, so the action code matters only inside
        // execute.
        Unit unit = Unit.INSTANCE;
        switch (action) {
            case 0:
                execute();
                return unit;
            case 1:
                execute();
                return unit;
            default:
                execute();
                return unit;
        }
    }

    public final void execute() {
        int action = this.action;
        HistoryAdapter owner = this.owner;
        switch (action) {
            case 0:
                {
                    AbstractCollection set = owner.selectedIds;
                    // With no selected ids the task returns without deleting anything or posting
                    // any UI update.
                    if (!set.isEmpty()) {
                        Iterator iterator = owner.records.iterator();
                        // i ends as the list index of the record whose id equals owner.currentId,
                        // or -1 if none matches; for example, ids [7, 3, 9] with currentId 9 give
                        // 2.
                        int i = 0;
                        while (true) {
                            if (!iterator.hasNext()) {
                                i = -1;
                                break;
                            } else if (((MediaRecord) iterator.next()).id == owner.currentId) {
                                break;
                            } else {
                                i++;
                            }
                        }
                        Iterable iterable = owner.records;
                        ArrayList selectedRecords = new ArrayList();
                        // Keeps the records in list order, not the order in which they were
                        // selected.
                        for (Object element : iterable) {
                            if (set.contains(((MediaRecord) element).id)) {
                                selectedRecords.add(element);
                            }
                        }
                        ArrayList positions = new ArrayList();
                        // Iterates over a toList snapshot of the set; ids for which indexOfId
                        // returns -1 are skipped, so positions can be shorter than the set.
                        for (Number id : (List<Number>) CollectionsKt.toList(set)) {
                            int index = owner.indexOfId(id.intValue());
                            if (index != -1) {
                                positions.add(Integer.valueOf(index));
                            }
                        }
                        // Sorts ascending; for example, selected rows 5, 1 and 3 become [1, 3, 5].
                        CollectionsKt.sortWith(positions, ComparisonsKt.naturalOrder());
                        // When isQOrLater returns false, each record is turned into a FileDirItem
                        // and deleted through a DeleteFileTask; otherwise it is deleted from
                        // MediaStore by id.
                        if (!StorageUtils.isQOrLater()) {
                            Iterator iterator2 = selectedRecords.iterator();
                            while (iterator2.hasNext()) {
                                MediaRecord mediaRecord = (MediaRecord) iterator2.next();
                                String path = mediaRecord.path;
                                Intrinsics.checkNotNullParameter(path, "path");
                                AppCompatActivity activityContext = owner.activity;
                                Intrinsics.checkNotNullParameter(activityContext, "context");
                                FileDirItem fileDirItem;
                                // A path that parses as a document URI is described through
                                // resolver queries for its display name, size and last-modified
                                // time; any other path is treated as a file on disk.
                                if (DocumentsContract.isDocumentUri(activityContext, Uri.parse(path))) {
                                    Uri documentUri = Uri.parse(path);
                                    String uriString = documentUri.toString();
                                    Intrinsics.checkNotNullExpressionValue(uriString, "toString(...)");
                                    Object displayName = UriQueries.queryValue(activityContext, documentUri, "_display_name");
                                    // String.valueOf turns a null display name into the text
                                    // "null" rather than failing.
                                    fileDirItem = new FileDirItem(uriString, String.valueOf(displayName), StorageUtils.isDirectoryPath(activityContext, documentUri.toString()), 0, UriQueries.queryLong(activityContext, documentUri, "_size"), UriQueries.queryLong(activityContext, documentUri, "last_modified"));
                                } else {
                                    File file = new File(path);
                                    File file2 = file;
                                    String absolutePath = file2.getAbsolutePath();
                                    Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                                    String name = file2.getName();
                                    Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                                    String absolutePath2 = file2.getAbsolutePath();
                                    Intrinsics.checkNotNullExpressionValue(absolutePath2, "getAbsolutePath(...)");
                                    boolean isDirectoryPath = StorageUtils.isDirectoryPath(activityContext, absolutePath2);
                                    // File.length and lastModified return 0 for a missing file
                                    // instead of throwing.
                                    long length = file2.length();
                                    long lastModified = file2.lastModified();
                                    fileDirItem = new FileDirItem(absolutePath, name, isDirectoryPath, 0, length, lastModified);
                                }
                                // Each record gets its own DeleteFileTask, handed to
                                // StorageUtils.runInBackground.
                                StorageUtils.runInBackground(new DeleteFileTask(activityContext, fileDirItem, false, null));
                            }
                        } else {
                            Iterator iterator3 = selectedRecords.iterator();
                            while (iterator3.hasNext()) {
                                AppCompatActivity activity2 = owner.activity;
                                StringBuilder sb = new StringBuilder();

                                // Makes one resolver delete call per record on the
                                // external_primary audio collection, with the record id bound as
                                // the selection argument for _id.
                                Uri contentUri = MediaStore.Audio.Media.getContentUri("external_primary");
                                sb.append(((MediaRecord) iterator3.next()).id);
                                activity2.getContentResolver().delete(contentUri, "_id = ?", new String[]{sb.toString()});
                            }
                        }
                        // Row updates are posted to the UI thread with the sorted positions, the
                        // removed records and the former current index; the records leave the list
                        // there, since action 1 runs this step on a background thread.
                        owner.activity.runOnUiThread(new SchedulerTask(owner, positions, selectedRecords, i, 1));
                        return;
                    }
                    return;
                }
            case 1:
                // Re-enters this class with action 0 through runInBackground, then shows the
                // interstitial from the calling thread.
                StorageUtils.runInBackground(new DeleteSelectedTask(owner, 0));
                InterstitialHelper.show(owner.activity);
                return;
            default:
                // Default action: ends the action mode first, then reloads the list; the cast
                // requires owner.fragment to be a HistoryFragment.
                owner.finishActionMode();
                ((HistoryFragment) owner.fragment).refreshList();
                return;
        }
    }
}
