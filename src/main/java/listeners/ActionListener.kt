/*
 * Handles two settings clicks, chosen by kind. One builds a folder picker that starts at the
 * current save directory. The other shows the about dialog, whose OK button dismisses it. Both
 * return true, marking the click as handled.
 */
package listeners

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import app.filepicker2.DismissOnClickListener
import app.filepicker2.FilePickerDialog
import com.qualedex.mp3.music.audio.trimmer.R
import com.qualedex.mp3.music.audio.trimmer.ui.view.FolderSelectedCallback
import config.saveDirectory

/**
 * Settings row clicks. Kind 16 (target: the row, owner: the activity) opens the folder picker at
 * the save folder; kind 17 (target: the activity) shows the about dialog.
 */
class ActionListener(private val target: Any, private val kind: Int, private val owner: Any) :
    Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            16 -> {
                val activity = owner as AppCompatActivity
                // saveDirectory is the stored choice, or AudioTrimmer under internal storage. The
                // row and the activity are handed to FolderSelectedCallback.
                FilePickerDialog(activity, activity.saveDirectory, FolderSelectedCallback(target as Preference, activity))
            }

            else -> {
                // Any kind other than 16 lands here, using target rather than owner as the
                // activity.
                val activity = target as AppCompatActivity
                AlertDialog.Builder(activity)
                    .setTitle(R.string.about)
                    .setMessage(R.string.about_text)
                    .setPositiveButton(R.string.ok, DismissOnClickListener())
                    .show()
            }
        }
        return true
    }
}
