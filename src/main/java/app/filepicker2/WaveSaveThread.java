/*
 * Runs a WAV export off the main thread. On Android Q and later it writes into the app cache
 * directory; otherwise it uses the configured save directory, creating it if absent. The file is
 * named from the current time to the second, and SoundFile.saveToFile writes the chosen frames
 * while a ProgressListener updates the progress bar and status view. Afterwards the loading-dialog
 * and event tasks are always posted to the main looper, while the SchedulerTask, which carries the
 * file name, path and duration, goes to the fragment's handler only if the file exists.
 */
package app.filepicker2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.event.EventPostTask;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.qualedex.mp3.music.audio.trimmer.ui.view.TrimFragment;

import audio.SoundFile;
import androidx.appcompat.app.AlertDialog;
import app.files.StorageUtils;
import app.jobs.SchedulerTask;
import config.ConfigKt;
import app.ads.UiRunnable;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes startFrame to endFrame of the fragment's loaded sound to a new WAV file, then posts the
 * follow-up task to the fragment's handler.
 */
public final class WaveSaveThread extends Thread {
    public static final int SUCCESS = 0;
    public final TrimFragment fragment;
    public final int startFrame;
    public final int endFrame;
    public final LinearProgressIndicator progressBar;
    public final TextView statusView;
    public final AlertDialog loadingDialog;
    /**
     * Not used by the save itself; passed on to the SchedulerTask.
     */
    public final int durationSecs;

    public WaveSaveThread(TrimFragment fragment, int startFrame, int endFrame,
                   LinearProgressIndicator progressBar, TextView view,
                   AlertDialog loadingDialog, int durationSecs) {
        this.fragment = fragment;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.progressBar = progressBar;
        statusView = view;
        this.loadingDialog = loadingDialog;
        this.durationSecs = durationSecs;
    }

    @Override
    public final void run() {
        try {
            Object path;
            // path is either a File or a String; the concatenation below turns either into the
            // directory path.
            if (StorageUtils.isQOrLater()) {
                path = fragment.getContext().getCacheDir();
            } else {
                Context context = fragment.getContext();
                File file = new File(ConfigKt.getSaveDirectory(context));
                if (!file.exists()) {
                    // mkdir creates only the last directory level.
                    file.mkdir();
                }
                path = file.getAbsolutePath();
            }
            // Names have one-second resolution, so two saves within the same second get the same
            // file name.
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

            String fileName = dateFormat.format(new Date(System.currentTimeMillis()));
            String outputFileName = fileName.concat(".wav");
            String outputPath = path + "/" + outputFileName;

            File outputFile = new File(outputPath);
            // An IOException from createNewFile skips the save and every posted task, and leaves
            // the thread through sneakyThrow.
            outputFile.createNewFile();
            ProgressListener progressListener = new ProgressListener(fragment, progressBar, statusView, 1);
            try {
                SoundFile soundFile = fragment.soundFile;
                // saveToFile takes a start and a duration rather than an end, so frames 2000 to 5000
                // pass 3000.
                soundFile.saveToFile(outputFile, startFrame, endFrame - startFrame, progressListener);
            } catch (Exception exception) {
                // A failed save deletes the partial file and shows the error; the follow-up task
                // below is posted only for a saved file.
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                exception.printStackTrace();

                Context context = fragment.getContext();
                StorageUtils.showErrorToast(context, exception);
            }
            try {
                // Posted whether or not the save succeeded, so the dialog-related UI task runs on
                // both paths.
                new Handler(Looper.getMainLooper()).post(new UiRunnable(loadingDialog, 3));
                new Handler(Looper.getMainLooper()).post(new EventPostTask(4));
            } catch (Exception ignored) {
            }

            SchedulerTask task = new SchedulerTask(fragment, outputFileName, outputPath, durationSecs, 2);
            Handler handler = fragment.handler;
            // The file's existence is the success signal, since the error path deletes it.
            if (outputFile.exists()) {
                handler.post(task);
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original checked exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
