/*
 * Adapts one ObserverHost to one Listener callback, so a separate instance per kind can be passed
 * wherever a ListenerAction is expected. The owner's fields are read at each dispatch call, not
 * when the dispatcher is built, so listeners see the values current at that moment.
 */
package app.launcher;

public final class CallbackDispatcher implements ListenerAction {
    /**
     * Selects the callback. Values 0 to 8 map to the cases below, and any other value, including
     * negatives, goes to onEventHandled.
     */
    public final int kind;
    public final ObserverHost owner;

    public CallbackDispatcher(ObserverHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    // Forwards one of the owner's current values to the listener, chosen by kind.
    @Override
    public void dispatch(Object listener) {
        switch (kind) {
            case 0: {
                // The listener argument must be a Listener in every case, or the cast throws
                // ClassCastException.
                Listener l = (Listener) listener;
                // The holder's value must be a ViewState, or this cast fails.
                ViewState state = (ViewState) this.owner.holder.value;
                l.onViewStateChanged(state);
                return;
            }
            case 1: {
                Listener l = (Listener) listener;
                l.onEnabledChanged(this.owner.enabled);
                return;
            }
            case 2: {
                Listener l = (Listener) listener;
                // The active flag is sent with the value so the listener can tell the owner's
                // mode.
                l.onValueChanged(this.owner.currentValue, this.owner.active);
                return;
            }
            case 3: {
                Listener l = (Listener) listener;
                l.onValueUpdated(this.owner.currentValue);
                return;
            }
            case 4: {
                Listener l = (Listener) listener;
                l.onSecondaryValueChanged(this.owner.secondaryValue, this.owner.active);
                return;
            }
            case 5: {
                Listener l = (Listener) listener;
                l.onStatusChanged(this.owner.status);
                return;
            }
            case 6: {
                Listener l = (Listener) listener;
                // computeState runs on every dispatch, so its cost is paid once per listener
                // notified.
                l.onComputedStateChanged(this.owner.computeState());
                return;
            }
            case 7: {
                Listener l = (Listener) listener;
                l.onParamsChanged(this.owner.params);
                return;
            }
            case 8: {
                Listener l = (Listener) listener;
                l.onEventReceived(this.owner.lastEvent);
                return;
            }
            // Kind 9, or -1, both land here and report lastEvent as handled.
            default: {
                Listener l = (Listener) listener;
                l.onEventHandled(this.owner.lastEvent);
                return;
            }
        }
    }
}
