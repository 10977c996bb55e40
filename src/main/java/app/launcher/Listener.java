/*
 * Receives an ObserverHost's changes, one method for each kind of change.
 * ObserverHost.notifyListeners passes each registered Listener to a CallbackDispatcher made for
 * one kind.
 */
package app.launcher;

// Callbacks for the changes of an ObserverHost's values.
public interface Listener {
    void onViewStateChanged(ViewState state);

    void onEnabledChanged(boolean enabled);

    void onValueChanged(Object value, boolean active);

    void onValueUpdated(Object value);

    void onSecondaryValueChanged(Object value, boolean active);

    void onStatusChanged(Object status);

    void onComputedStateChanged(Object state);

    void onParamsChanged(Object params);

    void onEventReceived(Object event);

    void onEventHandled(Object event);
}
