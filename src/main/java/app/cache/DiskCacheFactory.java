/*
 * Declares how a directory is resolved for a Glide Key and how a write is prepared for it.
 */
package app.cache;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.Key;

import java.io.File;

public interface DiskCacheFactory {

  File buildCacheDirectory(Key key);

  void prepare(Key key, DiskCache.Writer dataFetch);
}
