/*
 * Serves as a one-argument callback for the history fragment in two modes. Mode 0 receives a
 * MediaRecord, opens it and pushes its id on the fragment's backStack. Any other mode receives a
 * list position and shows that record's title in the scroller's bubble.
 */
package app.filepicker2;

import android.widget.TextView;

import com.qualedex.mp3.music.audio.trimmer.ui.view.CustomScroller;
import com.qualedex.mp3.music.audio.trimmer.ui.view.HistoryFragment;

import app.filepicker.HistoryAdapter;
import collections.CollectionUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.event.MediaRecord;
import kotlin.Unit;

import java.util.Stack;

public final class HistoryUpdateCallback extends Lambda implements Function1 {
    public HistoryUpdateCallback(HistoryFragment fragment, int i) {
        super(1);
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        HistoryFragment historyFragment = this.fragment;

        switch (mode){
            case 0:
                MediaRecord record = (MediaRecord) obj;
                historyFragment.openRecord(record);

                // Remember the opened record unless it is already on top
                Stack stack = historyFragment.backStack;
                // Skipping a repeat keeps consecutive duplicates out: with [3, 7] on the stack,
                // opening 7 again leaves it as is, while opening 5 gives [3, 7, 5].
                boolean empty = stack.isEmpty();
                int i2 = record.id;
                if (!empty) {
                    Integer num = (Integer) stack.peek();
                    if (num != null && num.intValue() == i2) {
                        return unit;
                    }
                }
                stack.push(i2);
                return unit;
            default:
                // The position arrives as a Number and is used as an index into the adapter's
                // records.
                int intValue = ((Number) obj).intValue();
                HistoryAdapter adapter = HistoryFragment.getAdapter(historyFragment);
                if (adapter != null) {
                    // A position with no record, or a record without a title, shows an empty
                    // bubble; a missing adapter, scroller or bubble view makes this do nothing.
                    MediaRecord item = (MediaRecord) CollectionUtils.getOrNull(intValue, adapter.records);

                    CustomScroller customScroller = historyFragment.scroller;
                    if (customScroller != null) {
                        String title;
                        if (item == null || (title = item.title) == null) {
                            title = "";
                        }
                        TextView textView = customScroller.bubbleView;
                        if (textView != null) {
                            textView.setText(title);
                            return unit;
                        }
                        return unit;
                    }
                    return unit;
                }
                return unit;
        }

    }

    public final int mode;
    public final HistoryFragment fragment;
}
