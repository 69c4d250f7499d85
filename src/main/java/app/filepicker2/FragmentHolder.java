/*
 * Holds one TrimFragment in a final field so it can be passed along as a single object.
 */
package app.filepicker2;

import com.qualedex.mp3.music.audio.trimmer.ui.view.TrimFragment;

public final class FragmentHolder {
    public final TrimFragment fragment;

    public FragmentHolder(TrimFragment fragment) {
        this.fragment = fragment;
    }
}
