/*
 * Decodes an audio Uri into 16-bit PCM on a background thread and hands the result, with per-frame
 * gains for the waveform, to a TrimFragment. run first finds the input's byte size, then opens a
 * MediaExtractor. It tries a plain path first, then a content descriptor, then the provider's
 * _data column. It selects the first audio track and drains it through a MediaCodec decoder into a
 * growing ByteBuffer, then cuts the samples into 1024-sample frames. On failure the fragment's
 * soundFile becomes null and a UI task is posted. On success a new PcmAudioPlayer replaces the old
 * one and main-thread tasks, an event and a rating prompt follow.
 */
package app.filepicker2;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.qualedex.mp3.music.audio.trimmer.ui.view.TrimFragment;

import app.ads.InterstitialHelper;
import app.audio.player.PcmAudioPlayer;
import app.audio.player.ProgressCallback;
import audio.SoundFile;
import org.greenrobot.eventbus.EventBus;
import androidx.appcompat.app.AlertDialog;
import app.event.EventMessage;
import app.files.StorageUtils;
import androidx.core.content.ContextCompat;
import app.ui.toast.RatingDialog;
import tasks.UriTask;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Objects;

public final class AudioLoadThread extends Thread {
    public static final int SUCCESS = 0;
    public final TrimFragment fragment;
    public final Uri uri;
    public final ProgressListener progressListener;
    /**
     * When true, an interstitial is requested after a successful load.
     */
    public final boolean showReview;
    /**
     * Passed to the main-thread task on both the failure and the success path.
     */
    public final AlertDialog loadingDialog;

