/*
 * Checks the retry delay SchedulerConfig gives one priority for a base of 1000 and a cap of 60000.
 * The delay is 1000 for the first attempt and 4000 for the second, and it has reached the 60000
 * cap by the tenth.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

import app.priority.Priority;
import app.time.DefaultClock;

public class SchedulerConfigTest {

    @Test
    public void backoffFollowsTheCommentsFiguresAndIsClamped() {
        SchedulerConfig config = new SchedulerConfig(new DefaultClock(),
                Collections.singletonMap(Priority.DEFAULT, new ConfigValue(1000L, 60000L)));
        assertEquals(1000L, config.getScheduleDelay(Priority.DEFAULT, 0L, 1));
        assertEquals(4000L, config.getScheduleDelay(Priority.DEFAULT, 0L, 2));
        assertEquals(60000L, config.getScheduleDelay(Priority.DEFAULT, 0L, 10));
    }
}
