/*
 * One Function1 whose behaviour depends on kind: 18 unboxes the pair's Double weight and returns
 * whether it exceeds zero; any other kind returns its argument cast to Double.
 */
package b;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

// RecentActivity's small functions: 18 keeps a (game, weight) pair of positive weight;
// 19 is the weight of a session at t in [0, 1] of the window, rising linearly to 1 at now.
public final class KeyedFunction implements Function1 {
    private final int kind;

    public KeyedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // For kind 18, a null weight fails the unboxing with NullPointerException, and (g, 0.0)
        // gives false.
        return kind == 18 ? (Double) ((Pair) value).getSecond() > 0 : (Double) value;
    }
}