    public AudioLoadThread(TrimFragment fragment, Uri uri, ProgressListener progressListener, boolean b, AlertDialog loadingDialog) {
        this.fragment = fragment;
        this.uri = uri;
        this.progressListener = progressListener;
        showReview = b;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void run() {
        // Only IOException is caught here, and it is rethrown unchecked through sneakyThrow, so it
        // still ends the thread.
        try {
            Context context = fragment.getContext();
            Uri uri = this.uri;
            final ProgressListener progressListener = this.progressListener;

            // The SoundFile shares the caller's listener, so the decode loop below reports
            // progress and can be cancelled through it.
            SoundFile soundFile = new SoundFile();
            soundFile.progressListener = progressListener;
            MediaExtractor extractor = new MediaExtractor();
            // Size of the input, used for progress and bit rate
            if (!StorageUtils.isQOrLater() && !StringsKt.contains(uri.toString(), "document", true) && StringsKt.contains(uri.toString(), "storage", true)) {
                // Before Android Q, a non-document uri whose text contains "storage" is treated as
                // holding a direct file path, and the file's length is used.
                String element = uri.getPath();
                soundFile.totalBytes = (int) new File(element).length();
            } else if (StorageUtils.isQOrLater() || StringsKt.contains(uri.toString(), "document", true)) {
                // On Q or later, or for document uris, the provider's _size column is read; with
                // no row or a failing query the size stays 1, so the later division by totalBytes
                // never divides by zero.
                String[] projection = new String[]{"_size"};
                int i = 1;
                try {
                    Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        i = cursor.getInt(cursor.getColumnIndex("_size"));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    i = 1;
                }
                soundFile.totalBytes = i;
            } else {
                // Otherwise the _data column is asked for a real path; a null cursor, a missing
                // column or a null value all fall back to an empty path.
                String[] projection = new String[]{"_data"};
                Cursor cursor;
                try {
                    cursor = context.getContentResolver().query(uri, projection, null, null, null);
                } catch (Exception e) {
                    cursor = null;
                }
                String element;
                try {
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow(projection[0]);
                    cursor.moveToFirst();
                    element = Objects.requireNonNull(cursor.getString(columnIndexOrThrow));
                } catch (Exception ignored) {
                    element = "";
                }
                if (cursor != null) cursor.close();
                soundFile.totalBytes = (int) new File(element).length();
            }

            // Leaving this block with soundFile set to null marks a failed load
            load:
            {
                final String scheme = uri.getScheme();
                boolean dataSourceSet = false;
                try {
                    // A null or file scheme is opened by path; any exception leaves dataSourceSet
                    // false, so the descriptor route below is tried next.
                    if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
                        String path = uri.getPath();
                        extractor.setDataSource(Objects.requireNonNull(path));
                        dataSourceSet = true;
                    }
                } catch (Exception ignored) {
                }
                if (!dataSourceSet) {
                    boolean opened;
                    AssetFileDescriptor assetFileDescriptor = null;
                    try {
                        try {
                            assetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
                            if (assetFileDescriptor != null) {
                                // A negative declared length means the length is unknown, so the
                                // whole descriptor is used; otherwise the offset and length keep
                                // the extractor inside the asset's range.
                                if (assetFileDescriptor.getDeclaredLength() < 0L) {
                                    extractor.setDataSource(assetFileDescriptor.getFileDescriptor());
                                } else {
                                    extractor.setDataSource(assetFileDescriptor.getFileDescriptor(),
                                            assetFileDescriptor.getStartOffset(),
                                            assetFileDescriptor.getDeclaredLength());
                                }
                                opened = true;
                            } else {
                                opened = false;
                            }
                        } catch (SecurityException ignored) {
                            opened = false;
                        } catch (IOException ignored) {
                            // Retry with the path turned into a uri
                            try {
                                assetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(Uri.parse(StorageUtils.urlEncode(uri.getPath())), "r");
                                if (assetFileDescriptor != null) {
                                    if (assetFileDescriptor.getDeclaredLength() < 0L) {
                                        extractor.setDataSource(assetFileDescriptor.getFileDescriptor());
                                    } else {
                                        extractor.setDataSource(assetFileDescriptor.getFileDescriptor(),
                                                assetFileDescriptor.getStartOffset(),
                                                assetFileDescriptor.getDeclaredLength());
                                    }
                                    opened = true;
                                } else {
                                    opened = false;
                                }
                            } catch (Exception e2) {
                                opened = false;
                            }
                        }
                    } finally {
                        // The descriptor is closed on every route once setDataSource has returned,
                        // including when the retry fails.
                        if (assetFileDescriptor != null) {
                            assetFileDescriptor.close();
                        }
                    }
                    // Last route: ask the provider for a _data path and open that; each failure
                    // here nulls soundFile and leaves the load block.
                    if (!opened) {
                        String[] projection = new String[]{"_data"};
                        Cursor cursor2 = context.getContentResolver().query(uri, projection, null, null, null);
                        String str2 = "";
                        try {
                            if (cursor2 != null && cursor2.moveToFirst()) {
                                cursor2.moveToFirst();
                                str2 = Objects.requireNonNull(cursor2.getString(cursor2.getColumnIndex(projection[0])));
                            }
                        } catch (Exception ignored) {
                        } finally {
                            if (cursor2 != null) cursor2.close();
                        }
                        // Before Android Q this route needs the write storage permission; without
                        // it a toast is shown and the load fails.
                        if (!StorageUtils.isQOrLater()) {
                            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
                                StorageUtils.showToast(Toast.LENGTH_SHORT, context, "Please allow storage permission to continue");
                                soundFile = null;
                                break load;
                            }
                        }
                        if ("".equals(str2)) {
                            soundFile = null;
                            break load;
                        }
                        try {
                            extractor.setDataSource(str2);
                        } catch (Exception ignored) {
                            soundFile = null;
                            break load;
                        }
                    }
                }
                // Picks the first track whose MIME type starts with "audio/"; when none matches,
                // i1 ends equal to numTracks, which also covers a file with no tracks before
                // format is used.
                int numTracks = extractor.getTrackCount();
                int i1 = 0;
                MediaFormat format = null;
                while (i1 < numTracks) {
                    format = extractor.getTrackFormat(i1);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("audio/")) {
                        extractor.selectTrack(i1);
                        break;
                    }
                    ++i1;
                }
                if (i1 == numTracks) {
                    StorageUtils.showToast(Toast.LENGTH_LONG, context, "Cannot trim this file");
                    soundFile = null;
                    break load;
                }
                soundFile.channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                soundFile.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                // The expected frame count comes from the duration: 2,500,000 µs at 44100 Hz gives
                // 2.5 × 44100 + 0.5, truncated to 110250. Without a duration it stays 0, which
                // turns off the early stop further down.
                int frameCount = 0;
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    float f = (float) format.getLong(MediaFormat.KEY_DURATION) / 1000000;
                    frameCount = (int) (((float) soundFile.sampleRate * f) + 0.5f);
                }
                String mime = format.getString(MediaFormat.KEY_MIME);
                MediaCodec codec = MediaCodec.createDecoderByType(mime);
                codec.configure(format, null, null, 0);
                codec.start();
                int decodedSamplesSize = 0;
                byte[] decodedSamples = null;
                ByteBuffer[] inputBuffers = codec.getInputBuffers();
                ByteBuffer[] outputBuffers = codec.getOutputBuffers();
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // Decoding starts with a 1 MiB buffer; the block further down enlarges it when a
                // decoded chunk no longer fits.
                soundFile.mDecodedBytes = ByteBuffer.allocate(1 << 20);
                int totalSizeRead = 0;
                boolean isFirstSample = true;
                boolean isOutputComplete = false;

