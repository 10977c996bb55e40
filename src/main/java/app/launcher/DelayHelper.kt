package app.launcher

// The app's suspending wait.
object DelayHelper {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
