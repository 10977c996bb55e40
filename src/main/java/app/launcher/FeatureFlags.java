/*
 * Holds a mutable static switch that is read at run time, true by default.
 */
package app.launcher;

/**
 * Feature toggles.
 */
public final class FeatureFlags {
    public static boolean xiaomiNavigation = true;

    private FeatureFlags() {
    }
}
