/*
 * A field name plus a map of properties, compared by value, so two descriptors with an equal name
 * and an equal map work as the same key.
 */
package app.descriptor;

import java.util.Collections;
import java.util.Map;

import app.encoders.FieldDescriptorBuilder;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String str, Map map) {
        this.name = str;
        this.properties = map;
    }

    public static FieldDescriptorBuilder builder(String str) {
        return new FieldDescriptorBuilder(str, 16, 0);
    }

    public static FieldDescriptor of(String str) {
        // The empty map means a descriptor made here equals any other descriptor with the same
        // name and no properties.
        return new FieldDescriptor(str, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        if (!(this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties))) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Combines the same two parts that equals compares, so equal descriptors always get equal
        // hashes.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Prints only the property values, so the map's keys are left out of the text.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
