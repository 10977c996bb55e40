package app.launcher;

import androidx.savedstate.SavedStateRegistry;

/**
 * A part of the app whose state goes into the activity's saved Bundle.
 */
public interface StateProvider extends SavedStateRegistry.SavedStateProvider {
}
