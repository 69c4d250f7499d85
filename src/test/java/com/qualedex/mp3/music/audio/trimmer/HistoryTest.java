/*
 * Drives the History tab of the main activity end to end, against FakeMediaStore registered as the
 * media provider and a player that reports 65-second clips. Each test seeds the store, opens the
 * activity from a launcher intent and selects the second tab. It then works the list's rows
 * through clicks and touch events to play, share, scroll, select, delete, rename and edit. Work
 * done on background threads is waited for by polling while idling the main looper.
 */
package com.qualedex.mp3.music.audio.trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualedex.mp3.music.audio.trimmer.ui.view.CustomScroller;
import com.qualedex.mp3.music.audio.trimmer.ui.view.HistoryFragment;

import app.event.UriPath;
import app.filepicker.HistoryAdapter;
import app.filepicker2.HistoryUpdateCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    FakeMediaStore store;
    MainActivity activity;
    HistoryFragment page;
    RecyclerView list;

    /**
     * Set by open, and tearDown relies on it, so every test must call open.
     */
    ActivityController<MainActivity> controller;

    // The pages unregister from the shared EventBus when the activity goes, so later tests get no
    // stale subscribers.
    @After
    public void tearDown() {
        controller.destroy();
    }

    @Before
    public void setUp() {
        // Registering under the "media" authority makes the app's media queries reach this store.
        store = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // Every clip the player loads reports 65000 ms, so the progress bar's maximum works out to
        // 65.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
    }

    void open(int rows) {
        // Row i is named rec<i>.wav with date_added 1000 + i, and since add inserts at the front,
        // the highest number is listed first: with 2 rows, rec2.wav is row 0.
        for (int i = 1; i <= rows; i++) store.add(i, "rec" + i + ".wav", 1000 + i, 65000);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
        // Tab 1 is the History page.
        activity.binding.tabLayout.getTabAt(1).select();
        idle();
        page = activity.findViewById(R.id.history_fragment);
        list = page.findViewById(R.id.rv_history);
        // A second idle lets the rows be bound, so row() can find their view holders.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Background steps (rename, delete) are waited for. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 10 ms, about two seconds, idling the main looper each time so
        // that results posted back from a background thread are applied. The final assert fails
        // the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    View row(int position) {
        // A position that isn't laid out has no view holder, so only visible rows can be used.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    String title(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_record_title)).getText().toString();
    }

    HistoryAdapter adapter() {
        return (HistoryAdapter) list.getAdapter();
    }

    String counter() {
        return adapter().counterView.getText().toString();
    }

    void menu(int id) {
        HistoryAdapter adapter = adapter();
        // Calls the action-mode callback directly with the menu item, so an action mode must
        // already be open.
        adapter.selectionHelper.onActionItemClicked(adapter.actionMode, adapter.actionMode.getMenu().findItem(id));
    }

    @Test
    public void emptyStateThenRefreshedOnReturn() {
        open(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_history_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // A recording saved meanwhile shows when the History tab is selected again.
        store.add(7, "saved.wav", 2000, 3000);
        // Switching away and back is what reloads the list from the store.
        activity.binding.tabLayout.getTabAt(0).select();
        activity.binding.tabLayout.getTabAt(1).select();
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.tv_history_empty).getVisibility());
        assertEquals("saved.wav", title(0));
    }

    @Test
    public void listsPlaysAndShares() {
        open(2);
        assertEquals(2, list.getAdapter().getItemCount());
        // rec2.wav has the higher date_added and so heads the list.
        assertEquals("rec2.wav", title(0));
        row(0).performClick();
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.player_layout).getVisibility());
        assertTrue(page.mediaPlayer.isPlaying());
        // 65000 ms shows as 65, so the bar counts whole seconds.
        assertEquals(65, page.progressBar.getMax());

        page.findViewById(R.id.iv_play_pause).performClick();
        assertFalse(page.mediaPlayer.isPlaying());
        page.findViewById(R.id.iv_play_pause).performClick();
        assertTrue(page.mediaPlayer.isPlaying());
        page.findViewById(R.id.bt_seek_forward).performClick();
        idle();
        // A seek forward from near the start moves playback to at least 5000 ms.
        assertTrue(page.mediaPlayer.getCurrentPosition() >= 5000);

        shadowOf(page.mediaPlayer).invokeCompletionListener();
        // After completion the elapsed time shows the full duration and the bar is full.
        assertEquals(page.durationView.getText().toString(), page.currentTimeView.getText().toString());
        assertEquals(65, page.progressBar.getProgress());

        page.findViewById(R.id.bt_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is the content URI of the row with _id 2 in the external_primary audio
        // collection.
        assertEquals(Uri.parse("content://media/external_primary/audio/media/2"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        page.findViewById(R.id.bt_close_player).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.player_layout).getVisibility());
        // Closing drops the player reference as well as hiding the panel.
        assertNull(page.mediaPlayer);
    }

    @Test
    public void backStackAndBubbleTitles() {
        open(30);
        row(0).performClick();
        // A second click on the same row isn't recorded again, so the stack holds ids 30 and 29,
        // the first two rows.
        row(0).performClick();
        row(1).performClick();
        assertEquals(Arrays.asList(30, 29), page.backStack);

        // Position 1 titles the bubble rec29.wav, while position 99 lies past the 30 rows and
        // empties it.
        new HistoryUpdateCallback(page, 1).invoke(1);
        assertEquals("rec29.wav", page.scroller.bubbleView.getText().toString());
        new HistoryUpdateCallback(page, 1).invoke(99);
        assertEquals("", page.scroller.bubbleView.getText().toString());

        // Dragging the handle to the bottom scrolls to the last row and titles the bubble with it.
        CustomScroller scroller = page.scroller;
        // x is the scroller's last pixel column and bottom its last pixel row.
        float x = scroller.getWidth() - 1, bottom = scroller.getHeight() - 1;
        scroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 0, 0));
        scroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, bottom, 0));
        assertEquals("rec1.wav", scroller.bubbleView.getText().toString());
        // The bubble is fully opaque while dragging.
        assertEquals(1f, scroller.bubbleView.getAlpha(), 0f);
    }

    @Test
    public void selectionRules() {
        open(4);
        row(0).performLongClick();
        // Deselecting the last selected row ends the mode.
        row(0).performClick();
        assertNull(adapter().actionMode);

        row(3).performLongClick();
        // The counter reads selected over total: one of four rows.
        assertEquals("1 / 4", counter());
        // Dragging after the long press selects the rows passed over.
        float y = row(2).getY() + 1;
        // The move lands one pixel inside row 2, and the up ends the drag with rows 3 and 2
        // selected.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals("2 / 4", counter());
        // A second long press selects the range from the first one.
        row(1).performLongClick();
        // The range from row 3 to row 1 covers rows 1, 2 and 3.
        assertEquals("3 / 4", counter());
        // Ids that outlived their rows are capped at the total.
        adapter().selectedIds.addAll(Arrays.asList(98, 99));
        adapter().updateCounter();
        assertEquals("4 / 4", counter());
    }

    @Test
    public void deletesSelectedRecordings() throws InterruptedException {
        open(3);
        row(0).performLongClick();
        row(2).performLongClick();
        row(1).performClick();
        // The second long press selects rows 0 to 2 as a range, and the click on row 1 takes it
        // out again. That leaves rec3 and rec1 to delete: 2 of 3.
        assertEquals("2 / 3", counter());
        menu(R.id.cab_delete);
        // The rows leave the store on the background thread, and the shown list only on the UI thread.
        for (int i = 0; i < 200 && store.rows.size() != 1; i++) Thread.sleep(10);
        // The extra wait shows that the list on screen still holds all three records until the
        // main looper is idled.
        Thread.sleep(100);
        assertEquals(3, adapter().records.size());
        // waitFor idles the looper, which applies the new list and ends the action mode.
        waitFor(() -> adapter().actionMode == null);
        assertEquals(1, store.rows.size());
        assertEquals("rec2.wav", title(0));
    }

    @Test
    public void renamesWithNameRules() throws InterruptedException {
        // Added before open and with the oldest date_added, it ends up last, behind rec2 and rec1,
        // in both the store and the list.
        store.add(3, "tune.mp3", 900, 65000);
        open(2);
        row(1).performLongClick();
        menu(R.id.cab_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.et_rename_record_title);
        // The field starts with the full current name, including the extension.
        assertEquals("rec1.wav", field.getText().toString());
        View ok = dialog.findViewById(android.R.id.button1);

        // A blank name is refused with a toast and the same dialog stays open for the next try.
        field.setText("  ");
        ok.performClick();
        assertEquals(activity.getString(R.string.please_enter_name), ShadowToast.getTextOfLatestToast());
        // A colon makes the name invalid.
        field.setText("a:b");
        ok.performClick();
        assertEquals(activity.getString(R.string.invalid_name), ShadowToast.getTextOfLatestToast());

        field.setText("song");
        ok.performClick();
        waitFor(() -> !dialog.isShowing());
        // The typed title gets the old .wav extension back, and the existing store row is updated
        // in place.
        assertEquals("song.wav", store.rows.get(1).getAsString("_display_name"));
        assertEquals("song.wav", title(1));
        assertNull(adapter().actionMode);

        // An mp3 keeps its extension and its type.
        row(2).performLongClick();
        menu(R.id.cab_rename);
        Dialog mp3 = ShadowDialog.getLatestDialog();
        ((EditText) mp3.findViewById(R.id.et_rename_record_title)).setText("tune2");
        mp3.findViewById(android.R.id.button1).performClick();
        waitFor(() -> !mp3.isShowing());
        assertEquals("tune2.mp3", store.rows.get(2).getAsString("_display_name"));
        // The update also writes mime_type audio/mpeg, a column the row didn't have before.
        assertEquals("audio/mpeg", store.rows.get(2).getAsString("mime_type"));
    }

    @Test
    public void renameOnTheSdCardAsksForTheTreeThenRenamesThroughIt() throws Exception {
        // Below Q, the save folder on the SD card, no tree granted yet
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // Registered under the external storage documents authority, its calls list is read at the
        // end of the test.
        SettingsTest.Documents documents = Robolectric.setupContentProvider(SettingsTest.Documents.class, "com.android.externalstorage.documents");
        Context app = RuntimeEnvironment.getApplication();
        // A folder named like a volume id inside the cache directory serves as the SD card and
        // holds Trims/rec.wav.
        File sdCard = new File(app.getCacheDir(), "1234-5678");
        new File(sdCard, "Trims").mkdirs();
        new File(sdCard, "Trims/rec.wav").createNewFile();
        // Both preferences point into that folder: the card's root, and Trims beneath it as the
        // save directory.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PATH_SD_CARD", sdCard.getPath())
                .putString("SAVE_DIRECTORY", sdCard + "/Trims").apply();
        ResolveInfo treePicker = new ResolveInfo();
        treePicker.activityInfo = new ActivityInfo();
        treePicker.activityInfo.packageName = "documentsui";
        // This entry makes ACTION_OPEN_DOCUMENT_TREE resolve to an activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), treePicker);
        // open(0) adds no store rows, so the one row listed is rec.wav from the folder.
        open(0);
        row(0).performLongClick();
        menu(R.id.cab_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_rename_record_title)).setText("song");
        rename.findViewById(android.R.id.button1).performClick();
        // The rename dialog gives way to a second dialog, whose positive button leads to the tree
        // picker.
        waitFor(() -> ShadowDialog.getLatestDialog() != rename);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is started for a result with request code 1002.
        assertEquals(1002, picker.requestCode);
        // The tree for the card's root is the volume id followed by an encoded colon.
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        // The rename goes to the documents provider, with a document URI that joins the tree to
        // the file's encoded path below the card root.
        assertEquals("android:renameDocument " + tree + "/document/1234-5678%3ATrims%2Frec.wav", documents.calls.get(0));
    }

    public static class EditSubscriber {
        /**
         * Set when an event arrives, and null until then.
         */
        String path;

        @Subscribe
        public void onEdit(UriPath event) {
            path = event.path;
        }
    }

    @Test
    public void editPostsUriPath() {
        open(1);
        EditSubscriber subscriber = new EditSubscriber();
        // Registered before the click so the posted event reaches it, and unregistered before the
        // asserts so a failure leaves no subscriber on the shared bus.
        EventBus.getDefault().register(subscriber);
        row(0).performClick();
        idle();
        page.findViewById(R.id.bt_edit_record).performClick();
        EventBus.getDefault().unregister(subscriber);
        // The posted path is the content URI of the row with id 1.
        assertEquals("content://media/external_primary/audio/media/1", subscriber.path);
        assertEquals(View.GONE, page.findViewById(R.id.player_layout).getVisibility());
        // Editing also closes the player and switches to tab 0.
        assertEquals(0, activity.binding.viewPager.getCurrentItem());
    }
}
