/*
 * A no-argument Kotlin lambda that runs one of several dialog or file steps, picked by mode, with
 * three untyped slots whose meaning changes per mode. Modes 0 and 2 show the keyboard for a name
 * field and replace the positive button's listener. Mode 1 renames a media record, then posts a
 * UiStepTask. Mode 3 posts a callback runner and refreshes the media store for one path. Any other
 * mode rewrites the MediaStore Files row of an old path to a new one, and mode 1 chains into mode
 * 3 when the renamed item is a directory.
 */
package app.filepicker2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.applovin.impl.adview.activity.dialog.DialogClickListener;
import com.qualedex.mp3.music.audio.trimmer.R;

import java.io.File;
import java.util.ArrayList;

import app.datastore.DataStoreFileTask;
import app.event.MediaRecord;
import app.files.BooleanCallbackRunner;
import app.files.RenameFileTask;
import app.files.StorageUtils;
import app.utils.MediaUtils;
import text.StringUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import kotlin.Unit;
import l.FileNameBuilder;
import app.extensions.ParameterCheckKt;
import databinding.RenameRecordBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class FileOpTask extends Lambda implements Function0 {
    public final int mode;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Rename constructor: fixes mode 1 and stores the host in primary, the new name in secondary
     * and the dialog in tertiary, the slots execute reads for that mode.
     */
    public FileOpTask(final AlertDialog dialog, final FolderDialogHost recordHolder, final String newName) {
        super(0);
        this.mode = 1;
        this.primary = recordHolder;
        this.secondary = newName;
        this.tertiary = dialog;
    }

    @Override
    public final Object invoke() {
        // Function0 must return an object, so every mode runs execute and returns Unit.
        final Unit a = Unit.INSTANCE;
        switch (this.mode) {
            default: {
                this.execute();
                return a;
            }
            case 0: {
                this.execute();
                return a;
            }
            case 1: {
                this.execute();
                return a;
            }
            case 2: {
                this.execute();
                return a;
            }
            case 3: {
                this.execute();
                return a;
            }
        }
    }

    public final void execute() {
        switch (this.mode) {
            case 0:
                final AlertDialog alertDialogHolder = (AlertDialog) this.tertiary;
                ParameterCheckKt.checkNotNullValue(alertDialogHolder, "$this_apply");
                final View view = (View) this.primary;
                // Mode 0 reads primary as the dialog's root view, secondary as the
                // FolderDialogHost and tertiary as the AlertDialog.
                final View viewById = view.findViewById(R.id.folder_name);
                ParameterCheckKt.checkNotNullValue(viewById, "findViewById(...)");
                StorageUtils.showKeyboard(alertDialogHolder, (EditText)viewById);
                // Setting the button's own listener keeps
                // the dialog open on click unless that listener dismisses it.
                alertDialogHolder.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogClickListener(view, (FolderDialogHost) this.secondary,alertDialogHolder, 1));
                break;
            case 1: {
                final String newName = ((String) this.secondary);
                FolderDialogHost host = ((FolderDialogHost)this.primary);
                AppCompatActivity context = (AppCompatActivity) host.activity;
                MediaRecord mediaRecord = (MediaRecord) host.path;
                // On Q or later the rename only updates the audio row in MediaStore, addressed by
                // the record id; earlier versions rename the file on disk.
                if(StorageUtils.isQOrLater()) {
                    String extension = StorageUtils.getExtension(mediaRecord.title);
                    // The extension comes from the old title, and '.' plus that extension is
                    // passed to removeSuffix on newName before FileNameBuilder.build joins name,
                    // dot and extension, so the record keeps its old extension.
                    String formatStr = FileNameBuilder.build(StringUtils.removeSuffix(".".concat(extension), newName),".", extension);
                    ContentValues values = new ContentValues();
                    values.put("mime_type", MediaUtils.getMimeType(formatStr));
                    // The title comes from newName through trimAfterLast on '.', with newName
                    // itself as the fallback argument, while the display name gets the full built
                    // file name.
                    values.put("title", StringUtils.trimAfterLast(newName, '.', newName));
                    values.put("_display_name", formatStr);
                    Uri uri = StorageUtils.getAudioUri(mediaRecord.id);
                    ContentResolver resolver = context.getContentResolver();
                    resolver.update(uri, values, null, null);
                } else {
                    String extension = StorageUtils.getExtension(mediaRecord.title);
                    String formatStr = FileNameBuilder.build(StringUtils.removeSuffix(".".concat(extension), newName),".", extension);
                    String path = mediaRecord.path;
                    String parentPath = StorageUtils.getParentPath(path);
                    // The target stays in the same folder as the old path; only the file name part
                    // changes.
                    String fileName = new File(parentPath, formatStr).getAbsolutePath();
                    ParameterCheckKt.checkNotNull(fileName);

                    ParameterCheckKt.checkNotNullParameter(context, "<this>");
                    // Paths flagged as restricted are not renamed here; a RenameFileTask is handed
                    // to checkStorageAccess instead.
                    if (StorageUtils.isRestrictedPath(context, fileName)) {
                        RenameFileTask renameTask = new RenameFileTask(context, path, fileName, null);
                        StorageUtils.checkStorageAccess(context, fileName, renameTask);
                    } else if (new File(path).renameTo(new File(fileName))) {
                        if (new File(fileName).isDirectory()) {
                            StorageUtils.deleteFileAsync(context, path);
                            ArrayList<String> arrayList = CollectionsKt.arrayListOf(fileName);
                            // By the general constructor's argument order this puts the context in
                            // tertiary and the new path in primary, with no listener in secondary,
                            // matching what mode 3 reads after the scan.
                            Function0 invokable = new FileOpTask(context, fileName, null, 3);
                            StorageUtils.scanFiles(context, arrayList, invokable);
                        } else {
                            SharedPreferences preferences = ParameterCheckKt.getPreferences(context);
                            // KEEP_LAST_MODIFIED defaults to true; only when it is false is the
                            // renamed file's timestamp set to now.
                            boolean keepLastModified = preferences.getBoolean("KEEP_LAST_MODIFIED", true);
                            if (!keepLastModified) {
                                new File(fileName).setLastModified(System.currentTimeMillis());
                            }
                            StorageUtils.deleteFileAsync(context, path);
                            ArrayList<String> arrayList = CollectionsKt.arrayListOf(fileName);
                            DataStoreFileTask invokable = new DataStoreFileTask(2, context, null);
                            StorageUtils.refreshMediaStore(context, arrayList, invokable);
                        }
                    } else {
                        BooleanCallbackRunner runner = new BooleanCallbackRunner(1, null);
                        context.runOnUiThread(runner);
                    }
                }

                // Runs after whichever branch above was taken, including a failed rename or one
                // left to checkStorageAccess, so the UiStepTask with the dialog is posted in each
                // case.
                Activity activity = host.getActivity();
                Runnable runnable = new UiStepTask(host, 22,
                         (AlertDialog) this.tertiary);
                activity.runOnUiThread(runnable);
                break;
            }
            case 2:
                final AlertDialog alertDialogHolder2 = (AlertDialog) this.tertiary;
                ParameterCheckKt.checkNotNullValue(alertDialogHolder2, "$this_apply");
                // Mode 2 mirrors mode 0 but reads primary as the rename binding and gives the
                // button listener kind 2.
                final RenameRecordBinding renameRecordBinding = (RenameRecordBinding) this.primary;
                final EditText editText = renameRecordBinding.etRenameRecordTitle;
                ParameterCheckKt.checkNotNullValue(editText, "etRenameRecordTitle");
                StorageUtils.showKeyboard(alertDialogHolder2, editText);
                alertDialogHolder2.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogClickListener(renameRecordBinding, (FolderDialogHost) this.secondary,alertDialogHolder2, 2));
                break;
            case 3: {
                // Mode 3: tertiary is the Activity, secondary a Function1 listener that may be
                // null, primary the path. The runner is posted before the refresh, which gets no
                // completion callback.
                final Activity activity2 = (Activity) this.tertiary;
                final Function1 listener = (Function1) this.secondary;
                BooleanCallbackRunner runner2 = new BooleanCallbackRunner(5, listener);
                activity2.runOnUiThread(runner2);
                String item = ((String) this.primary);
                ArrayList<String> sdCardPaths = StorageUtils.SD_CARD_PATHS;
                ParameterCheckKt.checkNotNullParameter(item, "path");
                StorageUtils.refreshMediaStore(activity2, CollectionsKt.arrayListOf(item), null);
                break;
            }
            default: {
                // Any other mode: primary is a Context, secondary the new path and tertiary the
                // old path, which selects the row by its _data column.
                final Context context2 = (Context) this.primary;
                final String secondary = (String) this.secondary;

                ContentValues values2 = new ContentValues();
                values2.put("_data", secondary);
                values2.put("_display_name", StorageUtils.getFileName(secondary));
                values2.put("title", StorageUtils.getFileName(secondary));
                Uri uri2 = MediaStore.Files.getContentUri("external");
                ParameterCheckKt.checkNotNullValue(uri2, "getContentUri(...)");
                String[] strings =  new String[] { (String) this.tertiary };
                // Any exception from the update is caught and dropped, so this mode ends without a
                // signal whether or not a row changed.
                try {
                    ContentResolver resolver = context2.getContentResolver();
                    resolver.update(uri2, values2, "_data = ?", strings);

                } catch (Exception unused) {
                }
                break;
            }
        }
    }

    /**
     * General constructor; the first argument goes to tertiary, not primary.
     */
    public FileOpTask(Object tertiary, Object primary, Object secondary, int mode) {
        super(0);
        this.mode = mode;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }
}
