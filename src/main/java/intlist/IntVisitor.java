/*
 * Called by IntList.forEach once per value, with the list as the source.
 */
package intlist;

/**
 * Called once per int of a source, in order.
 */
public interface IntVisitor {
    void visit(IntSource source, int value);
}
