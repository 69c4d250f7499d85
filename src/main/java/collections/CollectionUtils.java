/*
 * Static forwards to kotlin.collections functions, with arguments in the order Java callers pass
 * them.
 */
package collections;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * List helpers over Kotlin's own, in the argument order the callers use.
 */
public final class CollectionUtils {

    /**
     * Returns null instead of throwing when the index is negative or past the end, for example
     * index 3 of a three-item list.
     */
    public static <T> T getOrNull(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static <T> List<T> take(Iterable<? extends T> items, int count) {
        // Kotlin's take throws IllegalArgumentException for a negative count, and returns every
        // item when count exceeds the size.
        return CollectionsKt.take(items, count);
    }

    public static <T> List<T> singletonList(T item) {
        return CollectionsKt.listOf(item);
    }

    public static <T> List<T> listOf(T[] items) {
        return CollectionsKt.listOf(items);
    }

    public static <T> ArrayList<T> arrayListOf(T[] items) {
        return CollectionsKt.arrayListOf(items);
    }
}
