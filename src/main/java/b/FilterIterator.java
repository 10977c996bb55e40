package b;

import java.util.Iterator;

// Iterator over a FilterSequence.
public final class FilterIterator implements Iterator {
    private final Iterator iterator;

    public FilterIterator(FilterSequence sequence) {
        iterator = sequence.filtered.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
