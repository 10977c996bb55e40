package shared;

import kotlin.jvm.internal.Intrinsics;

// Null-safe equals.
public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
