package b;

import java.util.List;

import kotlin.collections.CollectionsKt;

// Shared empty collections.
public final class EmptyCollections {
    public static final List LIST = CollectionsKt.emptyList();

    private EmptyCollections() {
    }
}
