/*
 * Runs SchedulerTask through an Uploader backed by a real SQLiteStore to see what happens to one
 * pending event when an upload can't run and when it can. Each test persists one event for a
 * single transport context and runs a task for a numbered attempt. It then reads the store's
 * next-attempt counter and the backend's count of sent batches. With no network, or with the
 * database held by another connection, the event stays and the next attempt moves one past the
 * current one. On a connected network one batch is sent and nothing is left pending.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.backends.TransportBackend;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.priority.Priority;
import app.store.SQLiteStore;
import app.store.StoreConfig;
import app.time.DefaultClock;
import app.transport.TransportContext;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTaskTest {

    @Test
    public void offlineReschedulesTheNextAttemptAndOnlineUploads() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteStore store = new SQLiteStore(context, null, new DefaultClock(), new StoreConfig(1000L, 86400000L));
        SchedulerConfig config = new SchedulerConfig(store.clock, Collections.singletonMap(Priority.DEFAULT, new ConfigValue(1000L, 60000L)));
        TransportBackend backend = new TransportBackend();
        Uploader uploader = new Uploader(context, backend, store, new DefaultWorkScheduler(store, config));
        TransportContext transportContext = new TransportContext("cct", Priority.DEFAULT);
        store.persist(transportContext, new byte[] {1});
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A one-element array lets the completion lambda set a flag the test reads later, since a
        // lambda can't assign a local variable.
        boolean[] finished = {false};

        // With no active network the task still reports completion but sends nothing, and attempt
        // 2 moves the next attempt to 3.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new SchedulerTask(uploader, transportContext, 2, () -> finished[0] = true).run();
        assertTrue(finished[0]);
        assertEquals(3, store.getNextAttempt(transportContext));
        assertEquals(0, backend.batchesSent);

        // A connected Wi-Fi network lets attempt 3 upload the stored event as a single batch.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new SchedulerTask(uploader, transportContext, 3, () -> { }).run();
        assertEquals(1, backend.batchesSent);
        assertFalse(store.hasPendingEventsFor(transportContext));
    }

    @Test
    public void aDatabaseLockedPastTheTimeoutReschedulesTheNextAttempt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The database is given a file name so that a second connection can open the same
        // database.
        SQLiteStore store = new SQLiteStore(context, "events.db", new DefaultClock(), new StoreConfig(1000L, 86400000L));
        SchedulerConfig config = new SchedulerConfig(store.clock, Collections.singletonMap(Priority.DEFAULT, new ConfigValue(1000L, 60000L)));
        Uploader uploader = new Uploader(context, new TransportBackend(), store, new DefaultWorkScheduler(store, config));
        TransportContext transportContext = new TransportContext("cct", Priority.DEFAULT);
        store.persist(transportContext, new byte[] {1});
        // Another writer holds the database past the store's lock timeout, then lets go.
        CountDownLatch locked = new CountDownLatch(1);
        // The writer opens its own read-write connection and keeps a transaction open for 3.5
        // seconds before ending it.
        Thread writer = new Thread(() -> {
            SQLiteDatabase other = SQLiteDatabase.openDatabase(context.getDatabasePath("events.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            other.beginTransaction();
            locked.countDown();
            try {
                Thread.sleep(3500);
            } catch (InterruptedException ignored) {
            }
            other.endTransaction();
            other.close();
        });
        writer.start();
        // Waiting on the latch makes sure the transaction is open before the task starts, so the
        // task meets a locked database.
        locked.await();
        new SchedulerTask(uploader, transportContext, 2, () -> { }).run();
        // Joining first makes sure the writer has closed its connection before the store is read
        // and closed.
        writer.join();
        // Being locked out counts as a failed attempt: attempt 2 moves the next attempt to 3.
        assertEquals(3, store.getNextAttempt(transportContext));
        store.close();
    }
}
