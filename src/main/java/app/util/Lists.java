/*
 * Wraps Kotlin's listOf to give a read-only single-element list, and copies any collection into a
 * new ArrayList.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Lists {

    public static <T> List<T> listOf(T item) {
        return CollectionsKt.listOf(item);
    }

    /** A copy to iterate over while the original may change. */
    public static <T> ArrayList<T> snapshot(Collection<T> items) {
        // A shallow copy: the elements themselves are shared with the original.
        return new ArrayList<>(items);
    }
}
