/*
 * Forwards a click on a history control to the fragment, chosen by the action code: 0 to
 * onPlayPauseClick, 1 and 2 to seek with false and true, 3 to onCloseClick and any other value to
 * onShareClick.
 */
package app.filepicker2;

import android.view.View;

import com.qualedex.mp3.music.audio.trimmer.ui.view.HistoryFragment;

public final class HistoryClickListener implements View.OnClickListener {
    public HistoryClickListener(HistoryFragment historyFragment, int mode) {
        this.action = mode;
        this.fragment = historyFragment;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        HistoryFragment historyFragment = this.fragment;

        switch (action){
            case 0:
                HistoryFragment.onPlayPauseClick(historyFragment);
                return;
            case 1:
                historyFragment.seek(false);
                return;
            case 2:
                historyFragment.seek(true);
                return;
            case 3:
                HistoryFragment.onCloseClick(historyFragment);
                return;
            default:
                HistoryFragment.onShareClick(historyFragment);

        }
    }

    /**
     * Fixed at construction, so one listener instance serves one control.
     */
    public final int action;
    public final HistoryFragment fragment;
}
