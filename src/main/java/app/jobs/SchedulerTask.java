/*
 * A Runnable that carries out one of three jobs, chosen by variant. Variant 0 makes one upload
 * attempt for a transport context: it runs a critical section on the store, uploads when a network
 * is connected, and otherwise schedules the next attempt inside a database transaction, running
 * the callback last in every case. Variant 1 removes recordings from a history list, then updates
 * the list views and the selection. Any other variant publishes a saved audio file to the media
 * store and reports to the trim screen. Checked exceptions leave run unwrapped.
 */
package app.jobs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;

import kotlin.collections.CollectionsKt;
import app.filepicker.HistoryAdapter;
import app.listeners.RecordingsListener;
import app.event.MediaRecord;
import app.store.EventStore;
import app.store.SQLiteStore;
import app.sync.SyncGuard;
import app.tasks.BoundTask;
import app.time.DefaultClock;
import app.transport.TransportContext;
import app.utils.MediaUtils;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.qualedex.mp3.music.audio.trimmer.ui.view.CustomScroller;
import com.qualedex.mp3.music.audio.trimmer.ui.view.HistoryFragment;
import com.qualedex.mp3.music.audio.trimmer.ui.view.TrimFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public final class SchedulerTask implements Runnable {
  public final Object target;
  public final Object payload;
  /**
   * The attempt number for variant 0, the index to reselect for variant 1, and the duration stored
   * with the media entry otherwise.
   */
  public final int number;
  public final Object extra;
  public final int variant;

  /**
   * Always variant 0. runnable runs when the attempt ends, however it ends.
   */
  public SchedulerTask(Uploader uploader, TransportContext transportContext, int attempt, Runnable runnable) {
    this.variant = 0;
    target = uploader;
    payload = transportContext;
    number = attempt;
    extra = runnable;
  }

  /**
   * payload and extra must match the casts in the branch that variant selects.
   */
  public SchedulerTask(Object target, Serializable payload, Serializable extra, int number, int variant) {
    this.variant = variant;
    this.target = target;
    this.payload = payload;
    this.extra = extra;
    this.number = number;
  }

  @Override
  public final void run() {
    try {
      switch (variant) {
        case 0:
          {
            Uploader uploader = (Uploader) target;
            TransportContext transportContext = (TransportContext) payload;
            Runnable callback = (Runnable) extra;
            WorkScheduler workScheduler = uploader.workScheduler;
            SyncGuard guard = uploader.guard;
            try {
              // The guard must be a SQLiteStore. A SynchronizationException from its critical
              // section skips to the catch, which schedules the next attempt.
              EventStore eventStore = uploader.eventStore;
              ((SQLiteStore) guard).runCriticalSection(new BoundTask(eventStore, 7));
              // A null active network counts as offline.
              NetworkInfo activeNetworkInfo =
                  ((ConnectivityManager) uploader.context.getSystemService("connectivity"))
                      .getActiveNetworkInfo();
              if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                uploader.logAndUpdateState(transportContext, number);
              } else {
                SQLiteStore store = (SQLiteStore) guard;
                SQLiteDatabase database = store.getDatabase();
                LockTimeoutHandler onTimeout = new LockTimeoutHandler(7);
                DefaultClock clock = (DefaultClock) store.clock;
                // Start of the lock-timeout window. With a 1000 ms timeout and 50 ms sleeps, that
                // allows about 20 retries before onTimeout receives the exception.
                long start = clock.getTime();
                // keeps retrying while the database is locked, until the configured timeout passes
                while (true) {
                  try {
                    database.beginTransaction();
                    break;
                  } catch (SQLiteDatabaseLockedException e) {
                    if (clock.getTime() >= store.config.lockTimeoutMs + start) {
                      onTimeout.apply(e);
                      break;
                    }
                    SystemClock.sleep(50L);
                  }
                }
                // number + 1 marks the next try as a later attempt. The transaction commits only
                // if schedule returns normally, and it is ended in every case.
                try {
                  ((DefaultWorkScheduler) workScheduler).schedule(transportContext, number + 1, false);
                  database.setTransactionSuccessful();
                } finally {
                  database.endTransaction();
                }
              }
            } catch (SynchronizationException e) {
              ((DefaultWorkScheduler) workScheduler).schedule(transportContext, number + 1, false);
            } finally {
              // Runs whether the attempt uploaded, was rescheduled or threw.
              callback.run();
            }
            return;
          }

        case 1:
          {
            // payload holds the removed positions as Numbers, and extra holds the MediaRecords to
            // remove.
            HistoryAdapter adapter = (HistoryAdapter) target;
            Iterable positions = (ArrayList) payload;
            Iterable recordingsToRemove = (ArrayList) extra;
            // The list changes before any notification, so RecyclerView sees data that already
            // matches the removal events.
            adapter.records.removeAll((ArrayList) recordingsToRemove);
            boolean empty = adapter.records.isEmpty();
            RecordingsListener listener = adapter.fragment;
            // A list left empty shows the empty state and refreshes, with no per-item removal
            // events.
            if (empty) {
              ((HistoryFragment) listener).showEmptyState();
              adapter.refresh();
            } else {
              for (Number position : (Iterable<Number>) positions) {
                adapter.notifyItemRemoved(position.intValue());
              }
              adapter.refresh();
              CustomScroller scroller = adapter.scroller;
              if (scroller != null) {
                scroller.update();
              }
              // collectionSizeOrDefault only presizes the list, using 10 when the size is not
              // known.
              ArrayList removedIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recordingsToRemove, 10));
              for (MediaRecord recording : (Iterable<MediaRecord>) recordingsToRemove) {
                removedIds.add(Integer.valueOf(recording.id));
              }
              // When the current recording was removed, selection moves to index number, clamped
              // to the last record. For example, number 5 with 3 records left selects index 2. The
              // list is non-empty here, so the index is never negative.
              if (removedIds.contains(adapter.currentId)) {
                int index = Math.min(number, adapter.records.size() - 1);
                MediaRecord next = (MediaRecord) adapter.records.get(index);
                ((HistoryFragment) listener).selectRecording(next);
              }
            }
            return;
          }

        default:
          {
            // payload is the display name, extra the source file path, and number the duration
            // stored with the entry.
            TrimFragment fragment = (TrimFragment) target;
            String name = (String) payload;
            String filePath = (String) extra;
            // On scoped storage the file is copied into a new MediaStore audio entry. Otherwise
            // the fragment gets a URI parsed from the file path.
            if (MediaUtils.isScopedStorage()) {
              long length = new File(filePath).length();
              Uri contentUri;
              try {
                // Falls back to the general external volume if the external_primary lookup throws.
                contentUri = MediaStore.Audio.Media.getContentUri("external_primary");
              } catch (Exception e) {
                contentUri = MediaStore.Audio.Media.getContentUri("external");
              }
              Uri uri;
              // The first insert uses the MIME type that MediaUtils.getMimeType returns for the
              // name. If it throws, one retry uses audio/x-wav with the same other values.
              try {
                ContentValues values = new ContentValues();
                values.put("_display_name", name);
                values.put("title", name);
                values.put("mime_type", MediaUtils.getMimeType(name));
                values.put("_size", Long.valueOf(length));
                values.put("duration", Integer.valueOf(number));
                values.put("is_music", Boolean.TRUE);
                uri = fragment.getContext().getContentResolver().insert(contentUri, values);
              } catch (Exception e) {
                ContentValues values = new ContentValues();
                values.put("_display_name", name);
                values.put("title", name);
                values.put("mime_type", "audio/x-wav");
                values.put("_size", Long.valueOf(length));
                values.put("duration", Integer.valueOf(number));
                values.put("is_music", Boolean.TRUE);
                uri = fragment.getContext().getContentResolver().insert(contentUri, values);
              }
              ContentResolver contentResolver = fragment.getContext().getContentResolver();
              // A null URI from insert, or a null output stream, throws NullPointerException,
              // which run rethrows.
              Objects.requireNonNull(uri);
              OutputStream output = contentResolver.openOutputStream(uri);
              InputStream input = new FileInputStream(new File(filePath));
              Objects.requireNonNull(output);
              byte[] buffer = new byte[8192];
              // Copies in 8 KiB chunks until read returns -1; both streams are closed even if the
              // copy throws.
              try {
                for (int read = input.read(buffer); read >= 0; read = input.read(buffer)) {
                  output.write(buffer, 0, read);
                }
              } finally {
                input.close();
                output.close();
              }
              System.gc();
              fragment.onSaveFinished(true, uri);
            } else {
              long length = new File(filePath).length();
              ContentValues values = new ContentValues();
              values.put("_data", filePath);
              values.put("title", name);
              values.put("_size", Long.valueOf(length));
              values.put("mime_type", "audio/wav");
              values.put("is_music", Boolean.TRUE);
              // The values built above are not used for this URI; it comes straight from the raw
              // path.
              Uri uri = Uri.parse(filePath);
              fragment.onSaveFinished(true, uri);
            }
            return;
          }
      }
    } catch (Throwable thrown) {
      // Every Throwable, checked ones included, leaves run as is. sneakyThrow always throws, so
      // this outer throw never completes.
      throw sneakyThrow(thrown);
    }
  }

  // rethrows checked stream errors unchanged from inside run()
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so any Throwable is thrown unchanged, even though run
    // declares no checked exceptions.
    throw (T) thrown;
  }
}
