package com.google.android.gms.internal.ads;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.qualedex.mp3.music.audio.trimmer.ui.view.MyViewPager;

/**
 * MainActivity's view binding (layout/activity_main): the root, the purchase sheet part (o), the
 * tabs (r) and the pages.
 */
public final class vq {
    public final View root;
    public Object o;
    public final TabLayout r;
    public final MyViewPager viewPager;

    public vq(View root, TabLayout tabs, MyViewPager viewPager) {
        this.root = root;
        this.r = tabs;
        this.viewPager = viewPager;
    }
}
