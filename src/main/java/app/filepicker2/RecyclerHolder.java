/*
 * Wraps an ACustomRecyclerView so ZoomListener can read and change its scale fields through the
 * holder.
 */
package app.filepicker2;

import com.qualedex.mp3.music.audio.trimmer.ui.view.ACustomRecyclerView;

public final class RecyclerHolder {
    public final ACustomRecyclerView recycler;

    public RecyclerHolder(ACustomRecyclerView recyclerView) {
        recycler = recyclerView;
    }
}
