/*
 * Tests a Glide resource memory cache that evicts by each resource's reported size and trims on
 * memory levels. Also tests the disk cache factory, which makes its folder under the app's cache
 * directory or returns null when the folder cannot be made.
 */
package app.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.disk.DiskCacheWrapper;

@RunWith(RobolectricTestRunner.class)
public class CachePiecesTest {

    /**
     * A resource whose size is just the given number, so eviction can be checked with small sums.
     */
    private static Resource sized(int size) {
        return new Resource() {
            public Class getResourceClass() { return Object.class; }
            public Object get() { return this; }
            public int getSize() { return size; }
            public void recycle() { }
        };
    }

    @Test
    public void lruEvictsOldestBySizeAndTrimsOnMemoryLevel() {
        ResourceLruCache cache = new ResourceLruCache(10);
        cache.put(new ObjectKey("a"), sized(6));
        cache.put(new ObjectKey("b"), sized(3));
        // a(6) + b(3) = 9 fits in 10. Adding c(4) makes 13, so the oldest entry, a, is evicted,
        // leaving 7.
        cache.put(new ObjectKey("c"), sized(4));
        assertFalse(cache.contains(new ObjectKey("a")));
        assertTrue(cache.contains(new ObjectKey("b")) && cache.contains(new ObjectKey("c")));

        // Level 20 (TRIM_MEMORY_UI_HIDDEN) drops b and keeps c; level 40 (TRIM_MEMORY_BACKGROUND)
        // empties the cache.
        cache.trimMemory(20);
        assertFalse(cache.contains(new ObjectKey("b")));
        assertTrue(cache.contains(new ObjectKey("c")));
        cache.trimMemory(40);
        assertFalse(cache.contains(new ObjectKey("c")));
    }

    @Test
    public void diskCacheFolderIsMadeOrRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DiskCacheWrapper made = new AbstractDiskCacheFactory(new CacheContext(context, "images")) { }.createDiskCache();
        assertNotNull(made);
        assertTrue(made.directory.isDirectory());
        // 250 MiB is 262,144,000 bytes.
        assertTrue(made.maxSize == 250L * 1024L * 1024L);

        // A plain file already using the folder's name blocks the directory, so the factory
        // returns null.
        assertTrue(new File(context.getCacheDir(), "taken").createNewFile());
        assertNull(new AbstractDiskCacheFactory(new CacheContext(context, "taken")) { }.createDiskCache());
    }
}
