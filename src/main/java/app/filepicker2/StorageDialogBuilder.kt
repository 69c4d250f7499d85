/*
 * Builds and configures a storage picker dialog that lists one radio option per available storage
 * root: internal storage always, then SD card, USB and root only when their checks pass. Each
 * option's button is pre-checked when its root equals the root of the current path, and selectedId
 * records which one that was. Every button gets an ActionClickListener that holds this builder and
 * an action code, so click handling reaches activity, callback and dialog through it. All work
 * happens in the constructor, so the dialog field is ready once the object exists.
 */
package app.filepicker2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.qualedex.mp3.music.audio.trimmer.R
import app.files.StorageUtils
import app.extensions.getInternalStoragePath
import app.extensions.getPreferences

/**
 * All setup runs in init, and the listeners are handed this builder while it is still being
 * constructed.
 */
class StorageDialogBuilder(activity: AppCompatActivity, currPath: String, callback: PathSelectionCallback) {
  @JvmField val activity: AppCompatActivity
  @JvmField val callback: PathSelectionCallback
  @JvmField val dialog: AlertDialog
  val radioGroup: RadioGroup
  /**
   * Stays 0 when no option matches currRoot; otherwise it holds the view id of the checked button
   * (1 internal, 2 SD, 3 USB, 4 root). If two roots compare equal, the later option wins.
   */
  var selectedId = 0

  init {
    this.activity = activity
    this.callback = callback

    val inflater = LayoutInflater.from(this.activity)
    val res = this.activity.getResources()

    val rgParams: RadioGroup.LayoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT)

    val dialogLayout = inflater.inflate(R.layout.dialog_radio_group, null)
    radioGroup = dialogLayout.findViewById<RadioGroup>(R.id.rg_dialog)!!

    // Each option is compared against this root to decide which button starts checked.
    val currRoot = StorageUtils.getStorageRoot(this.activity, currPath)

    var radioButton: RadioButton = inflater.inflate(R.layout.radio_button, null) as RadioButton
    // View ids run 1–4 while the action codes passed to listeners run 0–3, so internal storage has
    // id 1 but action SELECT_INTERNAL_STORAGE (0).
    radioButton.id = 1
    radioButton.text = res.getString(R.string.internal)
    radioButton.isChecked = currRoot == getInternalStoragePath(radioButton.context)
    radioButton.setOnClickListener(ActionClickListener(this, SELECT_INTERNAL_STORAGE))
    if (radioButton.isChecked) {
      selectedId = radioButton.id
    }
    radioGroup.addView(radioButton, rgParams)

    // The SD option needs a non-empty SD path and at least two app-specific external directories,
    // one per mounted shared volume, e.g. primary storage plus a removable card.
    if (StorageUtils.getSdCardPath(this.activity).length > 0 && ContextCompat.getExternalFilesDirs(this.activity, null).size >= 2) {
      radioButton = inflater.inflate(R.layout.radio_button, null) as RadioButton
      radioButton.id = 2
      radioButton.text = res.getString(R.string.sd_card)
      radioButton.isChecked = currRoot == StorageUtils.getSdCardPath(radioButton.context)
      radioButton.setOnClickListener(ActionClickListener(this, SELECT_SD_CARD))
      if (radioButton.isChecked) {
        selectedId = radioButton.id
      }
      radioGroup.addView(radioButton, rgParams)
    }

    if (StorageUtils.isUsbMassStorageConnected(this.activity)) {
      radioButton = inflater.inflate(R.layout.radio_button, null) as RadioButton
      radioButton.id = 3
      radioButton.text = res.getString(R.string.usb)
      radioButton.isChecked = currRoot == StorageUtils.getUsbPath(radioButton.context)
      radioButton.setOnClickListener(ActionClickListener(this, SELECT_USB_STORAGE))
      if (radioButton.isChecked) {
        selectedId = radioButton.id
      }
      radioGroup.addView(radioButton, rgParams)
    }

    // Root is offered only when the stored app id matches "filemanager".
    val rootApp = getPreferences(this.activity).getString("APP_ID", "")!!
    if (rootApp.equals("filemanager", false)) {
      radioButton = inflater.inflate(R.layout.radio_button, null) as RadioButton
      radioButton.id = 4
      radioButton.text = res.getString(R.string.root)
      // Pre-checked only when the current root is exactly "/".
      radioButton.isChecked = currRoot == "/"
      radioButton.setOnClickListener(ActionClickListener(this, SELECT_ROOT))
      if (radioButton.isChecked) {
        selectedId = radioButton.id
      }
      radioGroup.addView(radioButton, rgParams)
    }

    // The dialog is only created here. The helper receives it with the inflated layout, the title
    // and 24, and the same instance is then kept in dialog.
    val builder = AlertDialog.Builder(this.activity)
      .create()

    StorageUtils.showThemedDialog(this.activity, dialogLayout, builder, R.string.select_storage, null, 24)

    dialog = builder
  }

  /**
   * Action codes read by ActionClickListener to tell which storage option was tapped.
   */
  companion object {
    private const val SELECT_INTERNAL_STORAGE = 0
    private const val SELECT_SD_CARD = 1
    private const val SELECT_USB_STORAGE = 2
    private const val SELECT_ROOT = 3
  }
}
