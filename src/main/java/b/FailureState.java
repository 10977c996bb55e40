/*
 * Holds an error value of any type, including null, unchanged.
 */
package b;

// A result that failed, with its error value.
public final class FailureState extends ResultState {
    public final Object value;

    public FailureState(Object value) {
        this.value = value;
    }
}
