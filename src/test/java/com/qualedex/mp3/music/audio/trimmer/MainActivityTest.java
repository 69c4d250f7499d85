/*
 * Checks the main screen under Robolectric: three pages in the pager matched by three tabs,
 * selection kept in step in both directions, and tabs switched off while an
 * OrientationLockEvent(true) is in force on the default EventBus. Each test gets a fresh, fully
 * set-up activity from the field initializer, and tearDown destroys it.
 */
package com.qualedex.mp3.music.audio.trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.event.OrientationLockEvent;
import com.qualedex.mp3.music.audio.trimmer.ui.view.HistoryFragment;
import com.qualedex.mp3.music.audio.trimmer.ui.view.SettingFragment;
import com.qualedex.mp3.music.audio.trimmer.ui.view.TrimFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for every test method, so this runs once per test, and setup()
     * takes the activity through create, start and resume before the test body runs.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void startsWithThreePagesAndTabsFollowThePager() {
        MainActivity activity = controller.get();
        assertTrue(activity.contentReady);
        ViewGroup pages = activity.binding.viewPager;
        assertEquals(3, activity.binding.tabLayout.getTabCount());
        // The pager's direct children are checked by type in order, so the page order trim,
        // history, settings is part of what this test holds fixed.
        assertEquals(3, pages.getChildCount());
        assertTrue(pages.getChildAt(0) instanceof TrimFragment);
        assertTrue(pages.getChildAt(1) instanceof HistoryFragment);
        assertTrue(pages.getChildAt(2) instanceof SettingFragment);

        // Tab to pager is checked at once, but pager to tab only after idling the main looper, so
        // that direction is only seen once posted work has run.
        activity.binding.tabLayout.getTabAt(2).select();
        assertEquals(2, activity.binding.viewPager.getCurrentItem());
        activity.binding.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.binding.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void tabsHoldWhileAPageIsBusy() {
        MainActivity activity = controller.get();
        // Child 0 of the TabLayout is its tab strip, whose child 1 is the second tab's view.
        ViewGroup strip = (ViewGroup) activity.binding.tabLayout.getChildAt(0);
        EventBus.getDefault().post(new OrientationLockEvent(true));
        // The assertion follows the post directly, so the event reaches its subscriber on the
        // posting thread before post returns.
        assertFalse(strip.getChildAt(1).isEnabled());
        EventBus.getDefault().post(new OrientationLockEvent(false));
        assertTrue(strip.getChildAt(1).isEnabled());
    }
}
