package b;

import java.util.Comparator;
import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

// Kind 4 (the only one): the source sequence sorted with the comparator when iterated.
public final class SequenceTransform implements Sequence {
    private final Sequence sorted;

    public SequenceTransform(Sequence source, int kind, Comparator comparator) {
        sorted = SequencesKt.sortedWith(source, comparator);
    }

    @Override
    public Iterator iterator() {
        return sorted.iterator();
    }
}
