package app.util

import app.filepicker2.StorageDialogBuilder
import app.files.FolderPickerLauncher
import com.qualedex.mp3.music.audio.trimmer.ui.view.TheRiceGrains

// Runs one of several no-argument actions, selected by kind
class ClickListener(private val target: Any, private val kind: Int) : () -> Unit {
	override fun invoke() {
		when (kind) {
			// The write-permission dialog was confirmed: open the tree picker for the USB root
			3 -> FolderPickerLauncher((target as StorageDialogBuilder).activity, 1).invoke()
			// The breadcrumb bar is laid out: rows wrap at its width
			4 -> (target as TheRiceGrains).maxWidth = target.width
		}
	}
}
