package app.ads;

import properties.ObservableValue;

/**
 * Adds nothing to ObservableValue, giving the stored value a type of its own.
 */
public final class EmptyHolder extends ObservableValue {
}
