/*
 * A per-row binder made in onBindViewHolder with the adapter and the row's item, so the holder can
 * call onBind with its view. The mode decides how the adapter and item are cast, and a mismatched
 * pair throws ClassCastException. Any other mode binds nothing.
 */
package app.filepicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualedex.mp3.music.audio.trimmer.R;

import app.event.FileDirItem;
import app.event.MediaRecord;

/**
 * Fills a row when its holder is bound; the mode picks the adapter. 0: a folder picker row: name,
 * then the child count for a folder or the size for a file, and the matching icon. 1: a History
 * row.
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
            case 0: {
                FilePickerAdapter adapter = (FilePickerAdapter) this.adapter;
                FileDirItem item = (FileDirItem) this.item;
                TextView name = (TextView) view.findViewById(R.id.tv_list_item_name);
                name.setText(item.name);
                name.setTextColor(adapter.textColor);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the adapter's textSize is taken in
                // pixels.
                name.setTextSize(0, adapter.textSize);
                TextView details = (TextView) view.findViewById(R.id.tv_list_item_details);
                details.setTextColor(adapter.textColor);
                ImageView icon = (ImageView) view.findViewById(R.id.iv_list_item);
                if (item.isDirectory) {
                    icon.setImageDrawable(adapter.folderIcon);
                    // A folder shows its child count as a plain number.
                    details.setText(String.valueOf(item.children));
                } else {
                    icon.setImageDrawable(adapter.fileIcon);
                    // formatShortFileSize turns the byte count into a short size for the device
                    // locale, such as "1.5 MB".
                    details.setText(android.text.format.Formatter.formatShortFileSize(view.getContext(), item.size));
                }
                return;
            }
            case 1:
                ((HistoryAdapter) this.adapter).setupView(view, (MediaRecord) this.item);
                return;
        }
    }
}
