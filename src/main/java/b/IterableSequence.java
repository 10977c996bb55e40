package b;

import java.util.Iterator;

import kotlin.sequences.Sequence;

// An Iterable as a Sequence, kind 0 (the only one).
public final class IterableSequence implements Sequence {
    private final Iterable source;

    public IterableSequence(int kind, Iterable source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return source.iterator();
    }
}
