/*
 * An immutable pair of an untyped value and an int kind, both fixed in the constructor.
 */
package app.base;

/**
 * Wraps one value for a collaborator; kind tells which role (17: the screen's display metrics).
 */
public final class Wrapper {
    public final Object value;
    public final int kind;

    public Wrapper(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
