/*
 * Abstract RecyclerView adapter that holds the multi-select state: a set of selected integer ids,
 * a drag anchor, and an ActionModeCallback bound to this adapter. Subclasses map positions to ids
 * through getIdAt and indexOfId and decide whether selection is allowed. setItemSelected updates
 * the set, refreshes the row and the "selected / total" counter, and ends action mode once the set
 * is empty. counterView and actionMode are not set here, and updates to them are skipped while
 * they are null.
 */
package app.filepicker;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualedex.mp3.music.audio.trimmer.ui.view.ACustomRecyclerView;
import com.qualedex.mp3.music.audio.trimmer.ui.view.CustomScroller;

import android.view.Menu;
import androidx.appcompat.view.ActionMode;
import app.files.StorageUtils;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;

public abstract class SelectionAdapter extends RecyclerView.Adapter {
    public final AppCompatActivity activity;
    public ActionMode actionMode;
    public final Function1 listener;
    public final ACustomRecyclerView recyclerView;
    public final Resources resources;
    public final CustomScroller scroller;
    public final int textColor;
    /**
     * -1 means no anchor; a long press with drag selection sets it, and a tap clears it.
     */
    public int dragAnchor;
    /**
     * Insertion-ordered ids, not positions, so whether a row counts as selected depends on getIdAt
     * returning a stable id for it.
     */
    public final LinkedHashSet selectedIds;
    public final ActionModeCallback selectionHelper;
    public TextView counterView;

    public SelectionAdapter(AppCompatActivity activity, ACustomRecyclerView recyclerView, CustomScroller scroller, Function1 listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.scroller = scroller;
        this.listener = listener;
        Resources resources = activity.getResources();
        Intrinsics.checkNotNull(resources);
        this.resources = resources;
        // FilePickerAdapter tints its icons with the primary text colour too.
        this.textColor = StorageUtils.getTextColorPrimary(activity);
        this.selectedIds = new LinkedHashSet<Integer>();
        this.dragAnchor = -1;
        // Resets the scroller's offsets only when a scroller is supplied; FilePickerAdapter passes
        // null.
        if (scroller != null) {
            scroller.currentScrollX = 0;
            scroller.currentScrollY = 0;
        }
        // Receives this before any subclass constructor body runs, so subclass fields are still
        // unset at this point.
        this.selectionHelper = new ActionModeCallback(this);
    }

    public final void finishActionMode() {
        ActionMode mode = this.actionMode;
        if (mode != null) {
            mode.finish();
        }
    }

    public final void updateCounter() {
        int total = getTotalCount();
        // The selected count is capped at total; for example, 5 stale ids in a 3-item list show "3
        // / 3".
        String selectedSize = Math.min(this.selectedIds.size(), total) + " / " + total;
        TextView textPart = this.counterView;
        // The view and action mode are touched only when the text changes; with no counter view,
        // null never equals the string, so the mode is invalidated on every call.
        if (!Intrinsics.areEqual(textPart != null ? textPart.getText() : null, selectedSize)) {
            TextView textPart2 = this.counterView;
            if (textPart2 != null) {
                textPart2.setText(selectedSize);
            }
            ActionMode mode = this.actionMode;
            if (mode != null) {
                mode.invalidate();
            }
        }
    }

    public final void setItemSelected(int position, boolean select, boolean refreshCounter) {
        // Deselection is always allowed; selection is refused when the subclass disables it.
        if (select && !isSelectionEnabled()) {
            return;
        }
        Integer id = getIdAt(position);
        // A null id from getIdAt makes the whole call a no-op.
        if (id != null) {
            Integer integer = id;
            LinkedHashSet<Integer> ids = this.selectedIds;
            // Returns early when the set already matches the request, so no row refresh or counter
            // update happens.
            if ((select && ids.contains(integer)) || (!select && !ids.contains(integer))) {
                return;
            }
            if (select) {
                ids.add(integer);
            } else {
                ids.remove(integer);
            }
            notifyItemChanged(position);
            if (refreshCounter) {
                updateCounter();
            }
            // Removing the last id ends action mode, whether the call came from a tap or a range
            // fill.
            if (ids.isEmpty()) {
                finishActionMode();
            }
        }
    }

    public abstract void updateItemState(int index);

    public abstract int getSelectableCount();

    public abstract boolean isSelectionEnabled();

    public abstract int indexOfId(int id);

    public abstract Integer getIdAt(int index);

    public abstract int getTotalCount();

    public abstract void showActionMode();

    public abstract void onSelectionCleared();

    public abstract void prepareMenu(Menu popupMenu);
}
