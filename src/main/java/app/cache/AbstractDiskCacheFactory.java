/*
 * Builds a disk cache object under the app's cache directory. It uses the CacheContext's cache
 * name as a subdirectory when one is set, and makes sure that directory exists. It then fills a
 * new DiskCacheWrapper with the directory, the fixed size limit and two CacheSupport helpers.
 * Returns null when no usable directory can be had.
 */
package app.cache;

import android.content.Context;

import app.disk.DiskCacheWrapper;
import app.shared.CacheSupport;

import java.io.File;

public abstract class AbstractDiskCacheFactory {

  /**
   * 250 MiB, that is 250 × 1024 × 1024 = 262,144,000 bytes; the constructor always uses it.
   */
  private static final long DEFAULT_SIZE = 250L * 1024L * 1024L;

  public final CacheContext config;
  public final long maxSize;

  public AbstractDiskCacheFactory(CacheContext cacheContext) {
    this.maxSize = DEFAULT_SIZE;
    this.config = cacheContext;
  }

  public final DiskCacheWrapper createDiskCache() {
    CacheContext context = this.config;
    Context applicationContext = context.context;
    File cacheDirectory = applicationContext.getCacheDir();
    if (cacheDirectory != null) {
      String cacheName = context.cacheName;
      if (cacheName != null) {
        cacheDirectory = new File(cacheDirectory, cacheName);
      }
    }
    if (cacheDirectory == null) {
      return null;
    }
    // A path that exists but is not a directory, or that mkdirs cannot create, yields null, so
    // callers must handle a missing cache.
    if (!cacheDirectory.isDirectory() && !cacheDirectory.mkdirs()) {
      return null;
    }

    DiskCacheWrapper diskCache = new DiskCacheWrapper();
    diskCache.keyGenerator = new CacheSupport(15);
    diskCache.directory = cacheDirectory;
    diskCache.maxSize = maxSize;
    diskCache.writeLocker = new CacheSupport(16);
    return diskCache;
  }
}
