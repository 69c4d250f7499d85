package app.filepicker;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualedex.mp3.music.audio.trimmer.R;

import app.event.FileDirItem;
import app.event.MediaRecord;

/**
 * Fills a row when its holder is bound; the mode picks the adapter (0 is the folder picker, 1 the
 * History list).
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
            case 0:
                bindPickerItem(view, (FilePickerAdapter) this.adapter, (FileDirItem) this.item);
                return;
            case 1:
                ((HistoryAdapter) this.adapter).setupView(view, (MediaRecord) this.item);
                return;
        }
    }

    /**
     * A folder picker row: the name, the child count of a folder or the size of a file, and the
     * matching icon.
     */
    private static void bindPickerItem(View view, FilePickerAdapter adapter, FileDirItem item) {
        TextView name = (TextView) view.findViewById(R.id.tv_list_item_name);
        name.setText(item.name);
        name.setTextColor(adapter.columnCount);
        name.setTextSize(0, adapter.textSize);
        TextView details = (TextView) view.findViewById(R.id.tv_list_item_details);
        details.setTextColor(adapter.columnCount);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_list_item);
        if (item.isDirectory) {
            icon.setImageDrawable(adapter.folderIcon);
            details.setText(String.valueOf(item.children));
        } else {
            icon.setImageDrawable(adapter.fileIcon);
            details.setText(Formatter.formatShortFileSize(view.getContext(), item.size));
        }
    }
}
