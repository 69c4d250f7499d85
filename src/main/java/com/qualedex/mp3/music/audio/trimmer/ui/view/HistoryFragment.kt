/*
 * Binds the history layout when attached. The list reads recordings from MediaStore or the save
 * folder, and opening a row creates a MediaPlayer while a Timer drives the progress ticks. Only
 * one player and one timer exist at a time: releasePlayer cancels both, and it runs before a new
 * record opens, on close and on detach. Row highlighting follows adapter.currentId, which
 * setCurrentId keeps in step. The companion's static functions are the handlers that other classes
 * call with the fragment.
 */
package com.qualedex.mp3.music.audio.trimmer.ui.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.ads.UiRunnable
import app.event.MediaRecord
import app.event.UriPath
import app.filepicker.HistoryAdapter
import app.filepicker2.BaseRelativeLayout
import app.filepicker2.HistoryClickListener
import app.filepicker2.HistoryUpdateCallback
import app.filepicker2.PlaybackCompletionListener
import app.filepicker2.PlaybackPreparedListener
import app.filepicker2.ProgressTimerTask
import app.listeners.RecordingsListener
import config.saveDirectory
import com.qualedex.mp3.music.audio.trimmer.R
import app.extensions.hide
import app.extensions.show
import org.greenrobot.eventbus.EventBus
import app.files.StorageUtils
import java.io.File
import java.util.Stack
import java.util.Timer

/**
 * The History page: the list of saved recordings, and a player part for the one that is open.
 */
class HistoryFragment(context: Context, attributeSet: AttributeSet) : BaseRelativeLayout(context, attributeSet), RecordingsListener {

    @JvmField var mediaPlayer: MediaPlayer? = null
    @JvmField var progressTimer = Timer()
    @JvmField var currentTimeView: TextView? = null
    @JvmField var durationView: TextView? = null
    @JvmField var playPauseButton: ImageView? = null
    @JvmField var progressBar: ProgressBar? = null
    @JvmField val backStack = Stack<Int>()
    @JvmField var scroller: CustomScroller? = null
    private var adapter: HistoryAdapter? = null
    var recyclerView: ACustomRecyclerView? = null
    var emptyView: TextView? = null
    var playerLayout: View? = null
    var playerTitle: TextView? = null
    var currentRecord: MediaRecord? = null

    override fun initViews() {
    }

