/*
 * Wraps any object; asString uses String.valueOf, so a null value gives "null".
 */
package app.launcher;

// A value of the expression language.
public final class Value {
    public final Object value;

    public Value(Object value) {
        this.value = value;
    }

    public String asString() {
        return String.valueOf(value);
    }
}
