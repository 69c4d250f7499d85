/*
 * Keeps the handle's y proportional to the list's scroll offset. While the handle is dragged it
 * works the other way, mapping the handle's y to an adapter position and scrolling there.
 * isDragging switches between the two directions: list scroll callbacks and positionHandle are
 * ignored during a drag, so the two cannot fight. One-shot layout listeners on the handle, the
 * bubble and the list run ScrollerActions after layout. Fade tasks are posted on the main-thread
 * handler one second later.
 */
package com.qualedex.mp3.music.audio.trimmer.ui.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filepicker2.ScrollerAction
import app.filepicker2.ScrollerFadeTask
import app.files.OneShotLayoutListener
import com.qualedex.mp3.music.audio.trimmer.R
import app.extensions.dp

/**
 * Fast scroller beside a list: a handle that follows the list and can be dragged, and a bubble
 * that shows the title of the row under the handle while dragging.
 */
class CustomScroller(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    @JvmField var handleView: View = View(context)
    @JvmField var bubbleView: TextView? = TextView(context)
    @JvmField var handleWidth = 0
    @JvmField var handleHeight = 0
    @JvmField var bubbleHeight = 0
    /**
     * Running scroll offsets in pixels. Y is summed from onScrolled deltas and reset from the list
     * by updateScrollbar and setPosition.
     */
    @JvmField var currentScrollX = 0
    @JvmField var currentScrollY = 0
    var recyclerView: RecyclerView? = null
    var titleCallback: ((Int) -> Any?)? = null
    private var isDragging = false
    private val fadeHandler = Handler(Looper.getMainLooper())

    init {
        handleView.setBackgroundResource(R.drawable.scroller_handle)
        handleView.alpha = 0f
        // The handle is 6 dp by 48 dp, pinned to the end edge, and starts transparent.
        addView(handleView, LayoutParams(6.dp, 48.dp, Gravity.END))
        bubbleView!!.setBackgroundResource(R.drawable.scroller_bubble)
        bubbleView!!.setTextColor(Color.WHITE)
        bubbleView!!.setPadding(12.dp, 6.dp, 12.dp, 6.dp)
        bubbleView!!.alpha = 0f
        addView(bubbleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END).apply { marginEnd = 16.dp })
        handleView.viewTreeObserver.addOnGlobalLayoutListener(OneShotLayoutListener(handleView, ScrollerAction(this, 1)))
        bubbleView!!.viewTreeObserver.addOnGlobalLayoutListener(OneShotLayoutListener(bubbleView, ScrollerAction(this, 2)))
    }

    /** Joins the scroller to its list; callback gets the row under the handle and sets the bubble text. */
    fun setViews(recyclerView: RecyclerView, callback: ((Int) -> Any?)?) {
        this.recyclerView = recyclerView
        titleCallback = callback
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // A scroll caused by setPosition during a drag is ignored, because the handle
                // already follows the finger.
                if (isDragging) {
                    return
                }
                currentScrollX += dx
                currentScrollY += dy
                // Any list scroll shows the handle and restarts the one-second fade.
                handleView.alpha = 1f
                positionHandle()
                scheduleHandleFade()
            }
        })
        update()
    }

    /** Measures the list again once it has laid out its rows. */
    fun update() {
        val rv = recyclerView ?: return
        rv.viewTreeObserver.addOnGlobalLayoutListener(OneShotLayoutListener(rv, ScrollerAction(this, 0)))
    }

    fun updateScrollbar() {
        val rv = recyclerView ?: return
        currentScrollY = rv.computeVerticalScrollOffset()
        // The handle is only shown when the rows do not fit.
        handleView.visibility = if (rv.computeVerticalScrollRange() > rv.height) View.VISIBLE else View.INVISIBLE
        positionHandle()
    }

    fun positionHandle() {
        val rv = recyclerView ?: return
        // During a drag the finger, not the list offset, decides the handle's y.
        if (isDragging) {
            return
        }
        // Content of 3000 px in a 1000 px list gives a range of 2000. In a 1000 px scroller with a
        // 48 px handle the track is 952, so offset 1000 puts the handle at 476. If nothing
        // overflows, the handle stays at 0.
        val range = rv.computeVerticalScrollRange() - rv.height
        val track = height - handleHeight
        handleView.y = if (range > 0) currentScrollY.toFloat() / range * track else 0f
        positionBubble()
    }

    /** Puts the handle where the list's scroll offset [y] is. */
    fun setScrollToY(y: Int) {
        currentScrollY = y
        positionHandle()
    }

    fun positionBubble() {
        val bubble = bubbleView ?: return
        // Centres the bubble on the handle, clamped inside the scroller. A bubble taller than the
        // view sits at 0.
        val y = handleView.y + handleHeight / 2 - bubbleHeight / 2
        bubble.y = y.coerceIn(0f, (height - bubbleHeight).coerceAtLeast(0).toFloat())
    }

    fun scheduleHandleFade() {
        // Removing every pending callback first means only the latest fade runs. It also drops any
        // pending ScrollerFadeTask with code 1.
        fadeHandler.removeCallbacksAndMessages(null)
        fadeHandler.postDelayed(ScrollerFadeTask(this, 0), 1000L)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (handleView.visibility != View.VISIBLE) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only a touch on the handle's strip starts a drag.
                if (event.x < handleView.x - handleWidth) {
                    // Touches left of handle.x − handleWidth pass through. A handle 18 px wide at
                    // x 1062 accepts touches from x 1044 rightwards.
                    return super.onTouchEvent(event)
                }
                isDragging = true
                // Pending fades and running animations are cancelled, so the handle and bubble
                // stay fully visible for the whole drag.
                fadeHandler.removeCallbacksAndMessages(null)
                handleView.animate().cancel()
                handleView.alpha = 1f
                bubbleView?.animate()?.cancel()
                bubbleView?.alpha = 1f
                setPosition(event.y)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isDragging) {
                    return super.onTouchEvent(event)
                }
                setPosition(event.y)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!isDragging) {
                    return super.onTouchEvent(event)
                }
                isDragging = false
                scheduleHandleFade()
                // Both fade tasks run a second after lifting. This one must be posted after
                // scheduleHandleFade, because that call clears all pending callbacks.
                fadeHandler.postDelayed(ScrollerFadeTask(this, 1), 1000L)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /** Moves the handle to y and scrolls the list to the matching row. */
    fun setPosition(y: Float) {
        val rv = recyclerView ?: return
        // At least 1, so the division below stays finite before layout, when the height may not
        // exceed the handle.
        val track = (height - handleHeight).coerceAtLeast(1)
        handleView.y = (y - handleHeight / 2).coerceIn(0f, track.toFloat())
        val count = rv.adapter?.itemCount ?: 0
        if (count > 0) {
            // A linear map from handle y to row. With a track of 952 and 101 rows, y 476 gives 476
            // / 952 × 100 + 0.5 = 50.5, so row 50. The top and bottom of the track map to the
            // first and last rows.
            val position = (handleView.y / track * (count - 1) + 0.5f).toInt().coerceIn(0, count - 1)
            (rv.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
            // Read again from the list, so onScrolled deltas after the drag add to the real
            // offset.
            currentScrollY = rv.computeVerticalScrollOffset()
            titleCallback?.invoke(position)
        }
        positionBubble()
    }
}
