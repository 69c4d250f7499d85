/*
 * Drives the trim page of MainActivity under Robolectric, with audio served by the media shadows:
 * loading and refusing files, marker drags and zoom, playback seeking, saving a WAV to the content
 * resolver, the rating prompt and the audio pick flow with and without permission. A file is
 * loaded by posting a FileUri on the default EventBus; the decode runs on AudioLoadThread and its
 * result is posted to the main looper, so finish() joins that thread and then idles the looper
 * before any assertion. The "audio/raw" decoder set up before each test copies input to output, so
 * the raw PCM from track() comes out unchanged.
 */
package com.qualedex.mp3.music.audio.trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.qualedex.mp3.music.audio.trimmer.ui.view.TrimFragment;

import java.io.File;
import java.io.RandomAccessFile;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import app.event.FileUri;
import app.filepicker2.AudioLoadThread;
import app.filepicker2.ProgressListener;
import app.filepicker2.WaveSaveThread;
import app.ui.toast.RatingDialog;

@RunWith(RobolectricTestRunner.class)
public class TrimScreenTest {
    TrimFragment trim;
    MainActivity activity;
    ActivityController<MainActivity> c;

    @Before
    public void setUp() {
        c = Robolectric.buildActivity(MainActivity.class).setup();
        activity = c.get();
        // The trim page is the pager's first child, as MainActivityTest also holds.
        trim = (TrimFragment) ((ViewGroup) activity.findViewById(R.id.view_pager)).getChildAt(0);
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
    }

    @After
    public void tearDown() {
        c.destroy();
        // Two tests lower SDK_INT to 28; it is put back to 35 after each test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    // A mono 8 kHz 16-bit tone of the given seconds, served by the media shadows at a file uri
    static Uri track(String name, String mime, int seconds) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        MediaFormat format = MediaFormat.createAudioFormat(mime, 8000, 1);
        // KEY_DURATION is in microseconds, so 2 seconds is 2000000.
        format.setLong(MediaFormat.KEY_DURATION, seconds * 1000000L);
        // Two bytes per sample at 8000 samples a second; each sample is written low byte first, as
        // 16-bit PCM is little-endian.
        byte[] pcm = new byte[8000 * 2 * seconds];
        for (int i = 0; i < pcm.length / 2; i++) {
            short v = (short) (8000 * Math.sin(i / 10.0));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, pcm);
        return Uri.fromFile(file);
    }

    // Lets the app's worker threads of that type end, then runs what they posted
    static void finish(Class<? extends Thread> type) throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Threads are joined before the looper is idled because their results only reach the
            // main looper once they have posted them; each join waits at most 20 seconds.
            if (type.isInstance(t)) t.join(20000);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void load(Uri uri) throws InterruptedException {
        EventBus.getDefault().post(new FileUri(uri));
        finish(AudioLoadThread.class);
    }

    @Test
    public void loadShowsWaveformMarkersNameAndDuration() throws Exception {
        load(track("tone.raw", "audio/raw", 2));
        assertTrue(trim.waveformView.isReady);
        // Two seconds at 8000 Hz give 16000 samples, and a fresh load puts the markers at 0 and at
        // the end.
        assertEquals(16000, trim.soundFile.mNumSamples);
        assertEquals(0, trim.startMarkerPosition);
        assertEquals(trim.maxOffset, trim.endMarkerPosition);
        assertEquals("tone.raw", trim.nameText.getText().toString());
        assertEquals("Duration: 00:00:02.000", trim.durationText.getText().toString());
        // The position text is only filled after 100 ms of main-looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals("00:00:00.000", trim.startPositionText.getText().toString());
        assertEquals(View.VISIBLE, trim.getPlayButton().getVisibility());
    }

    @Test
    public void cancelledLoadLeavesNoSoundOrPlayer() {
        Uri uri = track("tone.raw", "audio/raw", 2);
        // The progress listener reports the fragment's loading flag: cleared, the load is cancelled.
        trim.isLoading = false;
        // run() is called on the test thread, so the load finishes before the assertions without
        // finish().
        new AudioLoadThread(trim, uri, new ProgressListener(trim, null, null, 0), false, null).run();
        assertNull(trim.soundFile);
        assertNull(trim.player);
    }

