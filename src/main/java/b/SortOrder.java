package b;

import java.util.Comparator;

// Order of (game, weight) pairs, kind 2 (the only one): highest weight first.
public final class SortOrder implements Comparator<KeyValue> {
    public SortOrder(int kind) {
    }

    @Override
    public int compare(KeyValue a, KeyValue b) {
        return Double.compare((Double) b.second, (Double) a.second);
    }
}
