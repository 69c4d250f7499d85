/*
 * Drives the settings page and the save-folder picker inside a real MainActivity under
 * Robolectric, plus deletes that need SD card access. open() must run in every test before
 * anything else, after any SDK level or stored preference the screen should be built with, because
 * reset() destroys the controller unconditionally. Picker tests go through openPicker(), which
 * lowers SDK_INT, makes folders under external storage, opens the dialog and fills the picker
 * fields; tapFolder() and waitFor() then follow its background listing by watching the adapter
 * change. Results that arrive on worker threads are awaited by polling and idling the main looper.
 */
package com.qualedex.mp3.music.audio.trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualedex.mp3.music.audio.trimmer.ui.view.TheRiceGrains;

import app.event.FileDirItem;
import app.filepicker2.FilePickerDialog;
import app.files.DeleteFileTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    MainActivity activity;
    PreferenceFragmentCompat settings;

    void open() {
        // setup() runs create, start and resume; the idle afterwards lets posted work finish so
        // the settings fragment is attached before it is looked up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    ActivityController<MainActivity> controller;

    @After
    public void reset() {
        controller.destroy();
        // The theme test sets the night mode, which AppCompatDelegate keeps for the whole process,
        // so it is put back for the next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Picker tests lower SDK_INT to 28; it is set back to 35 so the next test sees the level
        // the others expect.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times with a 10 ms sleep and a main-looper idle, about two seconds in all,
     * so work done on a background thread and posted back can land; the final assert fails the
     * test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /** What the list dialog does when an entry is picked. */
    static void choose(ListPreference preference, String value) {
        // setValue also refreshes the summary, which is what the assertions on getSummary read.
        if (preference.callChangeListener(value)) preference.setValue(value);
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void rowsShowAndChangeTheirValues() {
        open();
        ListPreference theme = settings.findPreference("DEFAULT_THEME");
        // Value "2" shows as "Dark" and maps to MODE_NIGHT_YES, so the listener both stores the
        // choice and applies the night mode at once.
        assertEquals("System default", theme.getSummary());
        choose(theme, "2");
        assertEquals("Dark", theme.getSummary());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        ListPreference method = settings.findPreference("OPEN_URI_METHOD");
        choose(method, "1");
        assertEquals("App chooser", method.getSummary());
        // The stored value is the entry value string, not its label.
        assertEquals("1", prefs().getString("OPEN_URI_METHOD", "0"));
    }

    @Test
    public void aboutAndAdsRows() {
        open();
        // These visibility checks run at the default SDK level of 35, which is why the save folder
        // row is hidden here.
        assertTrue(settings.findPreference("REMOVE_ADS").isVisible());
        assertFalse(settings.findPreference("ADS_PREFERENCES").isVisible());
        // From Q on the save folder cannot be chosen.
        assertFalse(settings.findPreference("SAVE_DIRECTORY").isVisible());

        settings.findPreference("ABOUT").performClick();
        AlertDialog about = latestDialog();
        assertTrue(about.isShowing());
        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(about.isShowing());

        // Billing answers unpaid, so the row stays and opens the purchase sheet.
        settings.findPreference("REMOVE_ADS").performClick();
        idle();
        // A false collapsed flag on the purchase controller is taken as the sheet being open.
        assertFalse(activity.purchaseManager.getController().collapsed);
    }

    // Below Q: the folder picker, opened from the save folder row.
    File root;
    AlertDialog pickerDialog;
    FilePickerDialog picker;
    TheRiceGrains grains;
    RecyclerView list;

    void openPicker(String... folders) throws InterruptedException {
        // The save folder is chosen below Android Q only.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        root = Environment.getExternalStorageDirectory();
        // Folders are made before the picker opens so its first listing already contains them.
        for (String folder : folders) new File(root, folder).mkdirs();
        open();
        settings.findPreference("SAVE_DIRECTORY").performClick();
        idle();
        pickerDialog = latestDialog();
        grains = pickerDialog.findViewById(R.id.ricegrains_filepicker);
        // The breadcrumb bar's listener is the FilePickerDialog, which is how the test reaches its
        // current path.
        picker = (FilePickerDialog) grains.getListener();
        list = pickerDialog.findViewById(R.id.rv_filepicker);
        // The listing loads off the main thread, so the adapter is null until the first directory
        // has been read.
        waitFor(() -> list.getAdapter() != null);
    }

    /** Taps the listed folder and waits for its content. */
    void tapFolder(String name) throws InterruptedException {
        // The picker installs a new adapter for each directory, so a change of adapter identity is
        // how the end of navigation is detected.
        RecyclerView.Adapter before = list.getAdapter();
        for (int i = 0; i < before.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Every row whose name matches is clicked; the loop does not stop at the first.
            if (((TextView) holder.itemView.findViewById(R.id.tv_list_item_name)).getText().toString().equals(name)) {
                holder.itemView.performClick();
            }
        }
        waitFor(() -> list.getAdapter() != before);
    }

    String crumb(int index) {
        return ((TextView) grains.getChildAt(index).findViewById(R.id.tv_rice_grain)).getText().toString();
    }

    @Test
    public void newFolderBecomesTheSaveFolder() throws InterruptedException {
        openPicker("Music/Live");
        Preference row = settings.findPreference("SAVE_DIRECTORY");
        // The stored folder does not exist yet, so the picker starts at internal storage.
        assertEquals(root.getAbsolutePath(), picker.path);
        assertEquals("Internal", crumb(0));
        tapFolder("Music");
        assertEquals(2, grains.getChildCount());
        // Each level entered adds one breadcrumb, labelled with a leading "/ " before the folder
        // name.
        assertEquals("/ Music", crumb(1));

        pickerDialog.findViewById(R.id.fab_filepicker).performClick();
        AlertDialog newFolder = latestDialog();
        ((EditText) newFolder.findViewById(R.id.folder_name)).setText("New");
        newFolder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming a new folder creates it inside the current one, closes both dialogs and
        // stores the new folder as the save folder in one step.
        assertTrue(new File(root, "Music/New").isDirectory());
        assertFalse(newFolder.isShowing());
        assertFalse(pickerDialog.isShowing());
        assertEquals(root + "/Music/New", prefs().getString("SAVE_DIRECTORY", ""));
        // The summary shows the storage root replaced by its "Internal" label.
        assertEquals("Internal/Music/New", row.getSummary());
    }

    @Test
    public void crumbTapThenOkKeepsThePathWithoutTrailingSlash() throws InterruptedException {
        openPicker("Music/Live");
        tapFolder("Music");
        tapFolder("Live");
        assertEquals(3, grains.getChildCount());
        RecyclerView.Adapter before = list.getAdapter();
        grains.getChildAt(1).performClick();
        waitFor(() -> list.getAdapter() != before);
        // Going back through a breadcrumb leaves a trailing slash on the picker path and drops the
        // later breadcrumbs, here 3 down to 2.
        assertEquals(root + "/Music/", picker.path);
        assertEquals(2, grains.getChildCount());

        pickerDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The stored value loses the trailing slash, so a path reached by a crumb tap is saved the
        // same as one reached by tapping folders.
        assertEquals(root + "/Music", prefs().getString("SAVE_DIRECTORY", ""));
        assertEquals("Internal/Music", settings.findPreference("SAVE_DIRECTORY").getSummary());
        assertFalse(pickerDialog.isShowing());
    }

    @Test
    public void backKeyWalksUpAndClosesAtTheFirstCrumb() throws InterruptedException {
        openPicker("Music");
        tapFolder("Music");
        RecyclerView.Adapter before = list.getAdapter();
        // Only an ACTION_UP back key is dispatched; one press goes up a level, and a press at the
        // first breadcrumb closes the dialog.
        pickerDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(() -> list.getAdapter() != before);
        assertEquals(root.getAbsolutePath(), picker.path);
        assertEquals(1, grains.getChildCount());
        pickerDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(pickerDialog.isShowing());
    }

    @Test
    public void storageChooserListsTheRoots() throws InterruptedException {
        openPicker("Music");
        // Tapping the first breadcrumb opens a chooser of storage roots with the current one
        // checked.
        grains.getChildAt(0).performClick();
        RadioGroup roots = latestDialog().findViewById(R.id.rg_dialog);
        assertEquals(1, roots.getChildCount());
        RadioButton internal = (RadioButton) roots.getChildAt(0);
        assertEquals("Internal", internal.getText().toString());
        assertTrue(internal.isChecked());
        latestDialog().dismiss();

        // Root is offered only to the file manager build.
        prefs().edit().putString("APP_ID", "filemanager").apply();
        grains.getChildAt(0).performClick();
        roots = latestDialog().findViewById(R.id.rg_dialog);
        assertEquals(2, roots.getChildCount());
        assertEquals("Root", ((RadioButton) roots.getChildAt(1)).getText().toString());
        tapFolder("Music");
        roots.getChildAt(0).performClick();
        // Checking Internal after entering Music sends the picker back to the storage root, which
        // lands asynchronously.
        waitFor(() -> picker.path.equals(root.getAbsolutePath()));
    }

    @Test
    public void newFolderNameMustBeGivenAndFree() throws InterruptedException {
        openPicker("Music");
        pickerDialog.findViewById(R.id.fab_filepicker).performClick();
        AlertDialog newFolder = latestDialog();
        EditText name = newFolder.findViewById(R.id.folder_name);
        // A name of only spaces gets the "enter a name" toast, so the name is judged after
        // trimming.
        name.setText("  ");
        newFolder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.please_enter_name), ShadowToast.getTextOfLatestToast());
        name.setText("Music");
        newFolder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.name_taken), ShadowToast.getTextOfLatestToast());
        // A refused name keeps the dialog open so it can be edited.
        assertTrue(newFolder.isShowing());
    }

    /** Stands for the SD card's documents provider: every document is a file, deletes are recorded. */
    public static class Documents extends ContentProvider {
        final List<String> calls = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query gets one row with one value whatever the document, so the code under
            // test treats each document it asks about as a file.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"audio/x-wav"});
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Records the method and the "uri" extra as one string; the test compares the first
            // entry with the expected delete call.
            calls.add(method + " " + extras.getParcelable("uri"));
            return new Bundle();
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void sdCardWriteGoesThroughTheGrantedTree() throws Exception {
        // Registered under the authority used in the tree URI below, so document calls built from
        // that tree reach this provider.
        Documents documents = Robolectric.setupContentProvider(Documents.class, "com.android.externalstorage.documents");
        open();
        Intent pickTree = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        android.content.pm.ResolveInfo picker = new android.content.pm.ResolveInfo();
        picker.activityInfo = new android.content.pm.ActivityInfo();
        picker.activityInfo.packageName = "documentsui";
        picker.activityInfo.name = "Picker";
        // Without a resolve entry the tree-picker intent would find no activity; this one makes it
        // resolvable.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(pickTree, picker);
        // A folder on the SD card that java.io.File cannot remove (it is not empty).
        File sdCard = new File(activity.getCacheDir(), "1234-5678");
        File folder = new File(sdCard, "Songs");
        new File(folder, "a.wav").mkdirs();
        prefs().edit().putString("PATH_SD_CARD", sdCard.getAbsolutePath()).apply();

        List<Object> results = new ArrayList<>();
        new DeleteFileTask(activity, new FileDirItem(folder.getAbsolutePath(), "Songs", true, 1, 0, 0), false,
                result -> results.add(result) ? kotlin.Unit.INSTANCE : null).invoke();
        idle();
        AlertDialog access = latestDialog();
        assertNotNull(access.findViewById(R.id.iv_write_permissions_dialog_sd));
        // Confirming the access dialog starts the tree picker for a result under request code
        // 1002.
        access.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, started.intent.getAction());
        assertEquals(1002, started.requestCode);

        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A");
        // Handing back the tree makes the app store it as TREE_URI and retry the delete through
        // the provider.
        shadowOf(activity).receiveResult(started.intent, AppCompatActivity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree.toString(), prefs().getString("TREE_URI", ""));
        // The document id is the volume id, an encoded colon and the path below the volume,
        // "1234-5678%3A" plus "Songs", appended to the tree URI.
        assertEquals("android:deleteDocument " + tree + "/document/1234-5678%3ASongs", documents.calls.get(0));
        assertEquals(true, results.get(0));
    }

    @Test
    public void folderRemovedRecursivelyIsReportedDeleted() {
        open();
        File folder = new File(activity.getCacheDir(), "Old");
        new File(folder, "a.wav").mkdirs();
        List<Object> results = new ArrayList<>();
        new DeleteFileTask(activity, new FileDirItem(folder.getAbsolutePath(), "Old", true, 1, 0, 0), true,
                result -> results.add(result) ? kotlin.Unit.INSTANCE : null).invoke();
        idle();
        assertFalse(folder.exists());
        // Exactly one result is reported, and it is true once the folder and its content are gone.
        assertEquals(List.of(true), results);
    }
}
