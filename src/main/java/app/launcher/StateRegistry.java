package app.launcher;

import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

// Registers state providers on an activity's saved-state registry.
public final class StateRegistry {
    public final SavedStateRegistry registry;

    public StateRegistry(SavedStateRegistryOwner owner) {
        this.registry = owner.getSavedStateRegistry();
    }

    public void registerProvider(String key, StateProvider provider) {
        registry.registerSavedStateProvider(key, provider);
    }
}
