/*
 * Builds index error text: name "items", index 5 and size 3 give "items: 5, size: 3".
 */
package app.launcher;

public final class Messages {
    private Messages() {
    }

    public static String formatIndexError(String name, int index, int size) {
        return name + ": " + index + ", size: " + size;
    }
}
