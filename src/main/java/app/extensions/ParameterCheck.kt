/*
 * Nothing here holds state. Each call reads the preferences or StorageUtils again, so values
 * changed elsewhere show up at once. Several names are aliases with identical bodies, so either
 * spelling behaves the same.
 */
package app.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Environment
import android.util.Log
import android.view.View
import app.files.OneShotLayoutListener
import app.files.StorageUtils
import androidx.preference.PreferenceManager
import kotlin.jvm.internal.Intrinsics

// The app's own helpers: Kotlin's Intrinsics-style checks, as the compiled code calls them, and
// the preference and storage values the screens share.

fun checkNotNull(value: Any?) = Intrinsics.checkNotNull(value)

/**
 * Both names forward to Intrinsics.checkNotNullParameter, which throws when value is null and
 * names the parameter in the message.
 */
fun checkNotNullParameter(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)

fun checkParameter(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)

/**
 * The three expression checks all forward to the same Intrinsics call, which throws with the
 * expression text when value is null.
 */
fun checkNotNullExpressionValue(value: Any?, expression: String) = Intrinsics.checkNotNullExpressionValue(value, expression)

fun checkNotNullValue(value: Any?, expression: String) = Intrinsics.checkNotNullExpressionValue(value, expression)

fun checkExpression(value: Any?, expression: String) = Intrinsics.checkNotNullExpressionValue(value, expression)

/**
 * Both names always throw UninitializedPropertyAccessException naming the property, so neither
 * ever returns normally.
 */
fun throwUninitializedPropertyAccess(name: String) = Intrinsics.throwUninitializedPropertyAccessException(name)

fun throwUninitializedProperty(name: String) = Intrinsics.throwUninitializedPropertyAccessException(name)

/**
 * Kotlin's == checks for null before calling equals, so two nulls are equal and null never equals
 * a non-null value.
 */
fun areEqual(first: Any?, second: Any?) = first == second

/** The two strings joined with [prefix] first: concat(".txt", "a") is "a.txt". */
fun concat(suffix: String, prefix: String) = prefix + suffix

/**
 * All debug output goes under the single tag "AudioTrimmer".
 */
fun log(message: String) {
    Log.d("AudioTrimmer", message)
}

/**
 * Every preference read in this file goes through the default shared preferences of the context's
 * package.
 */
fun getPrefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

fun getPreferences(context: Context): SharedPreferences = getPrefs(context)

// Pro (ads removed), as the billing client last answered.
fun isPro(context: Context): Boolean = app.prefs.SharedPrefs.isPro(context)

/** The primary shared storage, e.g. /storage/emulated/0. */
fun getInternalStoragePath(context: Context): String =
    Environment.getExternalStorageDirectory().absolutePath.trimEnd('/')

/**
 * Each stored path reads "" when it was never set, so callers test for an empty string rather than
 * for null.
 */
fun getSdCardPath(context: Context): String = getPrefs(context).getString("PATH_SD_CARD", "")!!

fun getOtgPath(context: Context): String = getPrefs(context).getString("REAL_PATH_OTG", "")!!

fun getOtgTreeUri(context: Context): String = getPrefs(context).getString("TREE_URI_OTG", "")!!

fun getOtgPartition(context: Context): String = getPrefs(context).getString("otg_partition", "")!!


/**
 * show and hide only delegate to StorageUtils, which decides how the view's visibility changes.
 */
fun View.show() = StorageUtils.show(this)

fun View.hide() = StorageUtils.hide(this)

/** Density-independent pixels in pixels on this screen. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Computed on every read through StorageUtils, not cached.
 */
val isQOrLater: Boolean
    get() = StorageUtils.isQOrLater()

/**
 * The color is looked up through the given context on each call.
 */
fun getTextColorPrimary(context: Context) = StorageUtils.getTextColorPrimary(context)

/** Runs the action once, after the view's next layout pass. */
fun onLayoutReady(view: View, action: () -> Any?) {
    // The listener gets both the view and the action, because a global layout listener fires on
    // every layout of the tree until it is removed.
    view.viewTreeObserver.addOnGlobalLayoutListener(OneShotLayoutListener(view, action))
}

/** The splash is only held on a start from the launcher. */
fun shouldSkipSplash(activity: Activity) = activity.intent?.action != Intent.ACTION_MAIN
/** The SD card root, "" when there is none. */
fun getExternalStoragePath(context: Context): String = StorageUtils.getSdCardPath(context)

/** The USB root that the storage chooser opens once its tree is granted. */
fun Context.getSdCardPaths(): String = StorageUtils.getUsbPath(this)

/** The storage root a path lies on: internal storage, the SD card, the USB root, or "/". */
fun getStorageRoot(context: Context, path: String): String = StorageUtils.getStorageRoot(context, path)

/** The path with its root named: "/storage/emulated/0/Music" is "Internal/Music". */
fun toDisplayPath(context: Context, path: String): String = StorageUtils.toDisplayPath(context, path)
