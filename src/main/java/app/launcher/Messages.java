package app.launcher;

import kotlin.jvm.internal.Intrinsics;

public final class Messages {
    private Messages() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static String formatIndexError(String name, int index, int size) {
        return name + ": " + index + ", size: " + size;
    }
}
