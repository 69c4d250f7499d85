/*
 * An immutable event whose only data is the className string set at construction.
 */
package app.ads;

/**
 * Posted with the local class name of the activity whose review button was hidden.
 */
public final class PositionListener {
    public final String className;

    public PositionListener(String className) {
        this.className = className;
    }
}
