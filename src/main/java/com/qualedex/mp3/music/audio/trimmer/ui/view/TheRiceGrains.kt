/*
 * Shows a folder path as a wrapping row of tappable chips, one per segment of the display path.
 * setRiceGrain rebuilds the chips, tagging each with a FileDirItem that holds the absolute path up
 * to that segment. onClick passes taps to the listener, treated as a FilePickerDialog. onMeasure
 * estimates how many rows fit in maxWidth, and onLayout places the chips left to right, starting a
 * new row when one overflows.
 */
package com.qualedex.mp3.music.audio.trimmer.ui.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec.getSize
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.LinearLayout
import android.widget.TextView
import com.qualedex.mp3.music.audio.trimmer.R
import app.filepicker2.FilePickerDialog
import app.filepicker2.BreadcrumbListener as PathListener
import app.filepicker2.PathSelectionCallback
import app.filepicker2.StorageDialogBuilder
import app.extensions.getStorageRoot
import app.extensions.getTextColorPrimary
import app.extensions.onLayoutReady
import app.extensions.toDisplayPath
import app.event.FileDirItem as FileItemDirectory
import app.util.ClickListener

class TheRiceGrains(ctx: Context, attrs: AttributeSet) : LinearLayout(ctx, attrs),
    View.OnClickListener {
    /**
     * Names come from the display form and paths from the storage root. With root /r and display
     * segments A, B, C the chips are A→/r/, B→/r/B/, C→/r/B/C/, so the first segment stands for
     * the root itself.
     */
    fun setRiceGrain(fullPath: String) {
        currentPath = fullPath
        var path = getStorageRoot(
            context,
            fullPath
        )
        val displayPath = toDisplayPath(context, fullPath)
        removeAllViewsInLayout()
        // Empty segments are dropped from the end; any elsewhere are skipped below but still
        // advance i, so only later chips get the "/ " prefix.
        val segments = displayPath.split("/").dropLastWhile { it.isEmpty() }
        var fileDirItem: FileItemDirectory

        var i = 0
        for (segment in segments) {
            if (i > 0) {
                path = path + segment + "/"
            }
            if (segment.isNotEmpty()) {
                // Normalize to exactly one trailing slash
                path = path.trimEnd('/') + "/"
                fileDirItem = FileItemDirectory(
                    path,
                    segment, true, 0, 0, 0
                )
                addRiceGrainItem(fileDirItem, i > 0)
            }
            i++
        }
    }

    /**
     * Only the first chip added gets the bt_background drawable, tinted with the text color, and
     * medium padding; mutate keeps the tint off other users of that drawable.
     */
    private fun addRiceGrainItem(fileDirItem: FileItemDirectory, withSeparator: Boolean) {
        val viewCustomTabsText = inflater.inflate(R.layout.ricegrain_item, null, false)
        val name =
            if (withSeparator) "/ " + fileDirItem.name else fileDirItem.name
        val size = childCount
        val color = textColor
        if (size == 0) {
            viewCustomTabsText.setBackground(viewCustomTabsText.resources.getDrawable(R.drawable.bt_background))
            viewCustomTabsText.background.mutate()
                .setColorFilter(color, PorterDuff.Mode.SRC_IN)
            val dimension = viewCustomTabsText.resources
                .getDimension(R.dimen.medium)
                .toInt()
            viewCustomTabsText.setPadding(dimension, dimension, dimension, dimension)
        }
        val textView = viewCustomTabsText.findViewById<TextView>(R.id.tv_rice_grain)!!
        textView.text = name
        textView.setTextColor(color)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        addView(viewCustomTabsText)
        viewCustomTabsText.setOnClickListener(this)
        viewCustomTabsText.tag = fileDirItem
    }

    /**
     * Looks up the tapped chip's index and does nothing without a listener. Index 0 goes to
     * StorageDialogBuilder; other indexes read the FileDirItem at the same index in the dialog's
     * grainsView.
     */
    override fun onClick(view: View) {
        var i = 0
        while (i < childCount) {
            if (getChildAt(i) != null && getChildAt(i) == view) {
                if (listener == null) break
                val filePickerDialog: FilePickerDialog =
                    listener as FilePickerDialog
                // The first grain opens the storage chooser, the others navigate to their folder
                if (i == 0) {
                    StorageDialogBuilder(
                        currPath = filePickerDialog.path,
                        activity = filePickerDialog.activity,
                        callback = PathSelectionCallback(filePickerDialog, 1)
                    )
                } else {
                    val fileDirItem = filePickerDialog.grainsView
                        .getChildAt(i).tag as FileItemDirectory
                    // Chip paths end in a slash and are compared without it, so tapping the folder
                    // already shown returns without listing again.
                    if (filePickerDialog.path != fileDirItem.path.trimEnd('/')) {
                        filePickerDialog.path = fileDirItem.path
                        filePickerDialog.listFiles()
                        break
                    }
                    return
                }
                break
            }
            i++
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var l = l
        var t = t
        val widthLimit = this.measuredWidth - getPaddingRight()
        val heightLimit = measuredHeight - paddingBottom - paddingTop
        val contentWidth = (maxWidth - paddingLeft - paddingRight)
        l = this.paddingLeft
        t = this.paddingTop
        val childCount = this.childCount
        var maxChildHeight = 0
        var i = 0
        while (i < childCount) {
            val child = getChildAt(i)
            child.measure(
                makeMeasureSpec(
                    contentWidth,
                    View.MeasureSpec.AT_MOST
                ), makeMeasureSpec(
                    heightLimit,
                    View.MeasureSpec.AT_MOST
                )
            )

            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // Wrap to the next row when the child does not fit
            if (widthLimit <= (l + childWidth)) {
                l = this.paddingLeft
                t += maxChildHeight
                maxChildHeight = 0
            }
            child.layout(l, t, l + childWidth, t + childHeight)
            if (childHeight > maxChildHeight) {
                maxChildHeight = childHeight
            }
            l += childWidth
            i++
        }
    }

    /**
     * With maxWidth 300 after padding and three children 120 wide, the running width goes 120,
     * 240, 360, so rows becomes 2 and width restarts at 120. Height is the last child's height
     * times rows, plus vertical padding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = maxWidth - paddingLeft - paddingRight
        val childCount = childCount
        var rows = 1
        var width = 0
        var height = 0
        for (index in 0 until childCount) {
            getChildAt(index).apply {
                measureChild(this, widthMeasureSpec, heightMeasureSpec)
                width += measuredWidth
                height = measuredHeight
                // Start a new row once the accumulated width exceeds the available width
                if (width / maxWidth >= 1) {
                    rows++
                    width = measuredWidth
                }
            }
        }
        val size = getSize(widthMeasureSpec)
        val paddingTop = this.paddingTop
        setMeasuredDimension(size, (height * rows) + (paddingTop + paddingBottom))
    }

    private val inflater: LayoutInflater
    var listener: PathListener? = null
        set(onPathChangedListener) {
            field = onPathChangedListener
        }
    var maxWidth: Int = 0
    private val textColor: Int = getTextColorPrimary(ctx)
    @JvmField var textSize: Float
    @JvmField var currentPath: String

    /**
     * With no chips getChildAt returns null and the cast throws.
     */
    val lastItem: FileItemDirectory
        get() = getChildAt(childCount - 1).tag as FileItemDirectory

    init {
        inflater =
            ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        currentPath = ""
        textSize = resources.getDimension(R.dimen.bigger_text)
        onLayoutReady(this, ClickListener(this, 4))
    }
}
