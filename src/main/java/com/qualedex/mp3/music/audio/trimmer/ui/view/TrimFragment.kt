/*
 * Hosts an audio trimmer: it loads a chosen file, shows its waveform with start and end selection
 * markers, and plays audio while the view follows the playhead. Loading starts from either of two
 * EventBus events. Each one swaps the visible buttons, locks orientation, stops the view pager
 * from paging and starts an AudioLoadThread behind a modal progress dialog. Touch callbacks from
 * the waveform and marker views change the scroll and marker fields, then updateDisplay turns them
 * into a waveform offset and marker layout margins. The Handler exists only between attach and
 * detach, and every handler!! call depends on that.
 */
package com.qualedex.mp3.music.audio.trimmer.ui.view

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import androidx.core.content.ContextCompat

import androidx.appcompat.app.AlertDialog
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.qualedex.mp3.music.audio.trimmer.R
import com.qualedex.mp3.music.audio.trimmer.audioview.MyMarkerView
import com.qualedex.mp3.music.audio.trimmer.audioview.MyWaveformView

import app.event.FileUri
import app.event.LoadingStartedEvent
import app.event.OrientationLockEvent
import app.event.UriPath

import app.filepicker2.AudioLoadThread
import app.filepicker2.BaseRelativeLayout
import app.filepicker2.ProgressListener
import app.filepicker2.TrimClickListener
import app.filepicker2.TrimFragmentTask

import app.audio.player.MarkerListener
import app.audio.player.PcmAudioPlayer
import audio.SoundFile
import app.audio.player.WaveformListener

import app.extensions.dp
import app.extensions.hide
import app.extensions.show


