/*
 * Single-method callback; nothing runs until a holder calls apply.
 */
package b;

// A deferred action, run later by whoever holds it.
public interface PendingAction {
    void apply();
}
