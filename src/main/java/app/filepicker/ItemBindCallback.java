package app.filepicker;

import android.view.View;

import app.event.MediaRecord;

/**
 * Fills a row when its holder is bound; the mode picks the adapter (1 is the History list).
 */
public final class ItemBindCallback {
    public final SelectionAdapter adapter;
    public final Object item;
    public final int mode;

    public ItemBindCallback(SelectionAdapter adapter, Object item, int mode) {
        this.adapter = adapter;
        this.item = item;
        this.mode = mode;
    }

    public final void onBind(View view, int position) {
        switch (this.mode) {
            case 1:
                ((HistoryAdapter) this.adapter).setupView(view, (MediaRecord) this.item);
                return;
        }
    }
}
