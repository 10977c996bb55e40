package b;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

// Sequence helpers.
public final class SequenceUtils {
    private SequenceUtils() {
    }

    // The non-null results of transform over source.
    public static FilterSequence mapNotNull(Sequence source, Function1 transform) {
        return new FilterSequence(SequencesKt.map(source, transform), false, (Function1<Object, Boolean>) item -> item == null);
    }
}
