/*
 * Gives the current item's index to the code that needs a position.
 */
package app.launcher;

// The index of the current item, or -1 for none.
public interface PositionSource {
    int currentIndex();
}
