/*
 * Handles two ad-related settings clicks, chosen by kind. One casts target to a fragment to reach
 * MainActivity's purchaseManager. The other casts it to an activity to show the privacy options
 * form.
 */
package handlers

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import app.ads.ConsentDismissListener
import app.util.CallbackHandler
import com.google.android.ump.UserMessagingPlatform
import com.qualedex.mp3.music.audio.trimmer.MainActivity

/**
 * Settings row clicks about ads. Kind 23 (target: the settings fragment) opens the purchase
 * sheet; kind 24 (target: the activity) shows the privacy options form, whose result goes where
 * the consent dialog's does.
 */
class ActionHandler(private val target: Any, private val kind: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            // requireActivity throws if the fragment is detached, and the cast fails unless the
            // host is MainActivity.
            23 -> ((target as Fragment).requireActivity() as MainActivity).purchaseManager.open()

            else -> {
                // Every kind other than 23 takes this branch.
                val activity = target as Activity
                UserMessagingPlatform.showPrivacyOptionsForm(
                    activity,
                    ConsentDismissListener(activity, CallbackHandler(activity, 3))
                )
            }
        }
        // True marks the click as handled.
        return true
    }
}
