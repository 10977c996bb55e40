package b;

import java.util.List;

import kotlin.collections.CollectionsKt;

// List helpers.
public final class ListUtils {
    private ListUtils() {
    }

    public static <T> T lastOrNull(List<? extends T> list) {
        return CollectionsKt.lastOrNull(list);
    }
}
