/*
 * Runnable that shows a toast with the given text and duration, centering the text below Android
 * R. RatingDialog posts it to the main looper when it is not already on that thread.
 */
package app.ui.toast

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import app.files.StorageUtils

class ToastRunnable(
    val duration: Int,
    val mode: Int,
    val context: Context,
    val message: String
): Runnable {
    override fun run() {
        // Mode 0 and every other value both end in the same centered toast.
        when (mode) {
            0 -> createAndShowToast(context, message, duration)
            else -> showStorageSize(context, message, duration)
        }
    }

    @Suppress("deprecation")
    fun createAndShowToast(context: Context, message: String, duration: Int) {
        Toast.makeText(context, message, duration).apply {
            // On Android R and later, the toast is shown without touching its view.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                (view?.findViewById<TextView>(android.R.id.message) as TextView).gravity = Gravity.CENTER
            }
        }.show()
    }

    fun showStorageSize(context: Context, message: String, duration: Int) {
        StorageUtils.SD_CARD_PATHS
        Toast.makeText(context, message, duration).apply {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                (view?.findViewById<TextView>(android.R.id.message) as TextView).gravity = Gravity.CENTER
            }
        }.show()
    }
}
