/*
 * Holds the decoded PCM buffers and per-frame tables in public fields written elsewhere, and
 * exports a range of frames. saveToFile converts frame indices to sample indices, writes a 44-byte
 * little-endian WAV header, then streams interleaved samples one frame at a time and reports
 * progress as a fraction. The export borrows the sample buffer's position and rewinds it
 * afterwards, so exports must not overlap.
 */
package audio;

import app.audio.player.ProgressCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

/**
 * Decoded 16-bit PCM of one audio file, filled by AudioLoadThread, with the per-frame gains the
 * waveform draws. A frame is 1024 samples per channel.
 */
public final class SoundFile {
    public ProgressCallback progressListener;
    public int totalBytes;
    public int channelCount;
    public int sampleRate;
    public int avgBitRate;
    public ByteBuffer mDecodedBytes;
    public ShortBuffer mDecodedSamples;
    public int mNumSamples;
    public int mNumFrames;
    public int[] mFrameGains;
    public int[] mFrameLens;
    public int[] mFrameOffsets;

    public int getSamplesPerFrame() {
        return 1024;
    }

    /**
     * Writes numFrames frames from startFrame as a 16-bit PCM WAV file, cut short at the end of
     * the decoded samples.
     */
    public void saveToFile(File outputFile, int startFrame, int numFrames, ProgressCallback progress) throws IOException {
        // Example: startFrame 10 gives sample 10240, and a negative start is treated as frame 0.
        int startSample = Math.max(startFrame, 0) * getSamplesPerFrame();
        // Clamped to the samples left. With mNumSamples 20000, start 10240 and numFrames 20, the
        // 20480 requested is cut to 9760. A start past the end gives 0 samples, so the file holds
        // only a header.
        int numSamples = Math.max(Math.min(numFrames * getSamplesPerFrame(), mNumSamples - startSample), 0);
        int dataSize = numSamples * channelCount * 2;
        FileOutputStream out = new FileOutputStream(outputFile);
        try {
            ByteBuffer header = ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            // The RIFF size is the file length minus 8: the 36 header bytes that follow plus
            // dataSize.
            header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
            header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channelCount);
            // Byte rate and block align follow from 16-bit samples: stereo at 44100 Hz gives
            // 176400 bytes per second and 4 bytes per block.
            header.putInt(sampleRate).putInt(sampleRate * channelCount * 2).putShort((short) (channelCount * 2)).putShort((short) 16);
            header.put("data".getBytes()).putInt(dataSize);
            out.write(header.array());
            byte[] buffer = new byte[channelCount * 2 * getSamplesPerFrame()];
            // Buffer positions count shorts across all channels, so the start sample is multiplied
            // by channelCount.
            mDecodedSamples.position(startSample * channelCount);
            int written = 0;
            while (written < numSamples) {
                int count = Math.min(getSamplesPerFrame(), numSamples - written) * channelCount;
                for (int i = 0; i < count; i++) {
                    short value = mDecodedSamples.get();
                    // Writes the low byte first, as WAV data is little-endian.
                    buffer[i * 2] = (byte) value;
                    buffer[i * 2 + 1] = (byte) (value >> 8);
                }
                out.write(buffer, 0, count * 2);
                // count is in shorts, and dividing by channelCount turns it back into samples per
                // channel, the unit numSamples uses.
                written += count / channelCount;
                if (progress != null) {
                    progress.onProgress((double) written / numSamples);
                }
            }
        } finally {
            out.close();
            // Runs in finally, so the buffer returns to position 0 even when a write fails.
            mDecodedSamples.rewind();
        }
    }
}
