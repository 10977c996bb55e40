/*
 * Holds state shared through LauncherEnv: a pro flag whose changes go to PromptRefreshers, and a
 * list of refresh callbacks that refresh(mode) calls in order. AppList adds its redraw to
 * refreshListeners, and Bootstrap.bind adds refreshers to stateListeners.
 */
package app.launcher

import android.os.Bundle

/**
 * The launcher's shared state: the pro state, which only a purchase turns on (nothing in the
 * app does), and the refresh state of the home screen.
 */
class LauncherState : StateProvider {
    class ProState(@JvmField val enabled: Boolean)
    class UiState(@JvmField var mode: Int)
    object RefreshModes {
        const val FULL = 1
    }

    val refreshModes = RefreshModes
    var isRefreshPending = false
    val uiState = UiState(0)
    private var proState = ProState(false)
    val stateListeners = ArrayList<PromptRefresher>()
    val refreshListeners = ArrayList<(Int) -> Unit>()

    fun getState() = proState

    fun setState(state: ProState) {
        proState = state
        // Every listener is told, even when the new state equals the old, and each call gets a new
        // RefreshEvent.
        stateListeners.forEach { it.refreshPrompts(RefreshEvent()) }
    }

    fun refresh(mode: Int) {
        // Listeners are called in the order they were added, on the caller's thread.
        refreshListeners.forEach { it(mode) }
    }

    /**
     * Only the pro flag goes into the Bundle, under the key "enabled".
     */
    override fun saveState() = Bundle().apply { putBoolean("enabled", proState.enabled) }
}
