package com.qualedex.mp3.music.audio.trimmer

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.event.FileUri
import app.event.OrientationLockEvent
import app.event.PermissionRequestEvent
import app.extensions.getPrefs
import app.main.MainActivityPreDrawListener
import app.permissions.PermissionCallbackHolder
import app.util.CallbackHandler
import com.google.android.gms.internal.ads.vq
import com.google.android.material.tabs.TabLayout
import com.qualedex.mp3.music.audio.trimmer.ui.view.MyViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Three pages (Trim, History, Settings) under tabs. */
class MainActivity : AppCompatActivity() {

    lateinit var binding: vq

    /** Set once the pages are in place; until then the splash may hold the first frame. */
    @JvmField
    var contentReady = false

    /** Whether purchases made the user pro; only billing's answer sets it. */
    @JvmField
    var pro = false

    override fun onCreate(savedInstanceState: Bundle?) {
        applyTheme(getPrefs(this).getString("DEFAULT_THEME", "0")!!)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val content = window.decorView
        content.viewTreeObserver.addOnPreDrawListener(MainActivityPreDrawListener(this, savedInstanceState, System.currentTimeMillis()))
        binding = vq(content, findViewById(R.id.tab_layout), findViewById(R.id.view_pager))

        binding.viewPager.offscreenPageLimit = PAGES.size
        binding.viewPager.adapter = PageAdapter()
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                CallbackHandler(binding, 1).invoke(position)
            }
        })
        for (i in PAGES.indices) {
            val tab = binding.r.newTab().setText(TITLES[i]).setIcon(ICONS[i])
            CallbackHandler(this, 2).invoke(tab)
            binding.r.addTab(tab)
        }
        binding.r.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        EventBus.getDefault().register(this)
        contentReady = true
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPermissionRequest(event: PermissionRequestEvent) {
        if (ActivityCompat.checkSelfPermission(this, event.permission) == PackageManager.PERMISSION_GRANTED) {
            PermissionCallbackHolder.callback?.invoke(true)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(event.permission), PERMISSION_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST) {
            PermissionCallbackHolder.callback?.invoke(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        }
    }

    /** While a page holds the screen (loading, editing, saving) the tabs do not switch pages. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrientationLock(event: OrientationLockEvent) {
        val strip = binding.r.getChildAt(0) as ViewGroup
        for (i in 0 until strip.childCount) {
            strip.getChildAt(i).isEnabled = !event.locked
        }
    }

    @Deprecated("The pages start the pickers with startActivityForResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_AUDIO && resultCode == RESULT_OK && data?.data != null) {
            EventBus.getDefault().post(FileUri(data.data))
        }
    }

    private inner class PageAdapter : PagerAdapter() {
        override fun getCount() = PAGES.size

        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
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
        const val PICK_AUDIO = 34
        const val PERMISSION_REQUEST = 33

        private val PAGES = intArrayOf(R.layout.fragment_trim, R.layout.fragment_history, R.layout.fragment_setting)
        private val TITLES = intArrayOf(R.string.trim, R.string.history, R.string.settings)
        private val ICONS = intArrayOf(R.drawable.ic_tab_trim, R.drawable.ic_tab_history, R.drawable.ic_tab_settings)

        /** DEFAULT_THEME: "0" follows the system, "1" is light, "2" is dark. */
        @JvmStatic
        fun applyTheme(value: String) {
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
