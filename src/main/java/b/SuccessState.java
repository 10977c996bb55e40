/*
 * Holds the success value, any object or null, unchanged.
 */
package b;

// A result that succeeded with its value.
public final class SuccessState extends ResultState {
    public final Object value;

    public SuccessState(Object value) {
        this.value = value;
    }
}
