/*
 * Checks that EventForwarder passes on, renamed, only the events its target allows, and drops the
 * rest. The binding records the kind and a name, reading "events" for kind 2 and "name" for other
 * kinds.
 */
package app.analytics2;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.targets.EventTarget;

@RunWith(RobolectricTestRunner.class)
public class EventForwarderTest {

    @Test
    public void watchedNamesAreMappedAndReservedEventsDropped() {
        List<String> recorded = new ArrayList<>();
        EventTarget target = new EventTarget(Collections.singleton("_e"),
                (app.measurement.RenameRecordBinding) (kind, bundle) -> recorded.add(kind + ":" + bundle.getString(kind == 2 ? "events" : "name")));
        // Mode 0 forwards the watched "_e" as user_engagement under kind 2, and drops "_s", which
        // is not in the watched set.
        new EventForwarder(target, 0).onEvent(1L, new Bundle(), "app", "_e");
        new EventForwarder(target, 0).onEvent(1L, new Bundle(), "app", "_s");
        // Mode 1 forwards "purchase" under kind 3, but drops "_in" and any event whose origin is
        // null.
        new EventForwarder(target, 1).onEvent(1L, new Bundle(), "app", "purchase");
        new EventForwarder(target, 1).onEvent(1L, new Bundle(), "app", "_in");
        new EventForwarder(target, 1).onEvent(1L, new Bundle(), null, "purchase");
        assertEquals(List.of("2:user_engagement", "3:purchase"), recorded);
    }
}
