/*
 * Counts the running tasks on one SupervisorJob scope, so a failing task does not cancel the
 * others. Each run raises the count and cancels any pending release. When a task's finally brings
 * the count to zero, a DelayedReleaseJob starts on the same scope, and release() calls onRelease,
 * which LauncherEnv uses to forget this queue.
 */
package app.launcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

// Runs the app's background tasks in its own scope; once idle, a DelayedReleaseJob cancels the scope and
// releases the queue after 10 s with no work.
class TaskQueue(dispatcher: CoroutineDispatcher, private val onRelease: () -> Unit) {
    val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private val tasks = AtomicInteger()
    private var releaseJob: Job? = null

    fun isBusy() = tasks.get() > 0

    fun run(task: suspend CoroutineScope.() -> Unit) {
        // Raised before the launch, so isBusy is true as soon as run returns.
        tasks.incrementAndGet()
        // New work arrived, so a release waiting for idleness must not go ahead.
        releaseJob?.cancel()
        scope.launch {
            try {
                task()
            } finally {
                @Suppress("UNCHECKED_CAST")
                if (tasks.decrementAndGet() == 0) {
                    releaseJob = scope.launch(block = DelayedReleaseJob(this@TaskQueue, null)
                            as suspend CoroutineScope.() -> Unit)
                }
            }
        }
    }

    fun release() = onRelease()
}
