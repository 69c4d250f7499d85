/*
 * Handles every button of the trim screen, choosing its behaviour from an action code fixed at
 * construction. All state lives on the TrimFragment: the player, the waveform view, the marker
 * pixel positions, the playing flag and the views whose visibility toggles between view mode and
 * edit mode. EDIT_AUDIO enters edit mode by showing the editing controls, disabling pager swiping
 * and locking orientation after saving the previous value. SAVE_AUDIO converts the marker
 * positions into frames and starts a WaveSaveThread behind a loading dialog. PROCEED and CANCEL
 * release the player and restore the saved orientation. Any unknown code opens the app's system
 * settings page.
 */
package app.filepicker2

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.qualedex.mp3.music.audio.trimmer.R
import com.qualedex.mp3.music.audio.trimmer.ui.view.MyViewPager
import com.qualedex.mp3.music.audio.trimmer.ui.view.TrimFragment
import org.greenrobot.eventbus.EventBus
import app.ads.InterstitialHelper
import app.files.StorageUtils
import app.event.OrientationLockEvent
import app.event.LoadingStartedEvent
import app.event.PermissionRequestEvent
import app.permissions.PermissionCallbackHolder
import app.util.CallbackHandler

/**
 * A separate instance is created per button. action must be one of the companion codes, or the
 * else branch runs.
 */
