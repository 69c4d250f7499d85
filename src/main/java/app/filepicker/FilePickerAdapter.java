/*
 * RecyclerView adapter that lists FileDirItem entries for a file picker with selection turned off.
 * isSelectionEnabled returns false, so SelectionAdapter.setItemSelected refuses every request to
 * select a row. The selection hooks are empty, and getSelectableCount returns 0. A row's id is the
 * hash code of its path, which both getIdAt and indexOfId use. Binding passes each item to its
 * holder together with an ItemBindCallback, and recycling clears the Glide request on the row's
 * image view while the activity is still alive.
 */
package app.filepicker;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.qualedex.mp3.music.audio.trimmer.R;
import com.qualedex.mp3.music.audio.trimmer.ui.view.ACustomRecyclerView;
import com.qualedex.mp3.music.audio.trimmer.ui.view.CustomScroller;

import android.view.Menu;
import app.event.FileDirItem;
import app.files.StorageUtils;
import app.filepicker2.PathSelectionCallback;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FilePickerAdapter extends SelectionAdapter {
    public final Drawable fileIcon;
    public final Drawable folderIcon;
    /**
     * Kept as passed in; the item count, ids and binding all read this list directly.
     */
    public final List items;
    public final boolean storageMounted;
    public final float textSize;


    public FilePickerAdapter(AppCompatActivity activity, ArrayList items, ACustomRecyclerView recyclerView, PathSelectionCallback callback) {
        super(activity, recyclerView, (CustomScroller) null, callback);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        this.items = items;
        Resources resources = activity.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        // this.textColor is already set here, because the SelectionAdapter constructor runs before
        // this body.
        this.fileIcon = StorageUtils.getTintedDrawable(resources, R.drawable.ic_file_vector, this.textColor);

        Resources resources2 = activity.getResources();
        Intrinsics.checkNotNullExpressionValue(resources2, "getResources(...)");
        this.folderIcon = StorageUtils.getTintedDrawable(resources2, R.drawable.ic_folder_vector, this.textColor);

        // Read once at construction; it does not change if the connection changes later.
        this.storageMounted = StorageUtils.isUsbMassStorageConnected(activity);

        // An alpha of 180 out of 255 draws both icons partly transparent.
        this.fileIcon.setAlpha(180);
        this.folderIcon.setAlpha(180);

        // Reads the base class's resources field, which holds the activity's Resources.
        this.textSize = this.resources.getDimension(R.dimen.bigger_text);
    }

    @Override
    public void updateItemState(int index) {
    }

    @Override
    public int getSelectableCount() {
        return 0;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    @Override
    public int indexOfId(int id) {
        // Linear scan over path hash codes; if two paths share a hash, the earlier index is
        // returned for both.
        int i = 0;
        for (FileDirItem item : (List<FileDirItem>) this.items) {
            if (item.path.hashCode() == id) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public final Integer getIdAt(int index) {
        // Throws IndexOutOfBoundsException for an index outside items, such as -1 from
        // getAdapterPosition.
        return ((FileDirItem) this.items.get(index)).path.hashCode();
    }

    @Override
    public int getTotalCount() {
        return this.items.size();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void showActionMode() {
    }

    @Override
    public void onSelectionCleared() {
    }

    @Override
    public void prepareMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder holderCasted = (FileViewHolder) holder;
        Intrinsics.checkNotNullParameter(holderCasted, "holder");
        FileDirItem item = (FileDirItem) this.items.get(position);
        // dragSelect is false, so a long press on a picker row goes to toggleSelection rather than
        // drag selection.
        holderCasted.bind(item, false, new ItemBindCallback(this, item, 0));
        // Tags the row view with its holder, so code that holds only the view can reach the
        // holder.
        holderCasted.itemView.setTag(holderCasted);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = this.activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.filepicker_list_item, parent, false);
        Intrinsics.checkNotNull(view);
        return new FileViewHolder(this, view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        FileViewHolder holderCasted = (FileViewHolder) holder;
        Intrinsics.checkNotNullParameter(holderCasted, "holder");
        AppCompatActivity activity = this.activity;
        // Glide.with rejects a destroyed activity, so clearing is skipped once the activity is
        // finishing or destroyed.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            RequestManager glide = Glide.with(activity);
            View view = holderCasted.itemView.findViewById(R.id.iv_list_item);
            glide.getClass();
            glide.clear(view);
        }
    }
}
