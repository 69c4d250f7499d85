/*
 * Row holder that wires each bound row to a click listener and an ItemLongClickListener. A tap
 * toggles the row's selection while the adapter's ActionModeCallback reports active, and otherwise
 * passes the bound item to the adapter's listener.
 */
package app.filepicker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import listeners.ViewClickListener;

public final class FileViewHolder extends RecyclerView.ViewHolder {
    public final SelectionAdapter adapter;

    public static final int ITEM_VIEW_TYPE = 0;

    public FileViewHolder(SelectionAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }

    public final void bind(Object any, boolean dragSelect, ItemBindCallback callback) {
        Intrinsics.checkNotNullParameter(any, "any");
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        int position = getAdapterPosition();
        // The callback gets the adapter position as it stands at bind time.
        callback.onBind(view, position);
        ViewClickListener listener = new ViewClickListener(this, 2, any);
        view.setOnClickListener(listener);
        ItemLongClickListener longClickListener = new ItemLongClickListener(dragSelect, this, any);
        view.setOnLongClickListener(longClickListener);
    }

    public final void toggleSelection(Object any) {
        SelectionAdapter adapter = this.adapter;
        if (adapter.selectionHelper.active) {
            int position = getAdapterPosition();
            Collection<Integer> selectedIds = adapter.selectedIds;
            Integer idAt = adapter.getIdAt(position);
            Intrinsics.checkNotNullParameter(selectedIds, "<this>");
            // Flips the tapped row: an id already in selectedIds is deselected, any other is
            // selected, and the counter is refreshed.
            adapter.setItemSelected(position, !selectedIds.contains(idAt), true);
        } else {
            // Outside selection mode the tap goes to the adapter's listener together with the
            // bound item.
            adapter.listener.invoke(any);
        }
        // Every tap clears the drag anchor, so the next long press with drag selection starts a
        // new range instead of extending an old one.
        adapter.dragAnchor = -1;
    }
}
