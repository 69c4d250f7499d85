/*
 * Orders ProductInfo rows by priceAmountMicros, lowest first. The switch has only a default
 * branch, so every mode compares by price.
 */
package compare;

import java.util.Comparator;

import billing.ProductInfo;

/**
 * Mode 8: purchase rows by price, cheapest first.
 */
public final class ModeComparator implements Comparator<Object> {
    public final int mode;

    public ModeComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (mode) {
            default:
                // Long.compare is used instead of subtraction, so large micros cannot overflow.
                // For example, 990000 against 1990000 gives a negative result. Any argument that
                // is not a ProductInfo throws ClassCastException.
                return Long.compare(((ProductInfo) first).priceAmountMicros, ((ProductInfo) second).priceAmountMicros);
        }
    }
}
