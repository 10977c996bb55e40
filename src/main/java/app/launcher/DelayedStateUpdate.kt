package app.launcher

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private suspend fun LauncherState.delayedStateUpdate() {
    delay(150)
    // The pending flag is cleared only after the 150 ms wait.
    this.isRefreshPending = false
    this.uiState.mode = 2
    refresh(refreshModes.FULL)
}

// Asks for a full refresh 150 ms from now, on the main thread; asks made meanwhile join it.
fun LauncherState.requestRefresh() {
    MainScope().launch {
        if (!isRefreshPending) {
            isRefreshPending = true
            delayedStateUpdate()
        }
    }
}
