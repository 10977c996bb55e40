/*
 * Keeps a container filled with one TextView per visible app and rebuilds it whenever
 * LauncherState.refresh runs. start registers a single stored listener with the shared state,
 * removes it again when the activity is destroyed, draws once and then starts the installed-apps
 * check. Each draw collects the items on the env's task queue thread and switches to the main
 * thread only to replace the views.
 */
package app.launcher

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The home screen's app list: the unhidden stored apps, read on the task queue and drawn again on each refresh.
class AppList(private val activity: FragmentActivity, private val container: ViewGroup) {
    private val env = LauncherEnv.of(activity)
    private val checker = ItemFlagsChecker(ItemSource(env.appQuery))
    /**
     * Kept as one field so the instance added in start is the same one removed on destroy; the
     * refresh mode it receives is ignored.
     */
    private val listener: (Int) -> Unit = { show() }

    // Shows the list, follows the refreshes until the activity ends, and checks the installed apps.
    fun start() {
        env.state.refreshListeners += listener
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) env.state.refreshListeners -= listener
        })
        show()
        CheckAppsChangedTask(env).run()
    }

    private fun show() = env.queue().run {
        val items = checker.collectUnhiddenItems()
        // Views may only change on the main thread, so only this part leaves the queue's worker
        // thread.
        withContext(Dispatchers.Main) {
            // Clearing first makes each refresh replace the rows rather than append to them.
            container.removeAllViews()
            items.forEach { container.addView(TextView(activity).apply { text = it.app.name }) }
        }
    }
}
