package app.filepicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualedex.mp3.music.audio.trimmer.R;

import app.event.FileDirItem;

/**
 * Fills one picker row: name, then the child count for a folder or the size for a file, and the
 * matching icon.
 */
public final class ItemBindCallback {
    public final FilePickerAdapter adapter;
    public final FileDirItem item;
    public final int mode;

    public ItemBindCallback(FilePickerAdapter adapter, FileDirItem item, int mode) {
        this.adapter = adapter;
        this.item = item;
        this.mode = mode;
    }

    public final void onBind(View view, int position) {
        FilePickerAdapter adapter = this.adapter;
        FileDirItem item = this.item;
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
            details.setText(android.text.format.Formatter.formatShortFileSize(view.getContext(), item.size));
        }
    }
}
