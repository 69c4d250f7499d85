/*
 * Holds the name of an API feature as a plain value with no behavior.
 */
package common;

/**
 * A named API feature a client can ask for.
 */
public final class Feature {
    public final String name;

    public Feature(String name) {
        this.name = name;
    }
}
