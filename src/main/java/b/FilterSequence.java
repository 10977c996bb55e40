package b;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

// The items of a sequence whose predicate result equals sendWhen.
public final class FilterSequence implements Sequence {
    final Sequence filtered;

    public FilterSequence(Sequence source, boolean sendWhen, Function1 predicate) {
        filtered = sendWhen ? SequencesKt.filter(source, predicate) : SequencesKt.filterNot(source, predicate);
    }

    @Override
    public Iterator iterator() {
        return new FilterIterator(this);
    }
}
