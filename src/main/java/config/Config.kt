package config

import android.content.Context
import android.os.Environment
import androidx.preference.PreferenceManager
import java.io.File

/** True once billing has reported the purchase that removes ads. */
val Context.isBillingDataAvailable: Boolean
    get() = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("IS_PRO", false)

/** The folder saves go to below Android Q; chosen in Settings. */
var Context.saveDirectory: String
    get() = PreferenceManager.getDefaultSharedPreferences(this).getString(
        "SAVE_DIRECTORY",
        File(Environment.getExternalStorageDirectory(), "AudioTrimmer").absolutePath
    )!!
    set(value) = PreferenceManager.getDefaultSharedPreferences(this).edit().putString("SAVE_DIRECTORY", value).apply()
