/*
 * Waits ten seconds in a coroutine and then, if the owning TaskQueue is not busy, cancels its
 * scope and releases it. invoke copies the job via create and starts invokeSuspend, a label-driven
 * state machine: label 0 starts the delay, label 1 resumes after it, and both fall through to the
 * release check.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.launcher

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

@Suppress("FunctionName")
internal class DelayedReleaseJob(
    private val owner: TaskQueue,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before the delay starts, 1 after it; any other value makes invokeSuspend
     * throw.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DelayedReleaseJob(this.owner, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(resultObj: Result<Any?>): Any? {
        val result = resultObj
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                result.getOrThrow()
                this.label = 1
                // Returning the suspended marker means the later resume re-enters with label 1;
                // otherwise the delay finished at once and execution falls through.
                if (suspend { delay(10000L) }.startCoroutineUninterceptedOrReturn(this) == suspended) {
                    return suspended
                }
            }

            1 -> {
                result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val owner = this.owner
        // After the wait, release the owner unless it is still busy
        if (!owner.isBusy()) {
            owner.scope.cancel(null)
            owner.release()
        }
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as DelayedReleaseJob).invokeSuspend(Result.success(Unit))
    }
}
