/*
 * Supplies one step for building a hash over several fields.
 */
package hash;

public final class HashCodes {

    /** One step of a hash over several fields: hash * multiplier + the value's hash (0 for null). */
    public static int combine(Object value, int hash, int multiplier) {
        // Int arithmetic wraps on overflow. For example, hash 17 with multiplier 31 and a value
        // hashing to 97 gives 17 * 31 + 97 = 624.
        return hash * multiplier + (value == null ? 0 : value.hashCode());
    }
}
