/*
 * Hosts the settings screen as a view that, once attached to a window, puts a PreferenceSettings
 * fragment into the activity's R.id.settings container. The nested fragment inflates
 * R.xml.root_preferences and then wires each preference by key to a click or change handler,
 * setting summaries and visibility as it goes. Visibility of the REMOVE_ADS and ADS_PREFERENCES
 * entries depends on billing and consent state, so it is set in onCreatePreferences and set again
 * in onResume.
 */
package com.qualedex.mp3.music.audio.trimmer.ui.view

import app.ads.ConsentManager
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.ump.ConsentInformation
import com.qualedex.mp3.music.audio.trimmer.R
import config.isBillingDataAvailable
import config.saveDirectory
import app.filepicker2.BaseRelativeLayout
import app.filepicker2.PreferenceChangeHandler
import app.extensions.isQOrLater
import app.extensions.toDisplayPath
import handlers.ActionHandler
import listeners.ActionListener

class SettingFragment(context: Context, attributeSet: AttributeSet) :
    BaseRelativeLayout(context, attributeSet) {
    class PreferenceSettings : PreferenceFragmentCompat() {
        /**
         * Runs on every return to the screen, so both entries pick up billing or consent state
         * that changed after creation; a missing key is skipped by the safe call.
         */
        override fun onResume() {
            super.onResume()

            findPreference<Preference>("REMOVE_ADS")?.isVisible =
                !requireContext().isBillingDataAvailable

            // Shown only while the consent information reports privacy options as REQUIRED; any
            // other status hides it.
            findPreference<Preference>("ADS_PREFERENCES")?.isVisible =
                ConsentManager.getInstance(requireContext()).consentInformation
                    .privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        }

        override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)

            // Shadows the fragment's context with the host activity, and the cast throws if the
            // host is not an AppCompatActivity.
            val context = context as AppCompatActivity

            findPreference<Preference>("SAVE_DIRECTORY")?.let {

                // The save directory can only be chosen below Android Q
                if (!isQOrLater) {

                    it.summary = toDisplayPath(context, context.saveDirectory)

                    it.onPreferenceClickListener = ActionListener(it, 16, context)
                } else {
                    it.isVisible = false
                }
            }

            findPreference<ListPreference>("DEFAULT_THEME")?.run {
                // entry is the label of the selected value, so the summary shows the current
                // choice; the handler gets this preference with index 0 here and 1 for
                // OPEN_URI_METHOD.
                summary = entry

                onPreferenceChangeListener = PreferenceChangeHandler(this, 0)
            }

            findPreference<ListPreference>("OPEN_URI_METHOD")?.run {
                summary = entry

                onPreferenceChangeListener = PreferenceChangeHandler(this, 1)
            }

            findPreference<Preference>("ABOUT")?.run {
                onPreferenceClickListener = ActionListener(context, 17, this@PreferenceSettings)
            }

            findPreference<Preference>("REMOVE_ADS")?.run {
                onPreferenceClickListener = ActionHandler(this@PreferenceSettings, 23)
                isVisible = !requireContext().isBillingDataAvailable
            }

            findPreference<Preference>("ADS_PREFERENCES")?.run {
                isVisible = ConsentManager.getInstance(context).consentInformation
                    .privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                onPreferenceClickListener = ActionHandler(context, 24)
            }
        }

        companion object {
            const val defaultValue = 0
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Without an R.id.settings container in the activity layout nothing is added.
        if ((context as AppCompatActivity).findViewById<FrameLayout?>(R.id.settings) != null) {
            (context as AppCompatActivity).apply {

                // A destroyed or finishing activity is skipped, and commitAllowingStateLoss lets
                // the commit go through even after state was saved, where commit would throw; each
                // attach replaces the container with a fresh fragment.
                if (!isDestroyed && !isFinishing)
                    supportFragmentManager.beginTransaction().also { fragmentTransaction ->
                        fragmentTransaction.replace(R.id.settings, PreferenceSettings())
                    }.commitAllowingStateLoss()
            }

        }
    }

    override fun initViews() {

    }

    override fun updateViews() {

    }
}
