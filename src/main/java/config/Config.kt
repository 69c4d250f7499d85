package config

import android.content.Context
import app.extensions.getInternalStoragePath
import app.extensions.getPrefs
import com.qualedex.mp3.music.audio.trimmer.MainActivity

/** Where saved recordings go below Android Q: the chosen folder, else AudioTrimmer on internal storage. */
var Context.saveDirectory: String
    get() = getPrefs(this).getString("SAVE_DIRECTORY", null) ?: (getInternalStoragePath(this) + "/AudioTrimmer")
    set(value) = getPrefs(this).edit().putString("SAVE_DIRECTORY", value).apply()

/** True once billing has found the purchase that removes ads (MainActivity.pro). */
val Context.isBillingDataAvailable: Boolean
    get() = this is MainActivity && pro
