/*
 * Zero-argument callback that runs one step on a CustomScroller, chosen by mode: 0 refreshes the
 * scrollbar, 1 records the handle's size before positioning it and scheduling its fade, and any
 * other mode positions the bubble.
 */
package app.filepicker2;

import android.view.View;

import com.qualedex.mp3.music.audio.trimmer.ui.view.CustomScroller;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ScrollerAction extends Lambda implements Function0 {
    public final CustomScroller scroller;
    public final int mode;

    public ScrollerAction(CustomScroller scroller, int mode) {
        super(0);
        this.mode = mode;
        this.scroller = scroller;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                runAction();
                return unit;
            case 1:
                runAction();
                return unit;
            default:
                runAction();
                return unit;
        }
    }

    public final void runAction() {
        int mode = this.mode;
        CustomScroller scroller = this.scroller;
        switch (mode){
            case 0:
                scroller.updateScrollbar();
                return;
            case 1:
                // The width and height are read from the laid-out handle and stored before
                // positionHandle and scheduleHandleFade run.
                View view = scroller.handleView;
                scroller.handleWidth = view.getWidth();
                View view1 = scroller.handleView;
                int height = view1.getHeight();
                scroller.handleHeight = height;
                scroller.positionHandle();
                scroller.scheduleHandleFade();
                return;
            default:
                // Zero means not yet measured. Because getHeight is 0 before layout, a later call
                // measures again until a real height is stored, and after that the cached value is
                // kept.
                if (scroller.bubbleHeight == 0) {
                    View view2 = scroller.bubbleView;
                    scroller.bubbleHeight = view2.getHeight();
                }

                scroller.positionBubble();
                return;
        }
    }
}
