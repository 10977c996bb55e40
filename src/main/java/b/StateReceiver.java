/*
 * One-method callback that gets the finished result's value.
 */
package b;

// Takes the value of a finished result, success or failure.
public interface StateReceiver {
    void receive(Object value);
}
