/*
 * Extends SelectionAdapter for the History list: the base class runs selection and the action
 * mode, and this class supplies counts, id lookups and row binding. Selection is stored as record
 * ids, not positions, so every lookup goes through indexOfId.
 */
package app.filepicker;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualedex.mp3.music.audio.trimmer.R;
import com.qualedex.mp3.music.audio.trimmer.ui.view.ACustomRecyclerView;
import com.qualedex.mp3.music.audio.trimmer.ui.view.CustomScroller;

import app.event.MediaRecord;
import app.files.StorageUtils;
import app.listeners.RecordingsListener;
import kotlin.jvm.functions.Function1;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The History list. Ids are the records' ids; currentId is the record open in the player, -1 when
 * none is.
 */
public final class HistoryAdapter extends SelectionAdapter {
    /**
     * The caller's list is kept as it is, not copied, so binds see whatever the list holds at that
     * moment.
     */
    public final ArrayList records;
    public final RecordingsListener fragment;
    public int currentId;

    public HistoryAdapter(AppCompatActivity activity, ArrayList records, RecordingsListener fragment, ACustomRecyclerView recyclerView, CustomScroller scroller, Function1 listener) {
        super(activity, recyclerView, scroller, listener);
        this.records = records;
        this.fragment = fragment;
        // Starting at -1 means no row is shown as open until a record is chosen.
        this.currentId = -1;
    }

    @Override
    public void updateItemState(int index) {
        notifyItemChanged(index);
    }

    @Override
    public int getSelectableCount() {
        // Every record can be selected, so this count and the total below are both the list size.
        return this.records.size();
    }

    @Override
    public boolean isSelectionEnabled() {
        // Selection is always on for this list.
        return true;
    }

    @Override
    public int indexOfId(int id) {
        // A linear scan where the first match wins; callers such as onDestroyActionMode check for
        // the -1 returned when the id is gone.
        for (int i = 0; i < this.records.size(); i++) {
            if (((MediaRecord) this.records.get(i)).id == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Integer getIdAt(int index) {
        // ArrayList.get throws for an index outside 0 to size minus 1.
        MediaRecord record = (MediaRecord) this.records.get(index);
        return record.id;
    }

    @Override
    public int getTotalCount() {
        return this.records.size();
    }

    @Override
    public int getItemCount() {
        // The row count is read live from the shared list, so its size must match what the
        // RecyclerView was last told.
        return this.records.size();
    }

    @Override
    public void showActionMode() {
        // Called from onCreateActionMode after counterView is set, so the counter has a view to
        // write into.
        updateCounter();
    }

    @Override
    public void onSelectionCleared() {
        // Runs from onDestroyActionMode after every selected row has been redrawn, resetting the
        // inherited dragAnchor to -1.
        this.dragAnchor = -1;
    }

    /**
     * Rename works on one record, so it shows only while exactly one is selected.
     */
    @Override
    public void prepareMenu(Menu menu) {
        // findItem needs the cab_rename item from the cab_history menu inflated in
        // onCreateActionMode.
        menu.findItem(R.id.cab_rename).setVisible(this.selectedIds.size() == 1);
    }

    /**
     * Rows are updated after a deletion: the action mode ends, which clears the selection.
     */
    public final void refresh() {
        // finishActionMode ends the mode that ActionModeCallback stored on this adapter.
        finishActionMode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind makes a new ItemBindCallback in mode 1, which calls setupView for this record.
        MediaRecord record = (MediaRecord) this.records.get(position);
        // dragSelect is true: a long press starts the selection and a drag range.
        ((FileViewHolder) holder).bind(record, true, new ItemBindCallback(this, record, 1));
    }

    /**
     * Fills one row: title, date and duration, with its selected and open states.
     */
    public final void setupView(View view, MediaRecord record) {
        ((TextView) view.findViewById(R.id.tv_record_title)).setText(record.title);
        // record.time is in seconds and is multiplied by the long 1000L, so the millisecond value
        // is computed in long. Below it, the duration is divided by 1000 with integer division, so
        // 2,999 becomes 2.
        String date = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(record.time * 1000L));
        ((TextView) view.findViewById(R.id.tv_record_details)).setText(date + "   " + StorageUtils.formatTime(record.duration / 1000));
        // Selection is looked up by id, so the highlight follows the record even when its position
        // changes.
        view.setSelected(this.selectedIds.contains(record.id));
        // The activated state marks the record open in the player; it is set on every bind so a
        // recycled view never keeps an old state.
        view.setActivated(record.id == this.currentId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params, with attachToRoot false because the RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false);
        return new FileViewHolder(this, view);
    }
}
