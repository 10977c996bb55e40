package app.launcher

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Nothing loads or registers until a scope runs the returned block.
 */
fun updateViewState(owner: CoroutineOwner, view: View, state: ViewState): suspend CoroutineScope.() -> Unit = {
    val buffer = ViewBuffer(8)
    val loader = owner.host as ViewLoader
    // Load off the calling thread only when the loader is not ready yet
    if (!loader.isReady()) {
        // The register call below waits for this load and then runs back on the caller's
        // dispatcher.
        withContext(Dispatchers.IO) {
            loader.load(buffer, view)
        }
    }
    state.registrar.register(state.lifecycle, state.observer)
}
