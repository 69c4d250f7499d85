package config

import android.content.Context
import app.extensions.getInternalStoragePath
import app.extensions.getPrefs

/** Where saved recordings go below Android Q: the chosen folder, else AudioTrimmer on internal storage. */
val Context.saveDirectory: String
    get() = getPrefs(this).getString("SAVE_DIRECTORY", null) ?: (getInternalStoragePath(this) + "/AudioTrimmer")
