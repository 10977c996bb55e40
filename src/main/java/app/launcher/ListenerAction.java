/*
 * ObserverHost.notifyListeners calls dispatch once for each registered Listener, passed as an
 * Object.
 */
package app.launcher;

// An action run once for each listener of a host.
public interface ListenerAction {
    void dispatch(Object listener);
}
