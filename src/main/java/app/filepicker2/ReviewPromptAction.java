/*
 * Callback with three arguments that the rating dialog uses as its low-rating action. When the
 * third argument is false, it saves SHOW_REVIEW_BUTTON as false in the shared preferences. It
 * returns Unit in every case.
 */
package app.filepicker2;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualedex.mp3.music.audio.trimmer.ui.view.TrimFragment;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import app.prefs.SharedPrefs;
import kotlin.Unit;

public final class ReviewPromptAction extends Lambda implements Function3 {
    public final Object fragment;

    public ReviewPromptAction(TrimFragment fragment) {
        // The arity passed to Lambda is 3, to match Function3.
        super(3);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        // Only the third argument is read; the first two are ignored.
        boolean ratingMet = ((Boolean) object3).booleanValue();
        if (!ratingMet) {
            Context context = ((TrimFragment) fragment).getContext();
            SharedPreferences.Editor editor = SharedPrefs.getPrefs(context).edit();
            editor.putBoolean("SHOW_REVIEW_BUTTON", false);
            // apply writes the preference change asynchronously, so the callback does not wait for
            // disk.
            editor.apply();
        }
        return Unit.INSTANCE;
    }
}
