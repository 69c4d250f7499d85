package app.filepicker;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

/**
 * The adapter's action mode: active while it is shown; closing it clears the selection.
 */
public final class ActionModeCallback implements ActionMode.Callback {
    public final SelectionAdapter adapter;
    public boolean active;

    public ActionModeCallback(SelectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        this.active = true;
        this.adapter.actionMode = mode;
        this.adapter.showActionMode();
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        this.adapter.prepareMenu(menu);
        return true;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        this.active = false;
        SelectionAdapter adapter = this.adapter;
        adapter.selectedIds.clear();
        adapter.notifyDataSetChanged();
        adapter.onSelectionCleared();
        adapter.actionMode = null;
    }
}
