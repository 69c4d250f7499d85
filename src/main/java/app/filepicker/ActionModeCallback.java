/*
 * Bridges the AppCompat action mode and a SelectionAdapter. Creating the mode hands the mode and
 * its counter view to the adapter, the menu actions work on the adapter's selected ids, and
 * destroying the mode clears the selection and redraws the affected rows. active tracks whether a
 * mode is currently running.
 */
package app.filepicker;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;

import app.filepicker2.FolderDialogHost;
import com.qualedex.mp3.music.audio.trimmer.R;

import app.event.MediaRecord;

import java.util.ArrayList;

/**
 * The selection's action mode: its title is the "selected / total" counter, and its menu renames
 * or deletes the selected records. Ending it clears the selection.
 */
public final class ActionModeCallback implements ActionMode.Callback {
    public final SelectionAdapter adapter;
    public boolean active;

    public ActionModeCallback(SelectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        this.active = true;
        SelectionAdapter adapter = this.adapter;
        // The mode is stored on the adapter so the adapter can end it later, as refresh does after
        // a deletion.
        adapter.actionMode = mode;
        View view = adapter.activity.getLayoutInflater().inflate(R.layout.actionbar_title, null);
        // counterView must be set before showActionMode below, since the counter text is written
        // into it.
        adapter.counterView = (TextView) view;
        mode.setCustomView(view);
        mode.getMenuInflater().inflate(R.menu.cab_history, menu);
        adapter.showActionMode();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The adapter decides which items show, for example rename only while one record is
        // selected.
        this.adapter.prepareMenu(menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // The menu's actions only work on History records, so the adapter must be a HistoryAdapter
        // or the cast throws.
        HistoryAdapter adapter = (HistoryAdapter) this.adapter;
        if (item.getItemId() == R.id.cab_delete) {
            new DeleteSelectedTask(adapter, 1).invoke();
        } else if (item.getItemId() == R.id.cab_rename) {
            // This relies on prepareMenu showing rename only while exactly one id is selected, so
            // next() takes that single id.
            int index = adapter.indexOfId((Integer) adapter.selectedIds.iterator().next());
            // When renamed, the mode ends and the list is read again.
            new FolderDialogHost(adapter.activity, (MediaRecord) adapter.records.get(index), new DeleteSelectedTask(adapter, 2));
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        this.active = false;
        SelectionAdapter adapter = this.adapter;
        // The ids are copied before clearing, because each row must be redrawn after the set is
        // empty so that setupView sees it as unselected.
        ArrayList<Integer> ids = new ArrayList<Integer>(adapter.selectedIds);
        adapter.selectedIds.clear();
        for (Integer id : ids) {
            int index = adapter.indexOfId(id);
            // An id whose record is gone, for example one just deleted, has no row to redraw.
            if (index != -1) {
                adapter.notifyItemChanged(index);
            }
        }
        adapter.onSelectionCleared();
        // The references are dropped so nothing writes into a finished mode or its detached
        // counter.
        adapter.actionMode = null;
        adapter.counterView = null;
    }
}
