package app.cache;

import app.engine.CacheWriter;
import app.keys.Key;

import java.io.File;

/**
 * Builds the on-disk cache location for a key and prepares cache writes for it.
 */
public interface DiskCacheFactory {

  File buildCacheDirectory(Key key);

  void prepare(Key key, CacheWriter dataFetch);
}
