/*
 * Shows a star-rating prompt, and each show() call uses private preferences to decide whether it
 * actually appears. When the app version code rises, show() resets the stored state. It then
 * applies the session counter, the show_never flag and a three-day wait after "maybe later"; the
 * click and rating listeners write those same keys back. A rating at or above minRating goes to
 * onHighRating and leaves the dialog open. A lower rating shows a thank-you toast, goes to
 * onLowRating and dismisses the dialog.
 */
package app.ui.toast

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import android.view.animation.AnimationUtils
import com.qualedex.mp3.music.audio.trimmer.R
import androidx.appcompat.app.AppCompatDialog
import java.util.concurrent.TimeUnit
import androidx.preference.PreferenceManager

class RatingDialog(context: Context, val builder: Builder) :
    AppCompatDialog(context, 0), RatingBar.OnRatingBarChangeListener, View.OnClickListener
{
    // Holds show_never, last_shown and session_count; the version code lives in the default
    // preferences instead.
    val prefs: SharedPreferences = context.getSharedPreferences("RatingDialog", Context.MODE_PRIVATE)
    // minRating and sessionsRequired are copied from the builder once in init, so later builder
    // changes do not affect this dialog.
    val minRating: Int
    val sessionsRequired: Int
    var titleView: TextView? = null
    var neverButton: TextView? = null
    var maybeLaterButton: TextView? = null
    var feedbackTitle: TextView? = null
    var submitButton: TextView? = null
    var cancelButton: TextView? = null
    var ratingBar: RatingBar? = null
    var iconView: ImageView? = null
    var feedbackInput: EditText? = null

    companion object {
        @JvmStatic
        fun getAppVersionCode(context: Context): Int {
            return try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toInt() else packageInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                -1
            }
        }
    }

    init {
        minRating = builder.minRating
        sessionsRequired = builder.sessionsRequired
    }

    // Every button except cancel writes a preference, and only a blank feedback submit leaves the
    // dialog open.
    override fun onClick(view: View) {
        val id = view.id

        // "Never" sets show_never, which stops later show() calls unless sessionsRequired is 1 or
        // a newer version resets it.
        if (id == R.id.dialog_rating_button_negative) {
            val editor = prefs.edit()
            editor.putBoolean("show_never", true)
            editor.apply()
            dismiss()
        } else if (id == R.id.dialog_rating_button_positive) {
            val editor = prefs.edit()
            editor.putLong("last_shown", System.currentTimeMillis())
            editor.apply()
            dismiss()
        } else if (id == R.id.dialog_rating_button_feedback_submit) {
            // The flag is written before the text check, so a blank submit still suppresses future
            // prompts even though the dialog stays open.
            val editor = prefs.edit()
            editor.putBoolean("show_never", true)
            editor.apply()
            val text = feedbackInput?.text.toString()
            // The trim drops every char up to and including space, so input made only of spaces or
            // newlines counts as empty and triggers the shake.
            if (TextUtils.isEmpty(text.trim { it <= ' ' })) {
                feedbackInput?.startAnimation(AnimationUtils.loadAnimation(feedbackInput?.context, R.anim.shake))
            } else {
                dismiss()
            }
        } else if (id == R.id.dialog_rating_button_feedback_cancel) {
            dismiss()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView; the transparent drawable
        // removes the default window background behind the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_rating)
        titleView = findViewById(R.id.dialog_rating_title)
        neverButton = findViewById(R.id.dialog_rating_button_negative)
        maybeLaterButton = findViewById(R.id.dialog_rating_button_positive)
        feedbackTitle = findViewById(R.id.dialog_rating_feedback_title)
        submitButton = findViewById(R.id.dialog_rating_button_feedback_submit)
        cancelButton = findViewById(R.id.dialog_rating_button_feedback_cancel)
        ratingBar = findViewById(R.id.dialog_rating_rating_bar)
        iconView = findViewById(R.id.dialog_rating_icon)
        feedbackInput = findViewById(R.id.dialog_rating_feedback)
        titleView?.text = context.getString(R.string.rating_dialog_experience)
        feedbackTitle?.text = context.getString(R.string.rating_dialog_feedback_title)
        feedbackInput?.hint = context.getString(R.string.rating_dialog_suggestions)
        neverButton?.apply {
            setOnClickListener(this@RatingDialog)
            text = context.getString(R.string.rating_dialog_never)
            // When sessionsRequired is 1, show() ignores show_never, so a "never" choice would
            // change nothing and the button is hidden.
            visibility = if (sessionsRequired == 1) View.GONE else View.VISIBLE
        }

        maybeLaterButton?.apply {
            setOnClickListener(this@RatingDialog)
            text = context.getString(R.string.rating_dialog_maybe_later)
        }

        submitButton?.apply {
            setOnClickListener(this@RatingDialog)
            text = context.getString(R.string.rating_dialog_submit)
        }

        cancelButton?.apply {
            setOnClickListener(this@RatingDialog)
            text = context.getString(R.string.rating_dialog_cancel)
        }

        ratingBar?.setOnRatingBarChangeListener(this)
        iconView?.apply {
            val icon = this
                .context
                .packageManager
                .getApplicationIcon(this.context.applicationInfo)
            setImageDrawable(icon)
        }

        // Installs no-op defaults so callers may leave either callback unset.
        if (builder.onHighRating == null) {
            builder.onHighRating = { _, _, _ -> }
        }

        if (builder.onLowRating == null) {
            builder.onLowRating = { _, _, _ -> }
        }
    }

    // Reads the bar's current rating rather than the index argument, and fromUser is not checked,
    // so programmatic changes also reach the callbacks.
    override fun onRatingChanged(ratingBar: RatingBar, index: Float, fromUser: Boolean) {
        val rating = ratingBar.rating

        // Compares a Float rating with an Int threshold: with minRating 3, a rating of 3.0 is high
        // and 2.5 is low.
        if (rating >= minRating) {
            // Both branches set show_never, so any rating stops future prompts until a version
            // change, unless sessionsRequired is 1.
            val editor = prefs.edit()
            editor.putBoolean("show_never", true)
            editor.apply()
            // The high branch does not dismiss; closing is left to the callback or the buttons.
            builder.onHighRating?.invoke(
                this,
                ratingBar.rating,
                ratingBar.rating >= minRating
            )

        } else {
            val editor = prefs.edit()
            editor.putBoolean("show_never", true)
            editor.apply()
            try {
                // On the main thread the toast is made directly; from any other thread the same
                // message is posted there as a ToastRunnable with mode 0.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Toast.makeText(
                        context,
                        /* text = */ "Thank you for your feedback!",
                        /* duration = */ Toast.LENGTH_LONG
                    ).apply {
                        // Below Android R, the default toast view holds the message TextView,
                        // which gets centered. Any exception here is swallowed, and the low-rating
                        // callback still runs.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            (this.view?.findViewById<TextView>(android.R.id.message) as TextView).gravity =
                                Gravity.CENTER
                        }
                    }.show()
                } else {
                    Handler(Looper.getMainLooper()).post(
                        ToastRunnable(
                            mode = 0,
                            context = context,
                            duration = Toast.LENGTH_LONG,
                            message = "Thank you for your feedback!"
                        )
                    )
                }
            } catch (e: Exception) {
                // do nothing in case it throws exception
            }
            builder.onLowRating?.invoke(
                this,
                ratingBar.rating,
                ratingBar.rating >= minRating
            )

            // The dialog is dismissed only after the callback, so the callback sees it still
            // showing.
            dismiss()
        }
    }

    // Each call may advance session_count, so this is meant to be called once per session.
    override fun show() {
        // NEW BUILD ONLY RE-PROMPT RATING
        val currentVersion: Int = getAppVersionCode(context)
        // A missing key reads as 1, so the first call with a version code above 1 takes the reset
        // path; a failed lookup returning -1 never does.
        val previousVersion = PreferenceManager.getDefaultSharedPreferences(context).getInt("version_code", 1)
        if (currentVersion > previousVersion) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("version_code", getAppVersionCode(context))
                .apply()
            // Clears the never flag and restarts the counter, so a new build prompts again from
            // session 1.
            prefs.edit()
                .putBoolean("show_never", false)
                .apply()
            saveSessionCount(1)
        }

        // With one required session, the dialog shows on every call, ignoring show_never and the
        // three-day wait.
        if (sessionsRequired == 1) {
            super.show()
            return
        }
        val showNever = prefs.getBoolean("show_never", false)
        if (showNever) {
            return
        }
        val sessionCount = prefs.getInt("session_count", 1)
        // Example with sessionsRequired 3 and countSessions true: the first two calls see counts 1
        // and 2 and step up, the third sees 3 and shows, and the count then restarts at 1.
        if (sessionsRequired == sessionCount) {
            val lastShown = prefs.getLong("last_shown", 0)
            // Within three days of "maybe later", the count stays at the target, so each later
            // call retries this check. A missing timestamp reads as 0 and never blocks.
            if (System.currentTimeMillis() - lastShown < TimeUnit.DAYS.toMillis(3)) {
                return
            }
            saveSessionCount(1)
            super.show()
            return
        }
        // With countSessions false, the count stays where it is and nothing shows.
        if (sessionsRequired > sessionCount) {
            if (builder.countSessions) {
                saveSessionCount(sessionCount + 1)
            }
            return
        }
        // A count above the target, for example after sessionsRequired is lowered below a stored
        // count, restarts at 1 without showing.
        saveSessionCount(1)
    }

    fun saveSessionCount(count: Int) {
        val editor1 = prefs.edit()
        editor1.putInt("session_count", count)
        editor1.apply()
    }

    // What the prompt is built from: the rating that counts as high, the sessions before it shows,
    // whether show() counts sessions, and the answers to high and low ratings.
    class Builder(val context: Context) {
        /**
         * Compared with >= against the float rating, so the default of 3 treats three stars and up
         * as high.
         */
        @JvmField var minRating = 3
        /**
         * A value of 1 makes every show() call display the dialog and hides the "never" button.
         */
        @JvmField var sessionsRequired = 1
        @JvmField var countSessions = true
        @JvmField var onHighRating: ((RatingDialog, Float, Boolean) -> Unit)? = null
        @JvmField var onLowRating: ((RatingDialog, Float, Boolean) -> Unit)? = null
    }
}
