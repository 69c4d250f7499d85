/*
 * Hosts the app's three pages in a ViewPager tied to a TabLayout, and wires the purchase sheet,
 * consent dialog and banner slot around them. onCreate applies the stored theme before super,
 * builds the pages and tabs, creates the purchase and consent helpers, registers with EventBus,
 * and then starts gathering consent. Later work arrives as EventBus events handled on the main
 * thread: settled consent loads ads, billing results set pro, product lists fill the radio group,
 * and pages' requests for permissions, tab locking and picked files are routed here.
 */
package com.qualedex.mp3.music.audio.trimmer

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ads.ActionClickListener
import app.ads.AdConfig
import app.ads.BillingManager
import app.ads.ConsentDialogClickListener
import app.ads.ConsentDismissListener
import app.ads.ConsentManager
import app.ads.ConsentUpdateEvent
import app.ads.ConsentUpdateListener
import app.ads.ConsentUpdateTask
import app.ads.Flag
import app.ads.PurchaseUpdatedEvent
import app.ads.PurchaseViewHost
import app.ads.ResultFlags
import app.event.FileUri
import app.event.OrientationLockEvent
import app.event.PermissionRequestEvent
import app.extensions.getPrefs
import app.files.StorageUtils
import app.main.MainActivityPreDrawListener
import app.main.MainActivityRunnable
import app.permissions.PermissionCallbackHolder
import app.util.CallbackHandler
import billing.ProductInfo
import bindings.ProBannerBinding
import purchase.PurchaseManager
import app.ads.ConsentDialogManager
import databinding.ActivityMainBinding
import com.google.android.material.tabs.TabLayout
import com.qualedex.mp3.music.audio.trimmer.adutils.OpenAdsManager
import com.qualedex.mp3.music.audio.trimmer.ui.view.MyViewPager
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Three pages (Trim, History, Settings) under tabs. */
class MainActivity : AppCompatActivity(), PurchaseViewHost {

    lateinit var binding: ActivityMainBinding

    /** The purchase sheet (pro/free rows, products, buy and review buttons). */
    lateinit var purchaseManager: PurchaseManager

    /** The consent dialog offered when the user allows no ads. */
    lateinit var consentDialogManager: ConsentDialogManager

    /** The banner slot under the pages. */
    lateinit var adConfig: AdConfig

    /** Set once the pages are in place; until then the splash may hold the first frame. */
    @JvmField
    var contentReady = false

    /** Whether purchases made the user pro; only billing's answer sets it. */
    @JvmField
    var pro = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the night mode is in effect when the theme and views
        // are created. When nothing is stored, getString falls back to "0", which follows the
        // system.
        applyTheme(getPrefs(this).getString("DEFAULT_THEME", "0")!!)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val content = window.decorView
        // Registered before the pages exist; contentReady stays false until the rest of this setup
        // has finished.
        content.viewTreeObserver.addOnPreDrawListener(MainActivityPreDrawListener(this, savedInstanceState, System.currentTimeMillis()))
        binding = ActivityMainBinding(content, findViewById(R.id.tab_layout), findViewById(R.id.view_pager))