    override fun updateViews() {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        recyclerView = findViewById(R.id.rv_history)
        scroller = findViewById(R.id.customscroller_history)
        emptyView = findViewById(R.id.tv_history_empty)
        playerLayout = findViewById(R.id.player_layout)
        playerTitle = findViewById(R.id.tv_player_title)
        currentTimeView = findViewById(R.id.tv_current_time)
        durationView = findViewById(R.id.tv_total_time)
        playPauseButton = findViewById(R.id.iv_play_pause)
        progressBar = findViewById(R.id.pb_player)
        // One listener class serves all five buttons; the number passed with this fragment tells
        // them apart.
        playPauseButton?.setOnClickListener(HistoryClickListener(this, 0))
        findViewById<View>(R.id.bt_seek_back)?.setOnClickListener(HistoryClickListener(this, 1))
        findViewById<View>(R.id.bt_seek_forward)?.setOnClickListener(HistoryClickListener(this, 2))
        findViewById<View>(R.id.bt_close_player)?.setOnClickListener(HistoryClickListener(this, 3))
        findViewById<View>(R.id.bt_share)?.setOnClickListener(HistoryClickListener(this, 4))
        findViewById<View>(R.id.bt_edit_record)?.setOnClickListener { editRecord() }
        // A LinearLayoutManager is needed, because CustomScroller.setPosition only scrolls through
        // that type.
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        scroller?.setViews(recyclerView!!, HistoryUpdateCallback(this, 1))
        // The player part stays hidden until a record is opened.
        playerLayout?.hide()
        // A recording saved in the Trim tab shows once a page is selected again.
        (parent as? ViewPager)?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                refreshList()
            }
        })
        refreshList()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching frees the player and stops the timer, so playback does not outlive the page.
        releasePlayer()
    }

    /** Reads the saved recordings again, newest first, and shows them or the empty state. */
    fun refreshList() {
        val records = loadRecords()
        val currentAdapter = adapter
        // The adapter is created on the first load. Later loads replace its rows in place, so the
        // list and the scroller keep the same adapter.
        if (currentAdapter == null) {
            adapter = HistoryAdapter(context as AppCompatActivity, records, this, recyclerView!!, scroller, HistoryUpdateCallback(this, 0))
            recyclerView!!.adapter = adapter
        } else {
            currentAdapter.records.clear()
            currentAdapter.records.addAll(records)
            currentAdapter.notifyDataSetChanged()
        }
        if (records.isEmpty()) {
            showEmptyState()
        } else {
            emptyView?.hide()
            recyclerView?.show()
        }
        // The scroll extent changes with the rows, so the scroller measures again after the next
        // layout.
        scroller?.update()
    }

    /**
     * From Q the app's own MediaStore audio rows, below Q the files of the save folder.
     */
    fun loadRecords(): ArrayList<MediaRecord> {
        val records = ArrayList<MediaRecord>()
        if (StorageUtils.isQOrLater()) {
            // Only rows whose owner package is this app, newest date_added first. The projection's
            // column order fixes the indices read below.
            val uri = MediaStore.Audio.Media.getContentUri("external_primary")
            val projection = arrayOf("_id", "_display_name", "date_added", "duration", "_size")
            context.contentResolver.query(uri, projection, "owner_package_name = ?", arrayOf(context.packageName), "date_added DESC")?.use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(0)
                    // Each row's id becomes a content URI string, used later as the playback and
                    // share path.
                    val path = StorageUtils.getAudioUri(id).toString()
                    records.add(MediaRecord(id, cursor.getString(1), path, cursor.getInt(2), cursor.getInt(3), cursor.getInt(4)))
                }
            }
        } else {
            // listFiles gives null for a missing or unreadable folder, and an empty list is
            // returned then.
            val files = File(context.saveDirectory).listFiles() ?: return records
            for (file in files.filter { it.isFile }.sortedByDescending { it.lastModified() }) {
                // The id is the path's hashCode, and the date is lastModified divided by 1000 to
                // match date_added's seconds. The slot the query fills from duration gets 0.
                records.add(MediaRecord(file.absolutePath.hashCode(), file.name, file.absolutePath, (file.lastModified() / 1000).toInt(), 0, file.length().toInt()))
            }
        }
        return records
    }

    fun showEmptyState() {
        recyclerView?.hide()
        emptyView?.show()
    }

    /** Opens record in the player part and starts playing it once prepared. */
    fun openRecord(record: MediaRecord) {
        // Releasing first keeps at most one player. The id is set before preparing, so the row
        // highlight moves at once.
        releasePlayer()
        currentRecord = record
        setCurrentId(record.id)
        playerLayout?.show()
        playerTitle?.text = record.title
        currentTimeView?.text = StorageUtils.formatTime(0)
        durationView?.text = StorageUtils.formatTime(0)
        progressBar?.progress = 0
        val player = MediaPlayer()
        mediaPlayer = player
        player.setOnPreparedListener(PlaybackPreparedListener(this))
        player.setOnCompletionListener(PlaybackCompletionListener(this))
        try {
            player.setDataSource(context, Uri.parse(record.path))
            // If setting the source or starting preparation throws, a toast is shown and the
            // player part stays open with zero times.
            player.prepareAsync()
        } catch (e: Exception) {
            StorageUtils.showErrorToast(context, e)
        }
    }

    /** The record that replaces a deleted open one. */
    fun selectRecording(record: MediaRecord) {
        // Goes through the same HistoryUpdateCallback mode the adapter was given.
        HistoryUpdateCallback(this, 0).invoke(record)
    }

    fun onPlayerReady() {
        // Whole seconds, as the progress ticks are.
        val seconds = Math.round(mediaPlayer!!.duration / 1000.0).toInt()
        durationView?.text = StorageUtils.formatTime(seconds)
        // 61 499 ms rounds to 61 and 61 500 ms to 62, so the bar's max is the tick count.
        progressBar?.max = seconds
        playPauseButton?.setImageDrawable(getPlayPauseIcon(true))
        startProgressTimer()
    }

    fun getPlayPauseIcon(playing: Boolean): Drawable? {
        return ContextCompat.getDrawable(context, if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    fun startProgressTimer() {
        // A cancelled java.util.Timer cannot schedule again, so a fresh one replaces it.
        progressTimer.cancel()
        progressTimer = Timer()
        // Ticks start immediately and repeat every ProgressTimerTask.defaultDelay ms.
        progressTimer.schedule(ProgressTimerTask(this), 0L, ProgressTimerTask.defaultDelay.toLong())
    }

    /** Moves the playback 5 s back or forward, within the track. */
    fun seek(forward: Boolean) {
        val player = mediaPlayer ?: return
        // At 3 s, going back gives −2000, which is clamped to 0. Near the end, the position is
        // clamped to the duration.
        val position = player.currentPosition + if (forward) SEEK_STEP_MS else -SEEK_STEP_MS
        player.seekTo(position.coerceIn(0, player.duration))
        // Runs UI task 2 at once on the calling thread instead of waiting for the next tick.
        UiRunnable(this, 2).run()
    }

    fun releasePlayer() {
        progressTimer.cancel()
        mediaPlayer?.release()
        // Nulling the player makes seek and the companion handlers do nothing until another record
        // opens.
        mediaPlayer = null
    }

    fun closePlayer() {
        releasePlayer()
        currentRecord = null
        setCurrentId(-1)
        playerLayout?.hide()
    }

    fun setCurrentId(id: Int) {
        val adapter = adapter ?: return
        // Both the old row and the new row are redrawn so the highlight moves. An id not in the
        // list, such as −1, gives index −1 and is skipped.
        val old = adapter.indexOfId(adapter.currentId)
        adapter.currentId = id
        if (old != -1) {
            adapter.notifyItemChanged(old)
        }
        val index = adapter.indexOfId(id)
        if (index != -1) {
            adapter.notifyItemChanged(index)
        }
    }

    /** Opens the record in the Trim tab. */
    fun editRecord() {
        val record = currentRecord ?: return
        // Playback stops before the Trim tab receives the path over EventBus.
        closePlayer()
        EventBus.getDefault().post(UriPath(record.path))
        (context as AppCompatActivity).findViewById<ViewPager?>(R.id.view_pager)?.currentItem = 0
    }

    companion object {
        const val SEEK_STEP_MS = 5000

        @JvmStatic
        fun getAdapter(fragment: HistoryFragment): HistoryAdapter? = fragment.adapter

        @JvmStatic
        fun onPlayPauseClick(fragment: HistoryFragment) {
            val player = fragment.mediaPlayer ?: return
            // Pausing cancels the timer so the bar stops; resuming schedules a fresh Timer.
            if (player.isPlaying) {
                player.pause()
                fragment.progressTimer.cancel()
            } else {
                player.start()
                fragment.startProgressTimer()
            }
            // The icon is chosen from the state after the toggle.
            fragment.playPauseButton?.setImageDrawable(fragment.getPlayPauseIcon(player.isPlaying))
        }

        @JvmStatic
        fun onCloseClick(fragment: HistoryFragment) {
            fragment.closePlayer()
        }

        /** Shares the open record through an ACTION_SEND chooser. */
        @JvmStatic
        fun onShareClick(fragment: HistoryFragment) {
            val record = fragment.currentRecord ?: return
            // From Q the stored path is already a content URI; below Q it is a file path, wrapped
            // as a file URI.
            val uri = if (StorageUtils.isQOrLater()) Uri.parse(record.path) else Uri.fromFile(File(record.path))
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "audio/*"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // The read grant lets the receiving app open a content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            fragment.context.startActivity(Intent.createChooser(intent, fragment.context.getString(R.string.share)))
        }
    }
}
