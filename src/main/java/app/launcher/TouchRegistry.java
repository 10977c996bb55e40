/*
 * A mutable, unsynchronised list whose positions are the indexes that touches use.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.List;

// The items that touches refer to, by index.
public final class TouchRegistry {
    public final List<Object> items = new ArrayList<>();
}
