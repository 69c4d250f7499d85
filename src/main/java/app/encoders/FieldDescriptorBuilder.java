/*
 * Collects a name and an optional properties map, and build turns them into an immutable
 * descriptor.
 */
package app.encoders;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.descriptor.FieldDescriptor;

/**
 * Builds a field descriptor: its name and, keyed by annotation type, its properties.
 */
public final class FieldDescriptorBuilder {
    public final String name;
    public final int kind;
    public Map properties;

    public FieldDescriptorBuilder(String name, int kind, int flags) {
        this.name = name;
        this.kind = kind;
    }

    public FieldDescriptor build() {
        // The map is copied before it is wrapped, so later changes to properties never reach a
        // built descriptor. A null map gives an empty one.
        return new FieldDescriptor(name, properties == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap(properties)));
    }
}
