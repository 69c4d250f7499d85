/*
 * Dispatches clicks by mode, with target and item fixed at construction. Only mode 2 acts: it
 * casts target to FileViewHolder and toggles item's selection. Every other mode ignores the click.
 */
package listeners;

import android.view.View;

import app.filepicker.FileViewHolder;

/**
 * Click listener whose mode picks the target: 2 is a list row, which toggles its selection or
 * opens its item.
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
            case 2:
                ((FileViewHolder) this.target).toggleSelection(this.item);
                return;
        }
    }
}
