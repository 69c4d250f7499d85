/*
 * Runnable for the scroller's fades: mode 0 fades the handle to transparent, mode 1 fades the
 * bubble and queues mode 2 as its end action, and mode 2 clears the bubble text after that fade.
 */
package app.filepicker2;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.qualedex.mp3.music.audio.trimmer.ui.view.CustomScroller;

public final class ScrollerFadeTask implements Runnable {
    public final CustomScroller scroller;
    public final int mode;

    public ScrollerFadeTask(CustomScroller scroller, int mode) {
        this.mode = mode;
        this.scroller = scroller;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        CustomScroller scroller = this.scroller;
        switch (mode) {
            case 0:
                View view = scroller.handleView;
                view.animate().alpha(0f).start();
                return;
            case 1:
                View view1 = scroller.bubbleView;
                if(view1 != null) {
                    ViewPropertyAnimator viewPropertyAnimator = view1.animate();
                    if(viewPropertyAnimator != null) {
                        ViewPropertyAnimator viewPropertyAnimator1 = viewPropertyAnimator.alpha(0f);
                        if (viewPropertyAnimator1 != null) {
                            // withEndAction runs the clearing task only when this animation ends,
                            // and ViewPropertyAnimator starts the animation without an explicit
                            // start call.
                            viewPropertyAnimator1.withEndAction(new ScrollerFadeTask(scroller, 2));
                            return;
                        }
                    }
                }
                return;
            default:
                // Clear the bubble text only once it has fully faded out
                Float alpha;
                View view2 = scroller.bubbleView;
                if(view2 != null){
                    alpha = view2.getAlpha();
                }else{
                    alpha = null;
                }
                // If the bubble was made visible again while it was fading, its alpha is no longer
                // 0 and the text it shows is kept.
                if (alpha != null && alpha == 0f) {
                    TextView textView = scroller.bubbleView;
                    if(textView != null)
                        textView.setText("");
                }
                return;
        }
    }
}
