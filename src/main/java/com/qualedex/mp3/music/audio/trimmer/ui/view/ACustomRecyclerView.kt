/*
 * While drag selection is off, every touch goes through the scale detector and then to normal
 * RecyclerView handling. setDragSelectActive switches to a mode in which move events are consumed
 * and become range selections on a SelectionAdapter; the mode lasts until the finger lifts or the
 * gesture is cancelled. minReached and maxReached keep the widest span touched, so rows left
 * behind when the drag turns back are deselected.
 */
package com.qualedex.mp3.music.audio.trimmer.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.RecyclerView
import app.filepicker.SelectionAdapter
import app.filepicker2.RecyclerHolder
import app.filepicker2.ZoomListener

/**
 * RecyclerView with drag selection (after a long press, moving over rows selects the range from
 * the pressed row) and pinch detection.
 */
class ACustomRecyclerView(context: Context, attributeSet: AttributeSet) : RecyclerView(context, attributeSet) {

    @JvmField var scaleFactor = 1.0f
    @JvmField var lastScaleTime = 0L
    private val scaleDetector = ScaleGestureDetector(context, ZoomListener(RecyclerHolder(this)))
    private var dragSelectActive = false
    private var initialSelection = -1
    private var lastDraggedIndex = -1
    private var minReached = -1
    private var maxReached = -1

    /**
     * Takes the long-pressed row. Resetting lastDraggedIndex makes the first move over any row,
     * even the pressed one, apply a selection.
     */
    fun setDragSelectActive(position: Int) {
        initialSelection = position
        lastDraggedIndex = -1
        minReached = position
        maxReached = position
        dragSelectActive = true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!dragSelectActive) {
            scaleDetector.onTouchEvent(ev)
            // A pinch that changed the factor counts once; the next one waits a second.
            if (ev.actionMasked == MotionEvent.ACTION_UP && scaleFactor != 1.0f) {
                lastScaleTime = System.currentTimeMillis()
                scaleFactor = 1.0f
            }
            return super.dispatchTouchEvent(ev)
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val child = findChildViewUnder(ev.x, ev.y)
                val index = if (child != null) getChildAdapterPosition(child) else NO_POSITION
                // Moves over a gap between rows, or over the same row again, change nothing.
                if (index != NO_POSITION && index != lastDraggedIndex) {
                    lastDraggedIndex = index
                    selectRange(index)
                }
                // Consumed, so the list does not scroll while selecting.
                return true
            }
            // Up and cancel end the mode and still fall through to normal handling.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragSelectActive = false
        }
        return super.dispatchTouchEvent(ev)
    }

    /** Selects the rows between the pressed row and index, and deselects rows dragged over before. */
    private fun selectRange(index: Int) {
        // Nothing happens unless the adapter is a SelectionAdapter.
        val adapter = adapter as? SelectionAdapter ?: return
        val from = minOf(initialSelection, index)
        val to = maxOf(initialSelection, index)
        minReached = minOf(minReached, from)
        maxReached = maxOf(maxReached, to)
        // Pressed row 5, dragged to 9, then back to 7: the loop covers 5..9, rows 5 to 7 stay
        // selected, and rows 8 and 9 are deselected.
        for (i in minReached..maxReached) {
            adapter.setItemSelected(i, i in from..to, false)
        }
        adapter.updateCounter()
    }
}
