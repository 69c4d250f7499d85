/*
 * Shares one pool of keys through a static deque that starts empty.
 */
package app.loader;

import java.util.ArrayDeque;

/**
 * A model cache key; evicted keys go back to QUEUE for reuse.
 */
public final class PooledKey {
    public static final ArrayDeque QUEUE = new ArrayDeque(0);
}
