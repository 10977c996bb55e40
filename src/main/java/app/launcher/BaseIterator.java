/*
 * Gives read-only iterators a remove that always throws UnsupportedOperationException.
 */
package app.launcher;

// Base of the read-only iterators.
public abstract class BaseIterator {
    // ListItr passes 1; nothing reads it.
    protected BaseIterator(int unused) {
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