                while (true) {
                    // Timeouts are in microseconds, so each pass waits at most 500 µs for an input
                    // buffer.
                    int inputBufIndex = codec.dequeueInputBuffer(500L);
                    // Once end of stream has been queued, no more input is fed, but output keeps
                    // being drained in the same loop.
                    if (!isOutputComplete && inputBufIndex >= 0) {
                        int sampleSize = extractor.readSampleData(inputBuffers[inputBufIndex], 0);
                        if (isFirstSample && Objects.equals(format.getString(MediaFormat.KEY_MIME), "audio/mp4a-latm") && (sampleSize == 2)) {
                            // A two-byte first AAC sample is skipped instead of decoded
                            extractor.advance();
                            totalSizeRead += sampleSize;
                        } else if (sampleSize < 0) {
                            // A negative sample size means the extractor is out of samples; an
                            // empty buffer flagged END_OF_STREAM tells the decoder to flush.
                            codec.queueInputBuffer(inputBufIndex, 0, 0, -1L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            isOutputComplete = true;
                        } else {
                            codec.queueInputBuffer(inputBufIndex, 0, sampleSize, extractor.getSampleTime(), 0);
                            extractor.advance();
                            totalSizeRead += sampleSize;
                            ProgressCallback listener = soundFile.progressListener;
                            if (listener != null) {
                                // Progress is input bytes read over total size: 250,000 of
                                // 1,000,000 gives 0.25. A false return from onProgress cancels the
                                // load.
                                float progress = (float) totalSizeRead / soundFile.totalBytes;
                                if (!((ProgressListener) listener).onProgress(progress)) {
                                    // Cancelled: stop decoding and fail the load
                                    extractor.release();
                                    codec.stop();
                                    codec.release();
                                    soundFile = null;
                                    break load;
                                }
                            }
                        }
                        isFirstSample = false;
                    }
                    int outputBufIndex = codec.dequeueOutputBuffer(info, 500L);
                    if (outputBufIndex >= 0) {
                        if (info.size > 0) {
                            // The scratch array is reused and only reallocated when a larger
                            // output chunk arrives.
                            if (decodedSamplesSize < info.size) {
                                decodedSamplesSize = info.size;
                                decodedSamples = new byte[decodedSamplesSize];
                            }
                            outputBuffers[outputBufIndex].get(decodedSamples, 0, info.size);
                            outputBuffers[outputBufIndex].clear();

                            if (soundFile.mDecodedBytes.remaining() < info.size) {
                                // Grow the buffer from the share of the input read so far
                                int position = soundFile.mDecodedBytes.position();
                                // The new size scales the bytes written so far by total over read,
                                // plus 20%: with totalBytes 4,000,000, 1,000,000 read and position
                                // 8,000,000 it is 38,400,000. Any estimate that leaves less than
                                // the chunk plus 5 MiB free is raised to exactly that.
                                int newSize = (int) (soundFile.totalBytes * 1.0 / totalSizeRead * position * 1.2);
                                if (newSize - position < info.size + 5 * (1 << 20)) {
                                    newSize = position + info.size + 5 * (1 << 20);
                                }
                                ByteBuffer newDecodedBytes = null;
                                int retry = 10;
                                // Up to ten allocation attempts are made; each OutOfMemoryError
                                // uses up one.
                                while (retry > 0) {
                                    try {
                                        newDecodedBytes = ByteBuffer.allocate(newSize);
                                        break;
                                    } catch (OutOfMemoryError e) {
                                        retry--;
                                    }
                                }
                                // If every attempt fails, decoding stops and only the samples
                                // already written are kept.
                                if (retry == 0) {
                                    break;
                                }
                                // The whole old buffer is copied from offset 0 into the new one,
                                // and then the write position is restored so new data is appended
                                // after it.
                                soundFile.mDecodedBytes.rewind();
                                newDecodedBytes.put(soundFile.mDecodedBytes);
                                soundFile.mDecodedBytes = newDecodedBytes;
                                soundFile.mDecodedBytes.position(position);
                            }
                            soundFile.mDecodedBytes.put(decodedSamples, 0, info.size);
                        }
                        try {
                            codec.releaseOutputBuffer(outputBufIndex, false);
                        } catch (Exception ignored) {
                        }
                    } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        outputBuffers = codec.getOutputBuffers();
                    }
                    // The loop ends when an output buffer carries the END_OF_STREAM flag.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }

                    // Also stops once the decoded sample frames (2 bytes per channel each) reach
                    // the count from the duration: a stereo position of 441,000 bytes is 110,250
                    // frames.
                    if (frameCount != 0 && (soundFile.mDecodedBytes.position() / (2 * soundFile.channelCount)) >= frameCount) {
                        break;
                    }
                }
                // mNumSamples counts sample frames across all channels: decoded bytes divided by 2
                // × channelCount.
                soundFile.mNumSamples = soundFile.mDecodedBytes.position() / (soundFile.channelCount * 2);
                soundFile.mDecodedBytes.rewind();
                // The order must be set before asShortBuffer, because the view takes the buffer's
                // byte order when it is created.
                soundFile.mDecodedBytes.order(ByteOrder.LITTLE_ENDIAN);
                soundFile.mDecodedSamples = soundFile.mDecodedBytes.asShortBuffer();
                float totalBits = soundFile.totalBytes * 8f;
                // avgBitRate is in kbit/s: sampleRate over mNumSamples is one over the duration.
                // For example, 1,000,000 bytes over 441,000 samples at 44100 Hz (10 s) gives
                // 8,000,000 / 10 / 1000 = 800.
                soundFile.avgBitRate = (int) ((float) soundFile.sampleRate / soundFile.mNumSamples * totalBits / 1000);
                extractor.release();
                codec.stop();
                codec.release();