class TrimClickListener(val fragment: TrimFragment, val action: Int) :
  View.OnClickListener {
  override fun onClick(v: View) {

    when (action) {
      // Chooses the permission by API level: 33 and above asks for READ_MEDIA_AUDIO, Q through 32
      // for READ_EXTERNAL_STORAGE, and older releases for WRITE_EXTERNAL_STORAGE. After posting,
      // it registers a CallbackHandler tagged STORAGE_PERMISSION to receive the result.
      USE_REQUEST_AUDIO -> {

        (if (Build.VERSION.SDK_INT >= 33) {
          EventBus.getDefault().post(
            PermissionRequestEvent(
              Manifest.permission.READ_MEDIA_AUDIO
            )
          )
        } else {
          if (StorageUtils.isQOrLater()) EventBus.getDefault()
            .post(
              PermissionRequestEvent(
                Manifest.permission.READ_EXTERNAL_STORAGE
              )
            ) else EventBus.getDefault()
            .post(
              PermissionRequestEvent(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
              )
            )
        }).also { PermissionCallbackHolder.callback = CallbackHandler(fragment, STORAGE_PERMISSION) }
      }

      REWIND -> {
        // Steps back 5 seconds, clamped at zero: 8000 ms seeks to 3000, while 3200 ms seeks to 0.
        if (fragment.player!!.positionMs >= 5000) {
          fragment.player!!.seek(fragment.player!!.positionMs - 5000)
        } else {
          fragment.player!!.seek(0)
        }
        fragment.updateDisplay()
      }

      FAST_FORWARD -> {
        // Adds 5 seconds with no upper clamp here.
        fragment.player!!.seek(fragment.player!!.positionMs + 5000)
        fragment.updateDisplay()
      }

      PLAY_AUDIO -> {
        val audioText = fragment.playButton
        // The label is switched from the state before the toggle: a stopped player shows Stop,
        // because playback is about to start.
        if (!fragment.isPlaying) {
          if (audioText != null) {
            audioText.setCompoundDrawablesWithIntrinsicBounds(
              0,
              R.drawable.ic_stop,
              0,
              0
            )
            audioText.text = "Stop"
          }
        } else {
          if (audioText != null) {
            audioText.setCompoundDrawablesWithIntrinsicBounds(
              0,
              R.drawable.ic_play_arrow,
              0,
              0
            )
            audioText.text = "Play"
          }
        }

        audioText?.let { TrimFragment.tintDrawables(it) }

        // Captured before taking the lock, so the comparison below only differs if the marker
        // moved in between.
        val startPosition: Int = fragment.startMarkerPosition
        // Locks on the fragment so the playing flag and player are checked and changed as one step
        // against other code that synchronizes on it.
        synchronized(fragment) {
          if (fragment.isPlaying) {
            fragment.resetPlayback()
          } else if (fragment.player != null) {
            try {
              val startTime = fragment.waveformView!!.pixelsToMillisecs(startPosition)
              // The stop time normally comes from the end marker. A start beyond the end marker
              // plays to maxOffset instead.
              val stopTime: Int = if (startPosition < fragment.startMarkerPosition) {
                fragment.waveformView!!.pixelsToMillisecs(fragment.startMarkerPosition)
              } else if (startPosition > fragment.endMarkerPosition) {
                fragment.waveformView!!.pixelsToMillisecs(fragment.maxOffset)
              } else {
                fragment.waveformView!!.pixelsToMillisecs(fragment.endMarkerPosition)
              }
              fragment.playbackEndMs = stopTime

              //add listener
              fragment.player!!.listener = FragmentHolder(fragment)

              fragment.isPlaying = true

              //start play
              fragment.player!!.seek(startTime)
              if (!fragment.player!!.isPlaying()) {
                fragment.player!!.play()
              }
              fragment.updateDisplay()
            } catch (e: Exception) {
              e.printStackTrace()
              fragment.resetPlayback()
            }
          }
        }
      }

      ZOOM_OUT -> {
        fragment.waveformView?.zoomOut()
        // Zooming changes the pixel scale, so marker positions, the maximum offset and the scroll
        // position are re-read from the waveform. scrollOffset is set equal to scrollGoal so the
        // current and target scroll agree.
        fragment.startMarkerPosition = fragment.waveformView!!.getStart()
        fragment.endMarkerPosition = fragment.waveformView!!.getEnd()
        fragment.maxOffset = fragment.waveformView!!.maxPosition()
        fragment.scrollGoal = fragment.waveformView!!.getOffset()
        fragment.scrollOffset = fragment.scrollGoal
        fragment.updateDisplay()
      }

      ZOOM_IN -> {
        fragment.waveformView?.zoomIn()
        fragment.startMarkerPosition = fragment.waveformView!!.getStart()
        fragment.endMarkerPosition = fragment.waveformView!!.getEnd()
        fragment.maxOffset = fragment.waveformView!!.maxPosition()
        fragment.scrollGoal = fragment.waveformView!!.getOffset()
        fragment.scrollOffset = fragment.scrollGoal
        fragment.updateDisplay()
      }

      EDIT_AUDIO -> {

        fragment.editButton?.let { StorageUtils.hide(it) }
        fragment.closeButton?.let { StorageUtils.hide(it) }

        // Make certain views are visible
        fragment.zoomOutButton?.let { StorageUtils.show(it) }
        fragment.zoomInButton?.let { StorageUtils.show(it) }
        fragment.playButton?.let { StorageUtils.show(it) }
        fragment.fastForwardButton?.let { StorageUtils.show(it) }
        fragment.rewindButton?.let { StorageUtils.show(it) }
        fragment.doneButton?.let { StorageUtils.show(it) }
        fragment.cancelButton?.let { StorageUtils.show(it) }
        fragment.selectAudioButton?.visibility = View.INVISIBLE

        fragment.startMarkerView?.let { StorageUtils.show(it) }
        fragment.endMarkerView?.let { StorageUtils.show(it) }
        fragment.startPositionText?.let { StorageUtils.show(it) }
        fragment.endPositionText?.let { StorageUtils.show(it) }

        // Make certain playback is in right state
        if (fragment.isPlaying) {
          fragment.playButton?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            R.drawable.ic_play_arrow,
            0,
            0
          )
          fragment.playButton?.text = "Play"
          fragment.playButton?.let { TrimFragment.tintDrawables(it) }
        }

        (fragment.context as AppCompatActivity).findViewById<MyViewPager>(R.id.view_pager)
          ?.setScollEnabled(false)
        // The current orientation is saved before locking, so that PROCEED and CANCEL can restore
        // it.
        fragment.savedOrientation = (fragment.context as AppCompatActivity).requestedOrientation
        (fragment.context as AppCompatActivity).requestedOrientation =
          ActivityInfo.SCREEN_ORIENTATION_LOCKED
        EventBus.getDefault()
          .post(OrientationLockEvent(true))
      }

      SAVE_AUDIO -> {

        // Playback is stopped first so the player is idle while saving.
        if (fragment.isPlaying) {
          fragment.resetPlayback()
        }

        val startTime = fragment.waveformView!!.pixelsToSeconds(fragment.startMarkerPosition)
        val endTime = fragment.waveformView!!.pixelsToSeconds(fragment.endMarkerPosition)
        // Seconds become frame indices by rounding. For example, 10.0 s at 44100 Hz with 1152
        // samples per frame gives 382.81 + 0.5, which is frame 383.
        val startFrame = (startTime * 1.0 * fragment.waveformView!!.sampleRate / fragment.waveformView!!.samplesPerFrame + 0.5).toInt()
        // The end is pulled back by 0.04 s before converting to frames
        val endFrame = ((endTime - 0.04) * 1.0 * fragment.waveformView!!.sampleRate / fragment.waveformView!!.samplesPerFrame + 0.5).toInt()

        val inflater = LayoutInflater.from(fragment.context)
        val rootView = inflater.inflate(R.layout.dialog_loading, null)
        val loadingViewBar = rootView.findViewById<LinearProgressIndicator>(R.id.progress_indicator)
        val percentText = rootView.findViewById<TextView>(R.id.tv_progress_percentage)
        val titleText = rootView.findViewById<TextView>(R.id.tv_loading)

        titleText!!.text = fragment.context!!.resources.getString(R.string.saving)

        val builder = AlertDialog.Builder(fragment.context!!)
        builder.setView(rootView)
        val alert = builder.create()
        // The dialog cannot be dismissed by the user; WaveSaveThread receives it together with the
        // progress bar and percent text.
        alert.setCancelable(false)
        alert.setCanceledOnTouchOutside(false)
        alert.show()

        EventBus.getDefault()
          .post(LoadingStartedEvent())
        val saveThread = WaveSaveThread(
          fragment,
          startFrame,
          endFrame,
          loadingViewBar,
          percentText,
          alert,
          (endTime - startTime + 0.5).toInt()
        )
        saveThread.start()

        // The UI returns to view mode right after the thread starts, without waiting for the save
        // to finish.
        fragment.cancelButton?.visibility = View.INVISIBLE
        fragment.doneButton?.visibility = View.INVISIBLE
        fragment.zoomInButton?.visibility = View.INVISIBLE
        fragment.zoomOutButton?.visibility = View.INVISIBLE

        fragment.fastForwardButton?.let { StorageUtils.show(it) }
        fragment.rewindButton?.let { StorageUtils.show(it) }
        fragment.playButton?.let { StorageUtils.show(it) }
        fragment.closeButton?.let { StorageUtils.show(it) }
        fragment.editButton?.let { StorageUtils.show(it) }
        (fragment.context as AppCompatActivity).findViewById<MyViewPager>(R.id.view_pager)
          ?.setScollEnabled(true)

        fragment.startMarkerView?.visibility = View.INVISIBLE
        fragment.endMarkerView?.visibility = View.INVISIBLE
        fragment.startPositionText?.visibility = View.INVISIBLE
        fragment.endPositionText?.visibility = View.INVISIBLE
      }

      PROCEED -> {

        if (fragment.isPlaying) {
          fragment.resetPlayback()
        }
        // Exceptions while stopping or releasing are swallowed, so the UI reset below still runs.
        try {
          fragment.player?.let {
            it.stopPlayback()
            it.audioTrack.release()
          }
          // The player reference is cleared even if a later audio load creates a new one.
          fragment.player = null
        } catch (e: Exception) {
        }
        TrimFragment.forceGc()

        fragment.closeButton?.let { StorageUtils.hide(it) }
        fragment.editButton?.let { StorageUtils.hide(it) }
        fragment.fastForwardButton?.let { StorageUtils.hide(it) }
        fragment.zoomInButton?.let { StorageUtils.hide(it) }
        fragment.zoomOutButton?.let { StorageUtils.hide(it) }
        fragment.playButton?.let { StorageUtils.hide(it) }
        fragment.rewindButton?.let { StorageUtils.hide(it) }
        fragment.cancelButton?.let { StorageUtils.hide(it) }
        fragment.doneButton?.let { StorageUtils.hide(it) }
        fragment.selectAudioButton?.let { StorageUtils.show(it) } // make visible the select audio button

        (fragment.context as AppCompatActivity).findViewById<MyViewPager>(R.id.view_pager)
          ?.setScollEnabled(true)
        InterstitialHelper.showInterstitial(fragment.context)

        if (fragment.isPlaying) {
          fragment.resetPlayback()
        }

        (fragment.context as AppCompatActivity).requestedOrientation = fragment.savedOrientation
        // Posting false pairs with the true posted by EDIT_AUDIO.
        EventBus.getDefault()
          .post(OrientationLockEvent(false))
      }

      // Tears down like PROCEED and also clears the displayed name.
      CANCEL -> {
        if (fragment.isPlaying) {
          fragment.resetPlayback()
        }
        try {
          fragment.player?.let {
            it.stopPlayback()
            it.audioTrack.release()
          }
          fragment.player = null
        } catch (e: Exception) {
        }
        TrimFragment.forceGc()

        fragment.closeButton?.let { StorageUtils.hide(it) }
        fragment.editButton?.let { StorageUtils.hide(it) }
        fragment.fastForwardButton?.let { StorageUtils.hide(it) }
        fragment.playButton?.let { StorageUtils.hide(it) }
        fragment.zoomInButton?.let { StorageUtils.hide(it) }
        fragment.zoomOutButton?.let { StorageUtils.hide(it) }
        fragment.rewindButton?.let { StorageUtils.hide(it) }
        fragment.cancelButton?.let { StorageUtils.hide(it) }
        fragment.doneButton?.let { StorageUtils.hide(it) }
        fragment.selectAudioButton?.let { StorageUtils.show(it) } // make visible the select audio button
        fragment.nameText?.text = ""

        (fragment.context as AppCompatActivity).requestedOrientation = fragment.savedOrientation
        EventBus.getDefault()
          .post(OrientationLockEvent(false))
        InterstitialHelper.showInterstitial(fragment.context)
      }

      else -> { // This is for the permission management
        // Opens this app's details page in system settings, where the user can grant a permission
        // by hand.
        val intent: Intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
          .apply { data = Uri.fromParts("package", fragment.context!!.packageName, null) }
        fragment.context!!.startActivity(intent)
      }
    }
  }

  companion object {
    /**
     * Action codes passed to the constructor, one per button.
     */
    const val USE_REQUEST_AUDIO = 0
    const val SAVE_AUDIO = 1
    const val FAST_FORWARD = 2
    const val REWIND = 3
    const val PLAY_AUDIO = 4
    const val ZOOM_OUT = 5
    const val ZOOM_IN = 6
    const val EDIT_AUDIO = 7
    const val PROCEED = 8
    const val CANCEL = 9
    /**
     * Request code for the storage permission callback. It shares the value 7 with EDIT_AUDIO but
     * is used only by CallbackHandler.
     */
    private const val STORAGE_PERMISSION = 7
  }

}
