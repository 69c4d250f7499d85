/*
 * A one-method factory interface, so it can be written as a lambda.
 */
package app.components;

import app.containers.Container;

/**
 * Builds a component from its container.
 */
public interface ComponentFactory {
    Object create(Container container);
}
