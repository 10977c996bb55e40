/*
 * Holds public observable fields and a listener list; callers change the fields directly, then
 * call notifyListeners with the kind that changed. The final Holder keeps the ViewState, so its
 * value can be replaced while the holder stays the same.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.List;

// Observable values; notifyListeners(kind) hands each listener the value of that kind.
public final class ObserverHost {
    // Holds the current ViewState.
    public static final class Holder {
        public Object value;
    }

    public final Holder holder = new Holder();
    public boolean enabled;
    public boolean active;
    public Object currentValue;
    public Object secondaryValue;
    public Object status;
    public Object params;
    public Object lastEvent;
    public final List<Listener> listeners = new ArrayList<>();

    // The host counts as on while it is both enabled and active.
    public Object computeState() {
        // Example: enabled true and active false give false; the result is returned as a boxed
        // Boolean.
        return enabled && active;
    }

    public void notifyListeners(int kind) {
        // One dispatcher serves every listener of this call, and listeners are reached in the
        // order they were added.
        ListenerAction action = new CallbackDispatcher(this, kind);
        for (Listener listener : listeners) {
            action.dispatch(listener);
        }
    }
}
