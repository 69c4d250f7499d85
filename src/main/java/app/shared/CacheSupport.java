/*
 * Carries nothing but its kind number, which is fixed at construction.
 */
package app.shared;

/**
 * One small support object of the disk cache, its role chosen by kind (15: key generator, 16:
 * write locker).
 */
public final class CacheSupport {
    public final int kind;

    public CacheSupport(int kind) {
        this.kind = kind;
    }
}
