/*
 * Makes touch paging switchable: while scrollEnabled is false, both touch hooks return false
 * without calling the pager's own handlers. Swipes then neither turn pages nor get taken from
 * child views.
 */
package com.qualedex.mp3.music.audio.trimmer.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose swiping can be turned off while a page is busy. */
class MyViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * Starts true, so the pager swipes until setScollEnabled(false) is called.
     */
    private var scrollEnabled = true

    fun setScollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scrollEnabled && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = scrollEnabled && super.onTouchEvent(ev)
}
