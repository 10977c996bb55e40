/*
 * Calls f once per point during construction and keeps the results; f must return a Number.
 */
package b;

import kotlin.jvm.functions.Function1;

// A function sampled at count evenly spaced points of [0, 1], both ends included.
public final class SampledCurve {
    public final double[] samples;
    public final int lastIndex;

    public SampledCurve(int count, Function1 f) {
        samples = new double[count];
        lastIndex = count - 1;
        for (int i = 0; i < count; i++) {
            // Point i is i / (count - 1), so count 5 gives 0, 0.25, 0.5, 0.75 and 1; count 0 skips
            // the loop and leaves an empty array.
            samples[i] = ((Number) f.invoke((double) i / lastIndex)).doubleValue();
        }
    }
}