                int samplesPerFrame = 1024;
                // Frames hold 1024 samples each, and a partial last frame is counted: 441,000
                // samples gives 430 full frames plus one, 431.
                int numFrames = soundFile.mNumSamples / samplesPerFrame;
                if (soundFile.mNumSamples % samplesPerFrame != 0) numFrames++;
                soundFile.mNumFrames = numFrames;
                soundFile.mFrameGains = new int[soundFile.mNumFrames];
                soundFile.mFrameLens = new int[soundFile.mNumFrames];
                soundFile.mFrameOffsets = new int[soundFile.mNumFrames];
                // Bytes of the input that one frame covers at the average bit rate: 1024 / 44100 ×
                // 100,000 truncates to 2321.
                int avgFrameSize = (int) ((float) samplesPerFrame / soundFile.sampleRate * (soundFile.avgBitRate * 1000 / 8));
                int i8 = 0;
                while (i8 < soundFile.mNumFrames) {
                    // Loudest channel-averaged sample of the frame
                    int peak = -1;
                    // For each sample position the absolute values of all channels are averaged.
                    // Once the short buffer runs out, the remaining positions count as 0.
                    for (int j = 0; j < samplesPerFrame; ++j) {
                        int gain = 0;
                        int channels = soundFile.channelCount;
                        for (int k = 0; k < channels; ++k) {
                            if (soundFile.mDecodedSamples.remaining() > 0) {
                                gain = Math.abs(soundFile.mDecodedSamples.get()) + gain;
                            }
                        }
                        int value = gain / soundFile.channelCount;
                        if (peak < value) {
                            peak = value;
                        }
                    }
                    // The stored gain is the square root of the frame's peak: a peak of 10,000
                    // stores 100.
                    soundFile.mFrameGains[i8] = (int) Math.sqrt(peak);
                    soundFile.mFrameLens[i8] = avgFrameSize;
                    // The offset is the frame index times the average frame size, computed in one
                    // float step: frame 2 gives 1024 / 44100 × 200,000, truncated to 4643.
                    soundFile.mFrameOffsets[i8] = (int) ((float) samplesPerFrame / soundFile.sampleRate * (soundFile.avgBitRate * 1000 / 8 * (long) i8));
                    ++i8;
                }