import tasks.ScrollUpdateRunnable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TrimFragment(context: Context, attributeSet: AttributeSet) : BaseRelativeLayout(context, attributeSet), WaveformListener, MarkerListener {

    /**
     * Fling speed in pixels, opposite in sign to the fling's velocityX. Each updateDisplay pass
     * moves the view by a thirtieth of it and shrinks it by 80 toward zero.
     */
    @JvmField var scrollVelocity = 0
    /**
     * Once the player's position reaches this many milliseconds, updateDisplay calls
     * resetPlayback.
     */
    var playbackEndMs = 0
    /**
     * Target waveform offset that scrollOffset eases toward when no fling is active. It is clamped
     * by setOffsetGoalNoUpdate.
     */
    @JvmField var scrollGoal = 0
    @JvmField var scrollOffset = 0
    var viewWidth = 0
    /**
     * Largest pixel position. Markers may reach it, but the scroll offset stops half a view width
     * before it.
     */
    @JvmField var maxOffset = 0
    @JvmField var startMarkerPosition = 0
    @JvmField var endMarkerPosition = 0
    @JvmField var isStartMarkerVisible = false
    @JvmField var isEndMarkerVisible = false
    @JvmField var markerGap = 0
    /**
     * Absolute waveform pixel under the finger at touch-down. It is set to -1 after every touch
     * end, so a later tap-seek needs a new touch-down.
     */
    @JvmField var pendingSeekOffset = 0
    @JvmField var isPlaying = false
    var isMarkerDragging = false
    @JvmField var soundFile: SoundFile? = null
    @JvmField var loadStartMillis = 0L
    @JvmField var player: PcmAudioPlayer? = null
    @JvmField var isLoading = false
    @JvmField var handler: Handler? = null
    /**
     * Orientation requested before a load locks the screen.
     */
    var savedOrientation = 0
    @JvmField var isScrollLocked = false
    @JvmField var waveformView: MyWaveformView? = null
    var selectAudioButton: Button? = null
    var editButton: TextView? = null
    var cancelButton: TextView? = null
    var doneButton: TextView? = null
    var zoomInButton: TextView? = null
    var zoomOutButton: TextView? = null
    var fastForwardButton: TextView? = null
    var rewindButton: TextView? = null
    var playButton: TextView? = null
    var closeButton: TextView? = null
    @JvmField var startMarkerView: MyMarkerView? = null
    @JvmField var endMarkerView: MyMarkerView? = null
    @JvmField var startPositionText: TextView? = null
    /**
     * The touchStart fields record finger x, offset and both marker positions at touch-down. Later
     * moves are measured from these values, so a move never adds up step by step.
     */
    var touchStartX = 0f
    var touchStartOffset = 0
    var touchStartStartMarker = 0
    var touchStartEndMarker = 0
    @JvmField var density = 0f
    @JvmField var endPositionText: TextView? = null
    var startMarkerPadding = 0
    var startMarkerTopMargin = 0
    var endMarkerPadding = 0
    var endMarkerTopMargin = 0
    var startPositionTextOffset = 0
    var endPositionTextOffset = 0
    var startPositionTextTopMargin = 0
    var endPositionTextBottomMargin = 0
    @JvmField var nameText: TextView? = null
    @JvmField var durationText: TextView? = null
    var dragText: TextView? = null

    /**
     * Clamps the goal and redraws at once. The NoUpdate variant is used inside updateDisplay and
     * by callers that let a later pass redraw.
     */
    private fun setOffsetGoal(offset: Int) {
        setOffsetGoalNoUpdate(offset)
        updateDisplay()
    }

    /**
     * Does nothing while scrolling is locked. Otherwise it keeps the view's centre within
     * maxOffset and the offset non-negative. With maxOffset 1000 and viewWidth 400, a goal of 900
     * becomes 800 and a goal of -30 becomes 0. If maxOffset is less than half the width, the upper
     * clamp goes negative and the lower clamp lifts it to 0.
     */
    private fun setOffsetGoalNoUpdate(offset: Int) {
        if (isScrollLocked) {
            return
        }
        scrollGoal = offset
        if (scrollGoal + viewWidth / 2 > maxOffset) {
            scrollGoal = maxOffset - viewWidth / 2
        }
        if (scrollGoal < 0) {
            scrollGoal = 0
        }
    }

    override fun initViews() {
    }

    override fun updateViews() {
    }

    /**
     * Formats a pixel position as seconds with two decimals and a leading zero under ten, rounding
     * the fraction to hundredths. For example, 12.3 s gives 12.30, and 3.996 s rounds to 100
     * hundredths, carries into the seconds and gives 04.00. It returns an empty string until the
     * waveform is ready.
     */
    fun formatSeconds(pixels: Int): String {
        if (waveformView != null && waveformView!!.isReady) {
            val s = waveformView!!.pixelsToSeconds(pixels)
            var secs: Int = s.toInt()
            var rest: Int = ((s - secs) * 100 + 0.5).toInt()
            if (rest >= 100) {
                secs++
                rest -= 100
                if (rest < 10) {
                    rest *= 10
                }
            }
            return if (rest < 10) {
                if (secs < 10) "0$secs.0$rest" else "$secs.0$rest"
            } else {
                if (secs < 10) "0$secs.$rest" else "$secs.$rest"
            }
        }
        return ""
    }

    /**
     * Handles a UriPath event by parsing its path string into a Uri and loading it for editing.
     * The order here hides the picker and edit controls, shows the trim controls and markers, then
     * locks orientation before loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editRecord(editRecordEvent: UriPath) {
        forceGc()
        editButton?.hide()
        closeButton?.hide()
        zoomOutButton?.show()
        zoomInButton?.show()
        playButton?.show()
        fastForwardButton?.show()
        rewindButton?.show()
        doneButton?.show()
        cancelButton?.show()
        selectAudioButton?.hide()
        startMarkerView?.show()
        endMarkerView?.show()
        startPositionText?.show()
        endPositionText?.show()
        // Read before the lock below overwrites it. The casts throw if the context is not an
        // AppCompatActivity.
        savedOrientation = (context as AppCompatActivity).requestedOrientation

        // Lock orientation
        (context as AppCompatActivity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        // Tells other subscribers the screen is now locked.
        EventBus.getDefault().post(OrientationLockEvent(true))
        val cropUri = Uri.parse(editRecordEvent.path)
        loadAudioFile(false, cropUri)
        (context as AppCompatActivity).findViewById<MyViewPager>(R.id.view_pager)!!.setScollEnabled(false)
    }

    /**
     * Synchronized with updateDisplay, which calls it once playback reaches playbackEndMs. The
     * AudioTrack is paused rather than stopped. Setting the playback position to -1 removes the
     * playhead from the waveform.
     */
    @Synchronized
    fun resetPlayback() {
        playButton?.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_play_arrow, 0, 0)
        playButton?.text = context.getString(R.string.play)
        // Setting the compound drawable replaces the tinted one, so the new icon must be tinted
        // again.
        playButton?.let { tintDrawables(it) }
        if (player != null && player!!.isPlaying()) {
            if (player!!.isPlaying()) {
                player!!.audioTrack.pause()
            }
        }
        waveformView?.setPlayback(-1)
        isPlaying = false
    }

    /**
     * Starts a background AudioLoadThread and shows a dialog the user cannot dismiss by back press
     * or outside touch. The dialog, the progress bar and the percentage text are handed to the
     * thread and its ProgressListener, which own updating and closing it. loadStartMillis uses the
     * monotonic nanoTime clock divided down to milliseconds.
     */
    fun loadAudioFile(showSaveOptions: Boolean, path: Uri) {
        loadStartMillis = System.nanoTime() / 1000000
        isLoading = true
        val linearLayout = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        val progressBar = linearLayout.findViewById<LinearProgressIndicator>(R.id.progress_indicator)
        val progressPercentage = linearLayout.findViewById<TextView>(R.id.tv_progress_percentage)
        val builder = AlertDialog.Builder(context)
        builder.setView(linearLayout)
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        EventBus.getDefault().post(LoadingStartedEvent())
        val progressListener = ProgressListener(this, progressBar, progressPercentage, 0)
        val loadThread = AudioLoadThread(this, path, progressListener, showSaveOptions, dialog)
        loadThread.start()
    }

    /**
     * Handles a FileUri event with the same control swap, orientation lock and pager lock as
     * editRecord. Here the load starts before the buttons change, and the Uri is used directly
     * without parsing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gotAudioRequestEvent(audioRequestEvent: FileUri) {
        forceGc()
        selectAudioButton?.hide()
        loadAudioFile(false, audioRequestEvent.uri)
        editButton?.hide()
        closeButton?.hide()
        zoomOutButton?.show()
        zoomInButton?.show()
        playButton?.show()
        fastForwardButton?.show()
        rewindButton?.show()
        doneButton?.show()
        cancelButton?.show()
        selectAudioButton?.hide()
        startMarkerView?.show()
        endMarkerView?.show()
        startPositionText?.show()
        endPositionText?.show()
        savedOrientation = (context as AppCompatActivity).requestedOrientation

        // Lock orientation
        (context as AppCompatActivity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        EventBus.getDefault().post(OrientationLockEvent(true))
        (context as AppCompatActivity).findViewById<MyViewPager>(R.id.view_pager)!!.setScollEnabled(false)
    }

    /**
     * Registers this view on EventBus and binds child views. It also wires listeners, where each
     * TrimClickListener gets this view and its own integer code. It then works out dp-based pixel
     * sizes and starts the periodic scrollUpdater. The initial state shows only the select-audio
     * button, with the trim controls, markers and their labels hidden until a load event arrives.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
        waveformView = findViewById(R.id.audioWaveform)
        selectAudioButton = findViewById(R.id.bt_select_audio)
        cancelButton = findViewById(R.id.bt_cancel)
        doneButton = findViewById(R.id.bt_done)
        zoomInButton = findViewById(R.id.bt_zoom_in)
        zoomOutButton = findViewById(R.id.bt_zoom_out)
        fastForwardButton = findViewById(R.id.bt_fast_forward)
        rewindButton = findViewById(R.id.bt_rewind)
        playButton = findViewById(R.id.bt_play)
        closeButton = findViewById(R.id.bt_close)
        editButton = findViewById(R.id.bt_edit)
        startMarkerView = findViewById(R.id.markerStart)
        endMarkerView = findViewById(R.id.markerEnd)
        startPositionText = findViewById(R.id.txtStartPosition)
        endPositionText = findViewById(R.id.txtEndPosition)
        nameText = findViewById(R.id.tv_name)
        durationText = findViewById(R.id.tv_duration)
        dragText = findViewById(R.id.tv_drag)
        waveformView?.setWaveFormListener(this)
        selectAudioButton?.setOnClickListener(TrimClickListener(this, 0))
        doneButton?.setOnClickListener(TrimClickListener(this, 1))
        fastForwardButton?.setOnClickListener(TrimClickListener(this, 2));
        rewindButton?.setOnClickListener(TrimClickListener(this, 3))
        playButton?.setOnClickListener(TrimClickListener(this, 4))
        zoomInButton?.setOnClickListener(TrimClickListener(this, 6))
        zoomOutButton?.setOnClickListener(TrimClickListener(this, 5))
        editButton?.setOnClickListener(TrimClickListener(this, 7))
        cancelButton?.setOnClickListener(TrimClickListener(this, 8))
        closeButton?.setOnClickListener(TrimClickListener(this, 9))
        // No-argument Handler, bound to the Looper of the thread running attach. It is needed by
        // updateDisplay, marker release and scrollUpdater.
        handler = Handler()
        isMarkerDragging = false
        waveformView?.setWaveFormListener(this)
        startMarkerView?.setListener(this)
        startMarkerView?.alpha = 1f
        startMarkerView?.isFocusable = true
        startMarkerView?.isFocusableInTouchMode = true
        isStartMarkerVisible = true
        endMarkerView?.setListener(this)
        endMarkerView?.alpha = 1f
        endMarkerView?.isFocusable = true
        endMarkerView?.isFocusableInTouchMode = true
        isEndMarkerVisible = true
        // Density converts the dp paddings below to pixels, truncating. At density 2.0, 17.5 dp
        // becomes 35 px.
        val metrics = DisplayMetrics()
        (context as AppCompatActivity).windowManager.defaultDisplay.getMetrics(metrics)
        density = metrics.density
        startMarkerPadding = (17.5 * density).toInt()
        endMarkerPadding = (19.5 * density).toInt()
        startMarkerTopMargin = (6 * density).toInt()
        endMarkerTopMargin = startMarkerTopMargin
        startPositionTextOffset = (20 * density).toInt()
        startPositionTextTopMargin = (-1 * density).toInt()
        endPositionTextOffset = (19 * density).toInt()
        // Negative, so the end label sits 40 dp lower than a plain bottom-aligned position.
        endPositionTextBottomMargin = (-40 * density).toInt()
        // First scrollUpdater run, 100 ms after attach.
        handler!!.postDelayed(scrollUpdater, 100L)
        cancelButton?.hide()
        doneButton?.hide()
        zoomInButton?.hide()
        zoomOutButton?.hide()
        fastForwardButton?.hide()
        rewindButton?.hide()
        editButton?.hide()
        closeButton?.hide()
        playButton?.hide()
        cancelButton?.let { tintDrawables(it) }
        doneButton?.let { tintDrawables(it) }
        zoomInButton?.let { tintDrawables(it) }
        zoomOutButton?.let { tintDrawables(it) }
        fastForwardButton?.let { tintDrawables(it) }
        rewindButton?.let { tintDrawables(it) }
        editButton?.let { tintDrawables(it) }
        closeButton?.let { tintDrawables(it) }
        playButton?.let { tintDrawables(it) }
        startPositionText?.hide()
        endPositionText?.hide()
        startMarkerView?.hide()
        endMarkerView?.hide()
        durationText?.text = "Duration: 00:00:00.000"
    }

    /**
     * Unregisters from EventBus and removes the posted scrollUpdater. Removal only works because
     * scrollUpdater is one fixed instance. The Handler is then set to null, so callbacks that use
     * handler!! after detach would throw.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        if (handler != null) {
            handler!!.removeCallbacks(scrollUpdater)
            handler = null
        }
    }

    /**
     * Ends a drag and sets the goal to centre the released marker without redrawing yet. A
     * TrimFragmentTask with code 0 is posted 100 ms later.
     */
    override fun onMarkerReleased(marker: MyMarkerView) {
        isMarkerDragging = false
        if (marker == startMarkerView) {
            setOffsetGoalNoUpdate(startMarkerPosition - viewWidth / 2)
        } else {
            setOffsetGoalNoUpdate(endMarkerPosition - viewWidth / 2)
        }
        handler!!.postDelayed(TrimFragmentTask(this, 0), 100L)
    }

    /**
     * Saves both marker positions, so markerTouchMove can apply the total finger movement to where
     * the marker started.
     */
    override fun markerTouchStart(marker: MyMarkerView, x: Float) {
        isMarkerDragging = true
        touchStartX = x
        touchStartStartMarker = startMarkerPosition
        touchStartEndMarker = endMarkerPosition
    }

    // A dragged marker stays within [0, maxOffset] and never passes the other marker.
    override fun markerTouchMove(marker: MyMarkerView, x: Float) {
        val delta = (x - touchStartX).toInt()
        if (marker == startMarkerView) {
            startMarkerPosition = clampOffset(touchStartStartMarker + delta).coerceAtMost(endMarkerPosition)
        } else {
            endMarkerPosition = clampOffset(touchStartEndMarker + delta).coerceAtLeast(startMarkerPosition)
        }
        updateDisplay()
    }

    /**
     * A start marker moved left only needs the 0..maxOffset clamp, while an end marker moved left
     * is held at or after the start marker. The view then scrolls to centre the moved marker.
     */
    override fun markerLeft(marker: MyMarkerView, step: Int) {
        if (marker == startMarkerView) {
            startMarkerPosition = clampOffset(startMarkerPosition - step)
            setOffsetGoal(startMarkerPosition - viewWidth / 2)
        } else {
            endMarkerPosition = clampOffset(endMarkerPosition - step).coerceAtLeast(startMarkerPosition)
            setOffsetGoal(endMarkerPosition - viewWidth / 2)
        }
    }

    /**
     * Mirror of markerLeft. A start marker moved right is capped at the end marker, and an end
     * marker moved right is only capped at maxOffset.
     */
    override fun markerRight(marker: MyMarkerView, step: Int) {
        if (marker == startMarkerView) {
            startMarkerPosition = clampOffset(startMarkerPosition + step).coerceAtMost(endMarkerPosition)
            setOffsetGoal(startMarkerPosition - viewWidth / 2)
        } else {
            endMarkerPosition = clampOffset(endMarkerPosition + step)
            setOffsetGoal(endMarkerPosition - viewWidth / 2)
        }
    }

    /**
     * Stops any fling and remembers the absolute waveform pixel under the finger as a possible
     * seek target.
     */
    override fun waveformTouchStart(x: Float) {
        touchStartX = x
        touchStartOffset = scrollOffset
        scrollVelocity = 0
        pendingSeekOffset = (scrollOffset + x).toInt()
    }

    /**
     * Scrolls against the finger: a drag to the right lowers the offset. With a start offset of
     * 500, a start x of 100 and x of 160, the offset becomes 440. The goal is set equal to the
     * offset so easing does not pull it back.
     */
    override fun waveformTouchMove(x: Float) {
        scrollOffset = clampOffset((touchStartOffset + touchStartX - x).toInt())
        scrollGoal = scrollOffset
        updateDisplay()
    }

    // A tap (no scroll) while playing moves playback to the tapped point.
    override fun waveformTouchEnd() {
        if (isPlaying && scrollOffset == touchStartOffset && pendingSeekOffset >= 0) {
            // The tapped pixel is converted to milliseconds for the player.
            player!!.seek(waveformView!!.pixelsToMillisecs(pendingSeekOffset))
        }
        pendingSeekOffset = -1
        // Re-clamps the goal to the current offset, which also applies the half-width upper limit
        // that clampOffset does not.
        setOffsetGoal(scrollOffset)
    }

    /**
     * Negated for the same reason as a drag, so content moves with the fling.
     */
    override fun waveformFling(velocityX: Float) {
        scrollVelocity = -velocityX.toInt()
        updateDisplay()
    }

    /**
     * Captures the measured width on every draw. Until then viewWidth is 0, and centring subtracts
     * nothing.
     */
    override fun waveformDraw() {
        viewWidth = waveformView!!.measuredWidth
    }

    /**
     * Shows a toast with the saved Uri only on success, while a failed save shows nothing.
     */
    fun onSaveFinished(saved: Boolean, uri: Uri?) {
        if (saved) {
            Toast.makeText(context, context.getString(R.string.saved) + ": " + uri, Toast.LENGTH_LONG).show()
        }
    }

    fun scrollToEnd() {
        setOffsetGoal(endMarkerPosition - viewWidth / 2)
    }

    fun scrollToStart() {
        setOffsetGoal(startMarkerPosition - viewWidth / 2)
    }

    /**
     * Limits a pixel position to 0..maxOffset. It is used for markers and drags.
     */
    fun clampOffset(offset: Int): Int {
        return when {
            offset < 0 -> 0
            offset > maxOffset -> maxOffset
            else -> offset
        }
    }

    /**
     * Runs periodically and on each touch event. When playing, it moves the playhead and centres
     * it. Otherwise, or as well, it either advances a fling or eases toward scrollGoal. It then
     * pushes the selection and offset into the waveform and lays out markers and labels relative
     * to the scroll.
     */
    @Synchronized
    fun updateDisplay() {
        var scrollIfLater: Int
        if (isPlaying) {
            val playbackPlayerOffset = player!!.getPositionMs()
            // Converts player milliseconds to waveform pixels, rounded to nearest: ms × sampleRate
            // × zoom factor ÷ (samplesPerFrame × 1000). For example, 2000 ms at 44100 Hz, zoom
            // factor 1 and 1024 samples per frame gives 86.13, which rounds to 86.
            val playbackScreenOffset =
                ((playbackPlayerOffset * 1.0 * waveformView!!.sampleRate * waveformView!!.zoomFactors[waveformView!!.zoomLevel] / (waveformView!!.samplesPerFrame * 1000.0)) + 0.5).toInt()
            waveformView?.setPlayback(playbackScreenOffset)
            setOffsetGoalNoUpdate(playbackScreenOffset - viewWidth / 2)
            if (playbackPlayerOffset >= playbackEndMs) {
                resetPlayback()
            }
        }
        // Flick scroll behavior
        if (!isScrollLocked) {
            val scrollFlickVelocity = scrollVelocity
            if (scrollFlickVelocity != 0) {
                // The movement this pass is velocity/30, and speed then drops by 80. Starting at
                // 300, the view moves 10, 7, 4 and 2 pixels, with speed going 220, 140, 60 and 0.
                scrollIfLater = scrollFlickVelocity / 30
                scrollVelocity = if (scrollFlickVelocity > 80) {
                    scrollFlickVelocity - 80
                } else if (scrollFlickVelocity < -80) {
                    scrollFlickVelocity + 80
                } else {
                    0
                }

                scrollOffset += scrollIfLater
                // Hitting either scroll bound also ends the fling.
                if (scrollOffset + viewWidth / 2 > maxOffset) {
                    scrollOffset = maxOffset - viewWidth / 2
                    scrollVelocity = 0
                }
                if (scrollOffset < 0) {
                    scrollOffset = 0
                    scrollVelocity = 0
                }
                scrollGoal = scrollOffset
            } else {
                // Closes a tenth of the remaining distance when it is more than 10 px, or one
                // pixel when it is closer. A distance of 55 steps by 5, 7 steps by 1, and -25
                // steps by -2, so the offset always reaches the goal.
                val distanceToGoal = scrollGoal - scrollOffset
                var stepIfEarlier = 0
                if (distanceToGoal > 10) {
                    stepIfEarlier = distanceToGoal / 10
                } else if (distanceToGoal > 0) {
                    stepIfEarlier = 1
                } else if (distanceToGoal >= -10) {
                    if (distanceToGoal < 0) {
                        stepIfEarlier = -1
                    }
                } else {
                    stepIfEarlier = distanceToGoal / 10
                }
                val adjustedStep = stepIfEarlier
                scrollOffset += adjustedStep
            }
        }
        if (waveformView != null) {
            waveformView!!.selectionStart = startMarkerPosition
            waveformView!!.selectionEnd = endMarkerPosition
            waveformView!!.offset = scrollOffset
        }
        if (waveformView != null) {
            waveformView!!.invalidate()
        }
        // Accessibility labels carry each marker's position in seconds.
        startMarkerView?.contentDescription = " Start Marker" + formatSeconds(startMarkerPosition)
        endMarkerView?.contentDescription = " End Marker" + formatSeconds(endMarkerPosition)
        // Screen x of the start marker, shifted left by its padding. Once it is wholly off the
        // left edge, the marker and its label are made transparent and pinned at 0. When it
        // returns, a TrimFragmentTask with code 1 is posted to restore them.
        var startMarkerX = startMarkerPosition - scrollOffset - startMarkerPadding
        if (startMarkerX + startMarkerView!!.width < 0) {
            if (isStartMarkerVisible) {
                startMarkerView!!.alpha = 0f
                startPositionText!!.alpha = 0f
                isStartMarkerVisible = false
            }
            startMarkerX = 0
        } else {
            if (!isStartMarkerVisible) {
                handler!!.postDelayed(TrimFragmentTask(this, 1), 0)
            }
        }
        var startPositionTextPadding = startMarkerPosition - scrollOffset - startPositionTextOffset
        if (startPositionTextPadding + startMarkerView!!.width < 0) {
            startPositionTextPadding = 0
        }
        // The end marker is right-aligned to its position by subtracting its width and adding its
        // padding. It uses the same off-screen handling with task code 2, but only the marker's
        // alpha is changed here.
        var endMarkerOffset = endMarkerPosition - scrollOffset
        endMarkerOffset = endMarkerOffset - endMarkerView!!.width + endMarkerPadding
        if (endMarkerOffset + endMarkerView!!.width < 0) {
            endMarkerOffset = 0
            if (isEndMarkerVisible) {
                endMarkerView!!.alpha = 0f
                isEndMarkerVisible = false
            }
        } else {
            if (!isEndMarkerVisible) {
                handler!!.postDelayed(TrimFragmentTask(this, 2), 0)
            }
        }
        var endPositionTextOffset = endMarkerPosition - scrollOffset
        endPositionTextOffset = endPositionTextOffset - endPositionText!!.width + this.endPositionTextOffset
        if (endPositionTextOffset + endMarkerView!!.width < 0) {
            endPositionTextOffset = 0
        }
        // Each marker and label gets fresh LayoutParams. The left margin is its computed x plus 16
        // dp, and the right and bottom margins are minus its own size, so a view near the far edge
        // keeps its full size.
        var layoutParams: ViewGroup.MarginLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            this.setMargins(
                startMarkerX + 16.dp, startMarkerTopMargin + waveformView!!.measuredHeight / 2, -startMarkerView!!.width, -startMarkerView!!.height
            )
        }
        startMarkerView!!.layoutParams = layoutParams
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            this.setMargins(
                startPositionTextPadding + 16.dp, startPositionTextTopMargin, -startPositionText!!.width, -startPositionText!!.height
            )
        }
        startPositionText!!.layoutParams = layoutParams
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            this.setMargins(
                endMarkerOffset + 16.dp, endMarkerTopMargin + waveformView!!.measuredHeight / 2, -endMarkerView!!.width, -endMarkerView!!.height
            )
        }
        endMarkerView!!.layoutParams = layoutParams
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            this.setMargins(
                endPositionTextOffset + 16.dp,
                waveformView!!.measuredHeight - endPositionText!!.height - endPositionTextBottomMargin,
                -endPositionText!!.width,
                -endPositionText!!.height,
            )
        }
        endPositionText!!.layoutParams = layoutParams
    }

    /**
     * One shared instance, posted on attach and removed by the same reference on detach.
     */
    val scrollUpdater: ScrollUpdateRunnable = ScrollUpdateRunnable(this, 8)

    companion object {
        const val DEFAULT_OFFSET = 0

        // Formats a pixel position as zero-padded hours, minutes, seconds and milliseconds, with
        // hours wrapping every 24. For example, 3723045 ms gives 01:02:03.045. It returns an empty
        // string until the waveform is ready.
        fun formatTime(fragment: TrimFragment, pixels: Int): String {
            if (fragment.waveformView != null && fragment.waveformView!!.isReady) {
                val millisecs = fragment.waveformView!!.pixelsToMillisecs(pixels)
                var msString = (millisecs % 1000).toString()
                var secString = (millisecs / 1000 % 60).toString()
                var minString = (millisecs / 60000 % 60).toString()
                var hrString = (millisecs / 3600000 % 24).toString()
                if (hrString.toInt() < 10) {
                    hrString = "0$hrString"
                }
                if (minString.toInt() < 10) {
                    minString = "0$minString"
                }
                if (secString.toInt() < 10) {
                    secString = "0$secString"
                }
                if (msString.toInt() < 100) {
                    msString = msString.padStart(3, '0')
                }
                return "$hrString:$minString:$secString.$msString"
            }
            return ""
        }

        // Asks for pending finalizers and a garbage collection before each new load. Both gc calls
        // are only requests to the runtime.
        fun forceGc() {
            System.runFinalization()
            val runtime = Runtime.getRuntime()
            runtime.gc()
            System.gc()
        }

        // Colors each non-null compound drawable (left, top, right, bottom) with textColorPrimary.
        // SRC_IN keeps the drawable's shape and replaces its colors.
        fun tintDrawables(textView: TextView) {
            for (drawable in textView.compoundDrawables) {
                if (drawable != null) {
                    drawable.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(textView.context, R.color.textColorPrimary), PorterDuff.Mode.SRC_IN)
                }
            }
        }
    }
}
