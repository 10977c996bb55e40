/*
 * Reverses Double.compare of the weights, so 0.9 sorts before 0.2 and equal weights compare as 0;
 * kind is ignored.
 */
package b;

import java.util.Comparator;

import kotlin.Pair;

// Order of (game, weight) pairs, kind 2 (the only one): highest weight first.
public final class SortOrder implements Comparator<Pair> {
    public SortOrder(int kind) {
    }

    @Override
    public int compare(Pair a, Pair b) {
        return Double.compare((Double) b.getSecond(), (Double) a.getSecond());
    }
}
