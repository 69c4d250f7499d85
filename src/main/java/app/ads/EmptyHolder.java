package app.ads;

import kotlin.properties.ObservableProperty;

/**
 * Adds nothing to ObservableProperty, giving the stored value a type of its own.
 */
public final class EmptyHolder extends ObservableProperty<Object> {
    public EmptyHolder() {
        super(null);
    }
}
