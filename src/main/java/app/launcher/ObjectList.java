/*
 * A read-only indexed view: size items, each read through get.
 */
package app.launcher;

// An indexed list.
public interface ObjectList {
    int size();

    Object get(int index);
}
