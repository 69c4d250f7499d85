package app.files;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Shared view, message, file-name and background helpers of the screens.
 */
public final class StorageUtils {

    /** Storage volumes beside the primary one, as found on this device. */
    public static final ArrayList<String> SD_CARD_PATHS = new ArrayList<>();

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static boolean isQOrLater() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /** Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showToast(int length, Context context, String message) {
        Toast.makeText(context, message, length).show();
    }

    public static void showToast(Context context, int messageId) {
        showToast(0, context, context.getString(messageId));
    }

    public static void showMessage(Context context, int messageId) {
        showToast(context, messageId);
    }

    public static void showErrorToast(Context context, Exception exception) {
        showToast(1, context, exception.toString());
    }

    public static void showError(Context context, Exception exception) {
        showErrorToast(context, exception);
    }

    /** Runs the task off the main thread. */
    public static void runInBackground(Function0 task) {
        new Thread(task::invoke).start();
    }

    /** "/a/b/song.mp3" gives "song.mp3". */
    public static String getFileName(String path) {
        return StringsKt.substringAfterLast(path, '/', path);
    }

    /** "song.mp3" gives "mp3"; a name without a dot gives "". */
    public static String getExtension(String name) {
        return StringsKt.substringAfterLast(name, '.', "");
    }

    /** "/a/b/song.mp3" gives "/a/b". */
    public static String getParentPath(String path) {
        return StringsKt.substringBeforeLast(path, '/', path);
    }

    /** Seconds as m:ss. */
    public static String formatTime(int seconds) {
        return String.format(java.util.Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }

    /** Opens the soft keyboard with the dialog and puts the caret at the end of the text. */
    public static void showKeyboard(AlertDialog dialog, EditText editText) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    public static int getTextColorPrimary(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        int color = attributes.getColor(0, 0xFF000000);
        attributes.recycle();
        return color;
    }
}
