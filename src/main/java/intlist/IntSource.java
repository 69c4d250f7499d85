package intlist;

/**
 * Something whose ints can be visited.
 */
public interface IntSource {
}