        // With a limit equal to the page count, all three pages stay alive once created, so
        // switching tabs never destroys and reinflates one.
        binding.viewPager.offscreenPageLimit = PAGES.size
        binding.viewPager.adapter = PageAdapter()
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                CallbackHandler(binding, 1).invoke(position)
            }
        })
        for (i in PAGES.indices) {
            // TITLES and ICONS are indexed alongside PAGES, so the three arrays must keep the same
            // length and order.
            val tab = binding.tabLayout.newTab().setText(TITLES[i]).setIcon(ICONS[i])
            CallbackHandler(this, 2).invoke(tab)
            binding.tabLayout.addTab(tab)
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Uses the root view that setContentView installed, so this must stay after that call.
        purchaseManager = PurchaseManager(this, findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        // If the sheet has no layout_purchase view, findViewById returns null and the binding's
        // constructor throws on it.
        val purchase = ProBannerBinding(purchaseManager.controller.purchaseView.findViewById(R.id.layout_purchase))
        binding.proBanner = purchase
        purchase.btPurchase.setOnClickListener(ActionClickListener(this, 0))
        purchase.btReviewPurchase.setOnClickListener(ActionClickListener(this, 1))
        consentDialogManager = ConsentDialogManager(this, this)
        adConfig = AdConfig(1, BANNER_AD_UNIT, findViewById(R.id.ad_view_container))
        // Invoked directly rather than by a tap, to fill the sheet's rows at start;
        // onBillingResult repeats the same call after billing answers.
        ConsentDialogClickListener(consentDialogManager, 0).onClick(purchase.root)
        if (!getPrefs(this).getBoolean("SHOW_REVIEW_BUTTON", true)) {
            // onCreate runs on the main thread, so runOnUiThread runs the runnable immediately.
            // The key defaults to true, so this runs only after a stored false.
            runOnUiThread(MainActivityRunnable(this, 0))
        }
        // Registered only after binding, purchaseManager, consentDialogManager and adConfig are
        // set, since any @Subscribe handler may read them.
        EventBus.getDefault().register(this)
        contentReady = true

        // Consent first (the legacy SDK when UMP fails), then billing.
        ConsentManager.getInstance(this).gatherConsent(this) { formError ->
            if (formError == null) {
                // No form error: the dismissal handling runs directly, with a null error.
                ConsentDismissListener(this, CallbackHandler(this, 3)).onConsentFormDismissed(null)
            } else {
                // On a form error, the older consent SDK is asked for an update with PUBLISHER_ID,
                // and the result goes to the same mode-3 handler as the other branch.
                com.google.ads.consent.ConsentInformation.e(this).requestConsentInfoUpdate(
                    arrayOf(PUBLISHER_ID), ConsentUpdateListener(Ref.BooleanRef(), this, CallbackHandler(this, 3))
                )
            }
            // Called in the same callback after either branch, so it runs whether or not the form
            // failed.
            CallbackHandler(application, 4).invoke(true)
        }
    }

    override fun onStart() {
        super.onStart()
        OpenAdsManager.onStart(this)
    }

    /** Consent settled: the banner and the interstitial load. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConsent(event: Flag) {
        // Uses the adConfig built in onCreate; this handler runs on the main thread, so the banner
        // container's views may be changed here.
        ConsentUpdateTask(0, this, adConfig).invoke()
    }

    /** Billing's answer decides pro; pro users see no banner. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillingResult(event: ResultFlags) {
        // pro follows every answer, true or false, but the banner views are removed only when it
        // becomes true.
        pro = event.success
        if (pro) adConfig.container.removeAllViews()
        // Only the rows are refreshed: a consent dialog that is up stays until a row is picked
        val dialog = consentDialogManager.dialog
        consentDialogManager.dialog = null
        ConsentDialogClickListener(consentDialogManager, 0).onClick(binding.root)
        // Restored even when it was null, so the manager ends with the same dialog reference it
        // had before the refresh.
        consentDialogManager.dialog = dialog
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConsentUpdate(event: ConsentUpdateEvent) {
        // MAIN handlers already run on the main thread, so runOnUiThread runs the runnable
        // immediately.
        runOnUiThread(MainActivityRunnable(this, 1))
    }

    /** The queried products become the sheet's choices; the one picked is the position bought. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProducts(event: PurchaseUpdatedEvent) {
        // The cast throws if proBanner was never set; onCreate sets it before registering with
        // EventBus.
        val group = (binding.proBanner as ProBannerBinding).rgProducts
        // Cleared first, so a repeated product event replaces the choices instead of adding
        // duplicates.
        group.removeAllViews()
        // The list position becomes the stored choice, so pendingCallbacks must keep its order
        // between this event and a tap.
        BillingManager.pendingCallbacks.forEachIndexed { index, item ->
            item as ProductInfo
            group.addView(RadioButton(this).apply {
                // For example, a plan named Monthly priced at 2.99 shows "Monthly 2.99" with its
                // currency as formatted.
                text = "${item.planName} ${item.formattedPrice}"
                setOnClickListener {
                    // index is captured separately for each button, so each radio button stores
                    // its own position.
                    BillingManager.lifetimeHolder.setValue(BillingManager.instance, BillingManager.listeners[0], index)
                }
            })
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so no event handler runs on an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPermissionRequest(event: PermissionRequestEvent) {
        // Already granted: no prompt is shown, and the answer is true.
        if (ActivityCompat.checkSelfPermission(this, event.permission) == PackageManager.PERMISSION_GRANTED) {
            // Answered after the poster has set the callback, as a prompt's answer is
            window.decorView.post { PermissionCallbackHolder.callback?.invoke(true) }
        } else {
            // The answer comes back in onRequestPermissionsResult under PERMISSION_REQUEST.
            ActivityCompat.requestPermissions(this, arrayOf(event.permission), PERMISSION_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST) {
            // Only the first result is read, since each request asks for one permission. An empty
            // grantResults, which occurs when the prompt is interrupted, counts as denied.
            PermissionCallbackHolder.callback?.invoke(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        }
    }

    /** While a page holds the screen (loading, editing, saving) the tabs do not switch pages. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrientationLock(event: OrientationLockEvent) {
        // The tab strip is the TabLayout's first child. Disabling each tab view blocks tab taps;
        // the pager itself is not touched here.
        val strip = binding.tabLayout.getChildAt(0) as ViewGroup
        for (i in 0 until strip.childCount) {
            strip.getChildAt(i).isEnabled = !event.locked
        }
    }

    @Deprecated("The pages start the pickers with startActivityForResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick that carries a Uri is posted as FileUri; a cancelled pick is
        // dropped.
        if (requestCode == PICK_AUDIO && resultCode == RESULT_OK && data?.data != null) {
            EventBus.getDefault().post(FileUri(data.data))
        } else if (requestCode == 1002 || requestCode == 1003) {
            // The SD card (1002) or USB (1003) tree picked for write access
            StorageUtils.onTreePicked(this, requestCode, resultCode, data)
        }
    }

    private inner class PageAdapter : PagerAdapter() {
        /**
         * One page per layout in PAGES.
         */
        override fun getCount() = PAGES.size

        /**
         * instantiateItem returns the page view itself, so an identity comparison is enough.
         */
        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated without attaching and then added, so the container's layout params apply
            // and the view returned is the one that was added.
            val page = layoutInflater.inflate(PAGES[position], container, false)
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * PICK_AUDIO must differ from 1002 and 1003, the tree-picker codes that onActivityResult
         * also handles.
         */
        const val PICK_AUDIO = 34
        const val PERMISSION_REQUEST = 33
        const val BANNER_AD_UNIT = "main_banner"
        const val PUBLISHER_ID = "pub-3940256099942544"

        /**
         * Page order sets tab order: index 0 is Trim, 1 is History and 2 is Settings.
         */
        private val PAGES = intArrayOf(R.layout.fragment_trim, R.layout.fragment_history, R.layout.fragment_setting)
        private val TITLES = intArrayOf(R.string.trim, R.string.history, R.string.settings)
        private val ICONS = intArrayOf(R.drawable.ic_tab_trim, R.drawable.ic_tab_history, R.drawable.ic_tab_settings)

        /** DEFAULT_THEME: "0" follows the system, "1" is light, "2" is dark. */
        @JvmStatic
        fun applyTheme(value: String) {
            // Any value other than "1" or "2", including an unexpected one, follows the system.
            AppCompatDelegate.setDefaultNightMode(
                when (value) {
                    "1" -> AppCompatDelegate.MODE_NIGHT_NO
                    "2" -> AppCompatDelegate.MODE_NIGHT_YES
                    else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                }
            )
        }
    }
}
