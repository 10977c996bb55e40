/*
 * Supplies a saved-state Bundle in one of two modes, fixed by which constructor ran. Kind 0 wraps
 * a StateOwner and returns an empty bundle. Kind 1 keeps an insertion-ordered set of class names
 * and registers itself with the registry under the Restarter key.
 */
package app.launcher;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class StateBundleProvider implements StateProvider {
    /**
     * Holds a StateOwner for kind 0 or a LinkedHashSet of names for kind 1. The casts in saveState
     * depend on this pairing.
     */
    public final Object source;
    public final int kind;

    public StateBundleProvider(StateOwner source) {
        this.kind = 0;
        this.source = source;
    }

    // Registers itself and collects the names of classes to restore.
    public StateBundleProvider(SavedStateRegistry source) {
        this.kind = 1;
        this.source = new LinkedHashSet<String>();
        source.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public Bundle saveState() {
        switch (kind) {
            case 0: {
                Bundle bundle = new Bundle();
                // Null check only; the state itself is not written.
                ((StateOwner) source).getState().getClass();
                return bundle;
            }
            default: {
                Bundle bundle = new Bundle();
                // The set is copied into a list, keeping insertion order and holding each name at
                // most once.
                bundle.putStringArrayList("classes_to_restore", new ArrayList<String>((LinkedHashSet<String>) source));
                return bundle;
            }
        }
    }
}
