/*
 * A single function object that routes one argument to a behaviour chosen by its integer kind. The
 * behaviours are cancellation cleanup, billing and consent setup, storage selection, picking an
 * audio file after a permission result, tab selection and tinting, consent-status handling, and
 * string building. invoke is the entry point: kinds 4 to 7 go to onPermissionResult, kinds 8 to 10
 * return strings, and every other kind falls to onCancellation, which splits 0, 11 and the rest.
 * The target is cast to a different type per kind, so a mismatched target and kind throws
 * ClassCastException on the first call.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.PorterDuff
import android.provider.MediaStore
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import databinding.ActivityMainBinding
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.qualedex.mp3.music.audio.trimmer.MainActivity
import com.qualedex.mp3.music.audio.trimmer.R
import com.qualedex.mp3.music.audio.trimmer.ui.view.TrimFragment
import app.ads.BillingManager
import app.ads.ConsentManager
import app.ads.ConsentResultCallback2
import app.ads.PurchaseUpdateListener
import app.ads.ResultHandlerLambda
import app.ads.SubsCompletionLambda
import app.ads.Flag
import app.billing.ProductQuery
import org.greenrobot.eventbus.EventBus as EventHub
import app.extensions.getSdCardPaths
import app.extensions.getTextColorPrimary
import app.extensions.log
import app.filepicker2.StorageDialogBuilder
import app.filepicker2.TrimClickListener
import app.prefs.SharedPrefs
import app.extensions.getPrefs as getDefaultPrefs
import app.tasks.CancelableTask
import app.view.ViewPreDrawListener
import kotlin.jvm.internal.Ref

// Dispatches one of several callbacks, selected by kind
class CallbackHandler(private val target: Any, private val kind: Int) : (Any?) -> Any? {

	/**
	 * Receives the cause, which may be null; only kind 0 looks at it, and kinds 11 and above or
	 * below zero just cancel their target.
	 */
	fun onCancellation(it: Throwable?) {
		when (kind) {
			0 -> {
				// A non-null cause is published as Failed before removal, while a null cause only
				// unregisters the session.
				if (it != null) {
					(target as Session).mailbox.value = Failed(it)
				}
				val s = target as Session
				// The registry is keyed by absolute path and is only changed under the shared
				// lock.
				synchronized(Session.lock) { Session.sessions.remove(s.file().absolutePath) }
			}

			11 -> (target as CancelableTask).cancel()

			else -> (target as CancellationTokenSource).cancel()
		}
	}


	// Handles a boolean result; its meaning depends on the kind
	fun onPermissionResult(it: Boolean) {
		when (kind) {
			4 -> {
				val context = target as Application
				// Consent is read even on a false result, but billing starts only when the result
				// is true.
				val canRequest = ConsentManager.canRequestAds(context)
				if (it) BillingManager.init(
					context, ResultHandlerLambda(
						canRequest, 1
					)
				)
			}

			// The target is a three-argument callback; a false result calls it directly with
			// (null, null, true).
			5 -> if (it) {
				// Query existing purchases of both product types
				val skuListParamsSUBS = ProductQuery()
				skuListParamsSUBS.type = "subs"
				val skuListParamsINAPP = ProductQuery()
				skuListParamsINAPP.type = "inapp"
				// Both listeners share the same SubsCompletionLambda and purchasesSUBS ref, so the
				// subs and inapp queries report into one shared state.
				val isQueryPurchasesCompletedSUBS = Ref.BooleanRef()
				val isQueryPurchasesCompletedINAPP = Ref.BooleanRef()
				val billingResultSUBS = Ref.ObjectRef<Any?>()
				val billingResultINAPP = Ref.ObjectRef<Any?>()
				val purchasesSUBS = Ref.BooleanRef()
				val queryPurchasesResultsLambda = SubsCompletionLambda(
					billingResultSUBS, billingResultINAPP,
					target as (Any?, Any?, Boolean) -> Unit,
					isQueryPurchasesCompletedSUBS, isQueryPurchasesCompletedINAPP,
					purchasesSUBS
				)
				val queryPurchasesListenerSUBS =
					PurchaseUpdateListener(
						isQueryPurchasesCompletedSUBS,
						purchasesSUBS, billingResultSUBS,
						queryPurchasesResultsLambda, 0
					)
				// With no billing client, the safe call skips the query and this listener is never
				// called.
				BillingManager.billingClient?.queryPurchases(skuListParamsSUBS.build(), queryPurchasesListenerSUBS)
				val queryPurchasesListenerINAPP =
					PurchaseUpdateListener(
						isQueryPurchasesCompletedINAPP,
						purchasesSUBS,
						billingResultINAPP, queryPurchasesResultsLambda,
						1
					)
				BillingManager.billingClient?.queryPurchases(skuListParamsINAPP.build(), queryPurchasesListenerINAPP)
			} else {
				(target as (Any?, Any?, Boolean) -> Unit)(null, null, true)
			}

			// True passes the SD card paths to the callback and then closes the dialog; false puts
			// the radio group back on selectedId.
			6 -> if (it) {
				(target as StorageDialogBuilder).callback(target.activity.getSdCardPaths())
				target.dialog.dismiss()
			} else {
				(target as StorageDialogBuilder).radioGroup.check(target.selectedId)
			}

			else -> {
				// Reached from invoke only for kind 7.
				log("it = $it")
				val fragment = target as TrimFragment
				if (!it) {
					val content = fragment.context.getString(R.string.permission_denied)
					// On denial an indefinite snackbar offers an Allow action routed through
					// TrimClickListener kind 10, or an empty action when the label is empty.
					val snackbar = Snackbar.make(fragment, content, Snackbar.LENGTH_INDEFINITE)
					val buttonText = fragment.context.getString(R.string.allow)
					if (!TextUtils.isEmpty(buttonText)) {
						snackbar.setAction(buttonText, TrimClickListener(fragment, 10))
					} else {
						snackbar.setAction("", null)
					}
					val view = snackbar.view
					snackbar.show()
					// The pre-draw listener is attached after show so it sees the snackbar's view
					// once it is laid out.
					view.viewTreeObserver.addOnPreDrawListener(ViewPreDrawListener(view, 2))
				} else {
					//Pick audio file
					val exploreIntent =
						Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)

					// Look for all explorer activity with audio content intent
					val list = fragment.context.getPackageManager()
						.queryIntentActivities(exploreIntent, 0)

					// If the chooser method is stored and there indeed is an app with audio intent
					if (getDefaultPrefs(fragment.context)
							.getString(
								"OPEN_URI_METHOD",
								"0"
							) == "1" && !list.isEmpty()
					) {
						(fragment.context as AppCompatActivity).startActivityForResult(
							Intent.createChooser(
								exploreIntent,
								"Select Audio"
							), 34
						)
					} else {
						// All three picker paths use request code 34, so the result handler cannot
						// tell which one was used.
						try {
							(fragment.context as AppCompatActivity).startActivityForResult(
								Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
									.setType("audio/*").addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
									.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
								34
							)
						} catch (e: ActivityNotFoundException) { // No document picker available, so store the chooser method and fall back to it
							// Storing "1" makes later calls use the chooser straight away whenever
							// some app handles the pick intent.
							getDefaultPrefs(fragment.context)
								.edit()
								.putString(
									"OPEN_URI_METHOD",
									"1"
								)
								.apply()
							//noinspection ConstantConditions,deprecation
							(fragment.context as AppCompatActivity).startActivityForResult(
								Intent.createChooser(
									exploreIntent,
									"Select Audio"
								), 34
							)
						}
					}
				}
			}
		}
	}


	override fun invoke(p1: Any?): Any {
		when (kind) {

			1 -> {
				// p1 is a tab index; getTabAt returns null when it is out of range, and then
				// nothing is selected.
				val tab = (target as ActivityMainBinding).tabLayout.getTabAt((p1 as Number).toInt())
				tab?.select()
			}
			2 -> {
				p1 as TabLayout.Tab
				val icon = p1.icon
				// mutate keeps the tint from changing other users of the same drawable.
				icon?.mutate()?.setColorFilter(getTextColorPrimary(target as MainActivity), PorterDuff.Mode.SRC_IN)
			}

			3 -> {
				p1 as String
				when (p1) {
					"PERSONALIZED" -> {
						val it = target as Activity
						// The flag is stored as the string "true" and is posted as Flag(true) only
						// for personalized consent.
						SharedPrefs.putFlag(it, true.toString())
						SharedPrefs.setConsentStatus(it, "PERSONALIZED")
						EventHub.getDefault().post(Flag(true))
					}

					"NON_PERSONALIZED" -> {
						val it = target as Activity
						SharedPrefs.putFlag(it, true.toString())
						SharedPrefs.setConsentStatus(it, "NON_PERSONALIZED")
						EventHub.getDefault().post(Flag(false))
					}

					"User does not allow ads" -> {
						target as Activity // context
						SharedPrefs.putFlag(target, false.toString())
						// A refusal stores "false" and initializes billing with the application
						// context.
						BillingManager.init(target.application, ConsentResultCallback2.instance)
					}

					else -> {
						// An unknown status falls back to the stored one; a stored
						// "NON_PERSONALIZED" or a missing status posts Flag(false).
						log("setAdRequestAndLoadAds(default), status $p1")
						val isCurrentConsentPersonalized: Boolean =
							SharedPrefs.getConsentStatus((target as Activity)) == "PERSONALIZED"
						EventHub.getDefault().post(Flag(isCurrentConsentPersonalized))
					}
				}
			}

			4, 5, 6, 7 -> onPermissionResult(p1 as Boolean)
			// Keeps a collection that contains itself from recursing in toString.
			8 -> return if (p1 === target) "(this Collection)" else "$p1"

			// Concatenates the target and p1, for example "ab" and "c" give "abc".
			9 -> return "${target as String}${p1 as String}"
			// The range is inclusive, for example "hello" with 1..3 gives "ell".
			10 -> return (target as CharSequence).substring(p1 as IntRange)
			else -> onCancellation(p1 as Throwable?)
		}
		return Unit
	}
}
