package listeners;

import android.view.View;

import app.filepicker.FileViewHolder;

/**
 * Row click of a selection list: mode 2 toggles the row's item through its holder.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;
    public final Object item;

    public ViewClickListener(Object target, int mode, Object item) {
        this.target = target;
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            default:
                ((FileViewHolder) this.target).toggleSelection(this.item);
                return;
        }
    }
}
