/*
 * Long-press handler for a row. With dragSelect set, it starts action mode if needed, selects the
 * pressed row, and fills the range from the previous anchor; without it, the press falls back to
 * FileViewHolder.toggleSelection. It always consumes the event.
 */
package app.filepicker;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final boolean dragSelect;
    public final FileViewHolder holder;
    public final Object item;

    public ItemLongClickListener(boolean dragSelect, FileViewHolder holder, Object item) {
        this.dragSelect = dragSelect;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View it) {
        FileViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Object any = this.item;
        Intrinsics.checkNotNullParameter(any, "$any");
        if (dragSelect) {
            int position = holder.getAdapterPosition();
            SelectionAdapter adapter = holder.adapter;
            ActionModeCallback helper = adapter.selectionHelper;
            // Starts action mode only when it is not already active, using the adapter's
            // ActionModeCallback.
            if (!helper.active) {
                adapter.activity.getDelegate().startSupportActionMode(helper);
            }
            // Selects the pressed row with a counter refresh before the range fill.
            adapter.setItemSelected(position, true, true);
            adapter.recyclerView.setDragSelectActive(position);
            int i = adapter.dragAnchor;
            if (i != -1) {
                // Select every item between the previous anchor and this one
                int min = Math.min(i, position);
                int max = Math.max(adapter.dragAnchor, position);
                if (min <= max) {
                    while (true) {
                        // Range rows are selected without refreshing the counter, which is updated
                        // once afterwards; for example, anchor 2 and a press at 6 select rows 2
                        // through 6 inclusive.
                        adapter.setItemSelected(min, true, false);
                        if (min == max) {
                            break;
                        }
                        min++;
                    }
                }
                adapter.updateCounter();
            }
            // This position becomes the anchor for the next long press, until a tap resets it to
            // -1.
            adapter.dragAnchor = position;
        } else {
            holder.toggleSelection(any);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
