/*
 * Checks how file-browser items sort and how a renamed file's name is rebuilt from its parts.
 * Sorting a mixed list must put the folders first, ordered by name without regard to case, and
 * then the files. The rename test splits a path into its folder, file name and extension, then
 * joins a typed title back onto that extension.
 */
package app.event;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import app.files.StorageUtils;
import l.FileNameBuilder;
import text.StringUtils;

public class FileDirItemTest {

    @Test
    public void foldersComeFirstByNameThenFilesByExtension() {
        List<FileDirItem> items = new ArrayList<>(Arrays.asList(
                new FileDirItem("/m/b.wav", "b.wav", false, 0, 1, 0),
                new FileDirItem("/m/Zed", "Zed", true, 0, 0, 0),
                new FileDirItem("/m/a.MP3", "a.MP3", false, 0, 1, 0),
                new FileDirItem("/m/alpha", "alpha", true, 0, 0, 0)));
        Collections.sort(items);
        // alpha comes before Zed even though an upper-case Z sorts before a lower-case a by char
        // value, so folder names are compared without regard to case.
        assertEquals(Arrays.asList("alpha", "Zed", "a.MP3", "b.wav"),
                Arrays.asList(items.get(0).name, items.get(1).name, items.get(2).name, items.get(3).name));
    }

    @Test
    public void renamedFileKeepsItsFolderAndExtension() {
        // The file name has two dots, and the extension comes out as "wav", not "one.wav", so only
        // the text after the final dot counts.
        String path = "/storage/emulated/0/AudioTrimmer/take.one.wav";
        String extension = StorageUtils.getExtension(StorageUtils.getFileName(path));
        assertEquals("wav", extension);
        assertEquals("/storage/emulated/0/AudioTrimmer", StorageUtils.getParentPath(path));
        // FileOpTask's new name: the typed title without a repeated extension, then the extension.
        assertEquals("song.wav", FileNameBuilder.build(StringUtils.removeSuffix(".wav", "song.wav"), ".", extension));
        // Here the title has no .wav to remove, and the built name is the same "song.wav", so the
        // extension appears only once either way.
        assertEquals("song.wav", FileNameBuilder.build(StringUtils.removeSuffix(".wav", "song"), ".", extension));
        // A name without a dot yields the empty string, not null.
        assertEquals("", StorageUtils.getExtension("noextension"));
    }
}
