/*
 * Holds the views of MainActivity's main layout as given by its creator. The root, tabs and pages
 * are fixed at construction.
 */
package databinding;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.qualedex.mp3.music.audio.trimmer.ui.view.MyViewPager;

/**
 * MainActivity's view binding (layout/activity_main): the root, the purchase sheet part, the
 * tabs and the pages.
 */
public final class ActivityMainBinding {
    public final View root;
    /**
     * The constructor does not set this field, so it stays null until assigned; it is the only
     * mutable field.
     */
    public Object proBanner;
    public final TabLayout tabLayout;
    public final MyViewPager viewPager;

    public ActivityMainBinding(View root, TabLayout tabs, MyViewPager viewPager) {
        this.root = root;
        this.tabLayout = tabs;
        this.viewPager = viewPager;
    }
}
