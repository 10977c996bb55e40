package b;

import java.util.List;

import kotlin.collections.ArraysKt;

// Array helpers.
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static <T> List<T> toList(T[] array) {
        return ArraysKt.toList(array);
    }
}
