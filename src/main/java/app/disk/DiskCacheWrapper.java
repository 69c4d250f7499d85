/*
 * A plain mutable holder; all four fields are null or 0 until the factory fills them.
 */
package app.disk;

import java.io.File;

/**
 * The disk cache a factory hands out: its folder, its size limit, its key generator and write
 * locker.
 */
public final class DiskCacheWrapper {
    public Object keyGenerator;
    public File directory;
    public long maxSize;
    public Object writeLocker;
}