                // Rewound so that the player and later readers start at the first sample.
                soundFile.mDecodedSamples.rewind();
            }

            // The fragment's soundFile is set even when it is null, so a failed load clears any
            // earlier sound.
            fragment.soundFile = soundFile;
            AlertDialog loadingDialog = this.loadingDialog;
            if (soundFile == null) {
                extractor.release();
                // The failure path releases the extractor and posts a UiStepTask with the loading
                // dialog to the main looper.
                new Handler(Looper.getMainLooper()).post(new UiStepTask(loadingDialog, 23, fragment));
                return;
            }
            // Release any existing player before creating new one
            try {
                // The old player's playback is stopped and its AudioTrack released; any exception
                // is ignored, so the new player is still created.
                PcmAudioPlayer player = fragment.player;
                if (player != null) {
                    player.stopPlayback();
                    player.audioTrack.release();
                }
                fragment.player = null;
            } catch (Exception ignored) {
            }
            SoundFile loadedFile = fragment.soundFile;
            fragment.player = new PcmAudioPlayer(loadedFile);
            // UI work for the loaded uri is posted to the main looper, because this method runs on
            // a worker thread.
            new Handler(Looper.getMainLooper()).post(new UriTask(loadingDialog, fragment, uri, 18));
            EventBus.getDefault().post(new EventMessage());
            // If the fragment is still flagged as loading, a TrimFragmentTask goes to the
            // fragment's own handler, but only when that handler exists.
            if (fragment.isLoading) {
                TrimFragmentTask task = new TrimFragmentTask(fragment, 3);
                Handler handler = fragment.handler;
                if (handler != null) {
                    handler.post(task);
                }
            }
            if (showReview) {
                InterstitialHelper.showInterstitial(fragment.getContext());
            }

            try {
                Context context1 = fragment.getContext();
                // The rating prompt asks for a minimum rating of 4 after 2 sessions, and
                // ReviewPromptAction handles low ratings. It is built here and shown on the main
                // thread; any exception from it is ignored.
                RatingDialog.Builder ratingBuilder = new RatingDialog.Builder(context1);
                ratingBuilder.minRating = 4;
                ratingBuilder.sessionsRequired = 2;
                ratingBuilder.onLowRating = new ReviewPromptAction(fragment);
                new Handler(Looper.getMainLooper()).post(() -> new RatingDialog(context1, ratingBuilder).show());
            } catch (Exception ignored) {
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
