/*
 * Adds value's hash (0 for null) to acc, then multiplies by mul with int wraparound; combine(null,
 * 7, 31) is 217.
 */
package shared;

import java.util.Objects;

// One null-safe step of a data-class hashCode.
public final class Hashing {
    private Hashing() {
    }

    public static int combine(Object value, int acc, int mul) {
        return (Objects.hashCode(value) + acc) * mul;
    }
}
