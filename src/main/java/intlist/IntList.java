/*
 * Holds an int array and passes each element to a visitor in array order, giving itself as the
 * source.
 */
package intlist;

/**
 * A fixed list of ints that hands each one to a visitor, in order.
 */
public final class IntList implements IntSource {
    public final int[] values;

    public IntList(int... values) {
        // The array is kept, not copied, so later writes to a passed array show here.
        this.values = values;
    }

    public void forEach(IntVisitor visitor) {
        for (int value : values) {
            visitor.visit(this, value);
        }
    }
}
