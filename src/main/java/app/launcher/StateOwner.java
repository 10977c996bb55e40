/*
 * Gives the state a part of the app keeps, as an Object.
 */
package app.launcher;

// A part of the app that has a state to save.
public interface StateOwner {
    Object getState();
}