    @Test
    public void emptyDecoderOutputsDoNotStallTheLoad() throws Exception {
        // A decoder that gives no bytes for every other input
        int[] inputs = {0};
        ShadowMediaCodec.addDecoder("audio/gaps", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> {
            if (inputs[0]++ % 2 == 0) out.put(in);
        }));
        load(track("gaps.raw", "audio/gaps", 30));
        assertTrue(trim.waveformView.isReady);
    }

    @Test
    public void largeFileBelowQIsMeasuredAndItsFrameOffsetsStayPositive() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // One second at 44.1 kHz in a 60 MB file under a storage folder
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "storage/big.raw");
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // setLength makes a 60000000-byte file without writing its content; the track itself
            // is 88200 bytes, one second of 16-bit mono at 44.1 kHz.
            raf.setLength(60000000);
        }
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", 44100, 1);
        format.setLong(MediaFormat.KEY_DURATION, 1000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, new byte[88200]);
        load(Uri.fromFile(file));
        assertEquals(60000000, trim.soundFile.totalBytes);
        int[] offsets = trim.soundFile.mFrameOffsets;
        // The last frame offset must be above zero even though the file size is in the tens of
        // millions.
        assertTrue(offsets[offsets.length - 1] > 0);
    }

    @Test
    public void fileWithoutAudioTrackIsRefused() throws Exception {
        load(track("clip.mp4", "video/avc", 1));
        assertEquals("Cannot trim this file", ShadowToast.getTextOfLatestToast());
        // A file with only a video track gets a toast and the page goes back to its pick button.
        assertEquals(View.VISIBLE, trim.getSelectAudioButton().getVisibility());
    }

    static MotionEvent touch(int action, float x) {
        return MotionEvent.obtain(0, 0, action, x, 10, 0);
    }

    @Test
    public void markersDragWithinBoundsAndZoomRescales() throws Exception {
        load(track("long.raw", "audio/raw", 30));
        int max = trim.maxOffset;
        // Thirty seconds at 8000 Hz give 235 positions at the starting zoom.
        assertEquals(235, max);
        trim.startMarkerView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        trim.startMarkerView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 140));
        // Markers move by the finger's travel since ACTION_DOWN: from 100 to 140 moves the start
        // marker to 40, and from 100 to 50 would be -50, clamped to 0.
        assertEquals(40, trim.startMarkerPosition);
        trim.startMarkerView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50));
        assertEquals(0, trim.startMarkerPosition);
        trim.startMarkerView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 140));
        trim.startMarkerView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 140));
        // the end marker cannot pass the start marker, nor the end
        trim.endMarkerView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300));
        trim.endMarkerView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0));
        // From 300 to 0 would put the end marker at 235 - 300 = -65; it is clamped up to the start
        // marker at 40, and a drag to 900 is clamped down to 235.
        assertEquals(40, trim.endMarkerPosition);
        trim.endMarkerView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 900));
        assertEquals(max, trim.endMarkerPosition);
        trim.endMarkerView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 900));
        trim.endMarkerView.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // A left key press moves the focused marker back one position.
        assertEquals(max - 1, trim.endMarkerPosition);
        trim.getZoomInButton().performClick();
        assertEquals(2 * max, trim.maxOffset);
        // Zooming in doubles the range, 235 to 470, and every marker position, 40 to 80.
        assertEquals(80, trim.startMarkerPosition);
        // the zoomed waveform scrolls under the finger, then a fling carries it on
        int offset = trim.scrollOffset;
        trim.waveformView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200));
        trim.waveformView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150));
        trim.waveformView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150));
        // Dragging the waveform left by 50 pixels scrolls it forward by 50.
        assertEquals(offset + 50, trim.scrollOffset);
        trim.waveformFling(-600);
        // With the scroll at offset + 50, the fling of -600 leaves it 20 further on.
        assertEquals(offset + 70, trim.scrollOffset);
        trim.getZoomOutButton().performClick();
        // Zooming back out halves the marker positions again, 80 to 40.
        assertEquals(40, trim.startMarkerPosition);
    }

    @Test
    public void playStopAndSeekFiveSeconds() throws Exception {
        load(track("long.raw", "audio/raw", 30));
        trim.getFastForwardButton().performClick();
        // Fast forward and rewind each move the player by 5000 ms; rewinding from 5000 ms reaches
        // 0.
        assertEquals(5000, trim.player.getPositionMs());
        trim.getRewindButton().performClick();
        assertEquals(0, trim.player.getPositionMs());
        trim.getPlayButton().performClick();
        assertTrue(trim.isPlaying);
        assertTrue(trim.player.isPlaying());
        // The play button doubles as stop, and its text follows the playing state.
        assertEquals("Stop", trim.getPlayButton().getText().toString());
        trim.getPlayButton().performClick();
        assertFalse(trim.isPlaying);
        assertEquals("Play", trim.getPlayButton().getText().toString());
    }

    @Test
    public void doneSavesSelectionAsWavInMediaStore() throws Exception {
        // Robolectric's resolver stands for MediaStore: it keeps the row and the written bytes
        Uri row = Uri.parse("content://media/external_primary/audio/media/1");
        java.io.ByteArrayOutputStream written = new java.io.ByteArrayOutputStream();
        // Bytes written to this row through the resolver are kept in the array, so the saved file
        // can be read back.
        shadowOf(activity.getContentResolver()).registerOutputStream(row, written);
        load(track("tone.raw", "audio/raw", 2));
        trim.getDoneButton().performClick();
        finish(WaveSaveThread.class);
        assertEquals("Saved: " + row, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, trim.getEditButton().getVisibility());
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The inserted row's duration is in whole seconds, 2 for this track.
        assertEquals(2, values.getAsInteger("duration").intValue());
        byte[] wav = written.toByteArray();
        assertEquals("RIFF", new String(wav, 0, 4));
        // the whole file is selected: its 16000 samples follow the header
        assertEquals(44 + 16000 * 2, wav.length);
        // edit brings the trim controls back, cancel returns to the pick
        trim.getEditButton().performClick();
        assertEquals(View.VISIBLE, trim.getDoneButton().getVisibility());
        trim.getCancelButton().performClick();
        assertEquals(View.VISIBLE, trim.getSelectAudioButton().getVisibility());
        assertEquals(View.GONE, trim.getDoneButton().getVisibility());
    }

    @Test
    public void ratingPromptOnSecondLoadAndLowRatingHidesReviewButton() throws Exception {
        load(track("tone.raw", "audio/raw", 2));
        // No RatingDialog appears after the first load.
        assertEquals(null, ShadowDialog.getLatestDialog() instanceof RatingDialog ? "shown" : null);
        load(track("tone.raw", "audio/raw", 2));
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getRatingBar().setRating(2);
        // A rating of 2 closes the dialog at once and stores false for SHOW_REVIEW_BUTTON.
        assertFalse(dialog.isShowing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(trim.getContext()).getBoolean("SHOW_REVIEW_BUTTON", true));
    }

    @Test
    public void selectAudioOpensPickerOnOneTapOrOffersSettingsWhenDenied() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        trim.getSelectAudioButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // With the permission granted the tap goes straight to the document picker, under request
        // code 34.
        assertEquals(34, picker.requestCode);

        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        trim.getSelectAudioButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The denial is delivered by hand, and the snackbar it leads to offers the app's details
        // page in system settings.
        activity.onRequestPermissionsResult(MainActivity.PERMISSION_REQUEST, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The result for the picker started earlier still loads, even after the later denial.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(track("tone.raw", "audio/raw", 2)));
        finish(AudioLoadThread.class);
        assertTrue(trim.waveformView.isReady);
    }
}
