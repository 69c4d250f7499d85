/*
 * Copies the given names into a HashSet once, so contains is a hash lookup and duplicate names
 * collapse into one entry.
 */
package app.sets;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A fixed set of event names.
 */
public final class ReservedEventSet {
    public final Set names;

    public ReservedEventSet(String... names) {
        this.names = new HashSet(Arrays.asList(names));
    }

    public boolean contains(String name) {
        return names.contains(name);
    }
}
