/*
 * Exercises LifecycleManager in three uses, each built with different constructor arguments. The
 * first tracks load requests and moves them between its holder and store sets. The second keeps an
 * application and passes events to added callbacks. The third visits an IntList and writes its
 * values into a StringBuilder. The request test fills the sets directly and checks how pausing,
 * resuming and removing change each request.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bumptech.glide.request.Request;
import com.google.android.gms.internal.ads.ty;

import java.util.ArrayList;
import java.util.List;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import intlist.IntList;

@RunWith(RobolectricTestRunner.class)
public class LifecycleManagerTest {

    /** A request that only records what it was told. */
    static final class FakeRequest implements Request {
        boolean running, complete, cleared;
        /**
         * begin raises this count, so a restart shows up as a second begin.
         */
        int begins;

        public void begin() { running = true; cleared = false; begins++; }
        public void clear() { running = false; cleared = true; }
        public void pause() { running = false; }
        public boolean isRunning() { return running; }
        public boolean isComplete() { return complete; }
        public boolean isCleared() { return cleared; }
        public boolean isAnyResourceSet() { return complete; }
        public boolean isEquivalentTo(Request other) { return other == this; }
    }

    @Test
    public void incompleteRequestsWaitWhilePausedAndBeginOnResume() {
        LifecycleManager tracker = new LifecycleManager(1);
        FakeRequest loading = new FakeRequest();
        FakeRequest done = new FakeRequest();
        // A complete request must be left alone when incomplete ones are restarted.
        done.complete = true;
        ((Set) tracker.holder).add(loading);
        ((Set) tracker.holder).add(done);
        loading.begin();

        // Setting paused directly makes restartIncomplete clear the incomplete request and park it
        // in store rather than begin it again.
        tracker.paused = true;
        tracker.restartIncomplete();
        assertTrue(loading.isCleared() && !loading.isRunning());
        assertTrue(((Set) tracker.store).contains(loading));
        assertFalse(done.isCleared());

        // Resuming begins every parked request and empties store, so the loading request has now
        // begun twice.
        tracker.resumeRequests();
        assertTrue(loading.isRunning());
        assertEquals(2, loading.begins);
        assertTrue(((Set) tracker.store).isEmpty());

        // removeRequest clears the request and returns true once; a second call no longer finds it
        // and returns false.
        assertTrue(tracker.removeRequest(loading));
        assertTrue(loading.isCleared());
        assertFalse(tracker.removeRequest(loading));
    }

    @Test
    public void activityTrackerRegistersOnceAndDispatches() {
        LifecycleManager tracker = new LifecycleManager(3);
        assertNull(tracker.getApplication());
        Application application = RuntimeEnvironment.getApplication();
        tracker.register(application);
        // A second register call with the same application still leaves it as the one
        // getApplication returns.
        tracker.register(application);
        assertSame(application, tracker.getApplication());
        List<ty> seen = new ArrayList<>();
        // dispatchEvent hands the event to each added callback, and here the list's add method
        // collects it.
        tracker.addCallback(seen::add);
        ty event = new ty();
        tracker.dispatchEvent(event);
        assertEquals(List.of(event), seen);
    }

    @Test
    public void visitorJoinsTheIntsWithCommas() {
        StringBuilder text = new StringBuilder();
        IntList list = new IntList(3, 5, 8);
        // The visitor puts ", " between values, with none before the first or after the last.
        list.forEach(new LifecycleManager(list, text));
        assertEquals("3, 5, 8", text.toString());
    }
}
