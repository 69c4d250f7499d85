/*
 * Checks two pieces of arithmetic on a decoded sound built by hand: cutting frames to a 16-bit WAV
 * file, and MyWaveformView's conversions between pixels, seconds and milliseconds at two zoom
 * levels. sound() fills a mono SoundFile whose sample i has value i, so the first sample written
 * shows where a cut began.
 */
package com.qualedex.mp3.music.audio.trimmer;

import static org.junit.Assert.assertEquals;

import com.qualedex.mp3.music.audio.trimmer.audioview.MyWaveformView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import audio.SoundFile;

@RunWith(RobolectricTestRunner.class)
public class TrimRulesTest {
    static SoundFile sound(int rate, int samples) {
        SoundFile f = new SoundFile();
        f.sampleRate = rate;
        f.channelCount = 1;
        f.mNumSamples = samples;
        // Frames hold 1024 samples and the count rounds up: 4096 samples give 4 frames, 441000
        // give 431.
        f.mNumFrames = (samples + 1023) / 1024;
        f.mFrameGains = new int[f.mNumFrames];
        f.mDecodedSamples = ShortBuffer.allocate(samples);
        for (int i = 0; i < samples; i++) f.mDecodedSamples.put(i, (short) i);
        return f;
    }

    @Test
    public void wavHeaderAndFramesWritten() throws Exception {
        File out = File.createTempFile("cut", ".wav");
        // The assertions fit a cut from frame 1 for two frames: samples 1024 to 3071, 2048 samples
        // or 4096 data bytes, so the RIFF size is 36 + 4096 and the first sample read is 1024.
        sound(8000, 4096).saveToFile(out, 1, 2, null);
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44 + 2048 * 2, b.limit());
        assertEquals("RIFF", new String(b.array(), 0, 4));
        assertEquals(36 + 4096, b.getInt(4));
        assertEquals("WAVEfmt ", new String(b.array(), 8, 8));
        assertEquals(1, b.getShort(20));
        assertEquals(1, b.getShort(22));
        assertEquals(8000, b.getInt(24));
        // The byte rate is the sample rate times 2 bytes for one 16-bit channel, 8000 × 2 = 16000.
        assertEquals(16000, b.getInt(28));
        assertEquals(16, b.getShort(34));
        assertEquals("data", new String(b.array(), 36, 4));
        assertEquals(4096, b.getInt(40));
        assertEquals(1024, b.getShort(44));
        // a selection past the end is cut at the last sample
        sound(8000, 4096).saveToFile(out, 3, 5, null);
        // Starting at frame 3 leaves only samples 3072 to 4095, so five frames asked for yield
        // 1024 samples.
        assertEquals(44 + 1024 * 2, out.length());
    }

    @Test
    public void waveformConvertsPixelsSecondsAndMillisAtEachZoom() {
        MyWaveformView view = new MyWaveformView(RuntimeEnvironment.getApplication(), null);
        view.setAudioFile(sound(44100, 441000));
        assertEquals(0.25, view.zoomFactors[view.zoomLevel], 0);
        // At factor 0.25 one second spans 44100 / 1024 × 0.25 ≈ 10.77 pixels: 10 s gives 107.7,
        // shown as 108, while 431 frames × 0.25 = 107.75 gives a maximum position of 107.
        assertEquals(108, view.secondsToPixels(10.0));
        assertEquals(107, view.maxPosition());
        assertEquals(9.288, view.pixelsToSeconds(100), 0.001);
        assertEquals(9288, view.pixelsToMillisecs(100));
        view.selectionStart = 10;
        view.selectionEnd = 100;
        // Zooming in doubles pixels per second and both selection edges, 10 to 20 and 100 to 200,
        // and halves the time per pixel, 9288 ms to 4644 ms for 100 pixels.
        view.zoomIn();
        assertEquals(20, view.getStart());
        assertEquals(200, view.getEnd());
        assertEquals(215, view.secondsToPixels(10.0));
        assertEquals(4644, view.pixelsToMillisecs(100));
        view.zoomOut();
        // The second zoomOut is already at level 0 and changes nothing, so the start stays at 10.
        view.zoomOut();
        assertEquals(0, view.zoomLevel);
        assertEquals(10, view.getStart());
    }
}
