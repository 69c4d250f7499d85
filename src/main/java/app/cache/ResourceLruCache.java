/*
 * An LruCache whose behaviour is fixed by kind at construction. The long constructor (kind 0)
 * weighs each Glide Resource by its size and reports evicted resources to an Engine listener. The
 * Wrapper constructor (kind 1) holds up to 500 entries counted as 1 each, and returns evicted
 * PooledKeys to the shared PooledKey.QUEUE. trimMemory shrinks the cache under system memory
 * pressure.
 */
package app.cache;

import android.content.ComponentCallbacks2;

import app.base.Wrapper;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import app.loader.PooledKey;
import com.bumptech.glide.util.LruCache;

import java.util.ArrayDeque;

public final class ResourceLruCache extends LruCache {

  /**
   * Must be an Engine when set for kind 0, because eviction casts it.
   */
  public Object listener;
  public final int kind;

  public ResourceLruCache(long j) {
    super(j);
    kind = 0;
  }

  @Override
  public final int getSize(Object obj) {
    switch (kind) {
      case 0:
        {
          Resource resource = (Resource) obj;
          int result = 1;
          // A null value still counts as 1, never 0.
          if (resource != null) {
            int nativeSize = resource.getSize();
            result = nativeSize;
          }
          return result;
        }

      default:
        return 1;
    }
  }

  @Override
  public final void onItemEvicted(Object obj, Object obj2) {
    switch (kind) {
      case 0:
        {
          Key key = (Key) obj;
          Resource resource = (Resource) obj2;
          MemoryCache.ResourceRemovedListener listener = (MemoryCache.ResourceRemovedListener) this.listener;

          // Nothing is reported for a null resource, and the callback goes out only when a
          // listener is set.
          if (resource == null) {
            return;
          }
          if (listener != null) {
            Engine engine = (Engine) listener;
            engine.onResourceRemoved(resource);
          }
          return;
        }

      default:
        {
          PooledKey pooledKey = (PooledKey) obj;
          ArrayDeque arrayDeque = PooledKey.QUEUE;
          // QUEUE is shared, so offers happen under its lock.
          synchronized (arrayDeque) {
            arrayDeque.offer(pooledKey);
          }
          return;
        }
    }
  }

  public ResourceLruCache(Wrapper callback) {
    super(500L);
    kind = 1;
    listener = callback;
  }

  public final void trimMemory(int level) {
    // Background level and above empties the cache. UI-hidden, or running-critical, trims it to
    // half its maximum, e.g. max 100 MB trims to 50 MB. Lower levels change nothing.
    if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
      trimToSize(0L);
      return;
    }
    if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
      long size;
      synchronized (this) {
        size = getMaxSize();
      }
      trimToSize(size / 2L);
    }
  }
}
