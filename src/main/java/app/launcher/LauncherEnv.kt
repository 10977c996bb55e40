/*
 * Builds, once per application context, the objects the launcher shares: preferences, the app
 * database, the profile helpers, the launcher state and a background task queue on its own
 * HandlerThread. of returns the cached instance while it was made from the same application
 * context, so every activity sees one LauncherState and AppQuery. matches decides whether a stored
 * AppRecord must be written again, and ProfileActivities and loadLauncherInfo walk the profiles
 * that Scheduler lists.
 */
package app.launcher

import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.HandlerThread
import android.os.UserHandle
import android.os.UserManager
import android.util.Log
import kotlinx.coroutines.android.asCoroutineDispatcher

// The app's parts over its Android services, one set per application.
class LauncherEnv private constructor(val context: Context) {
    /**
     * The same preferences file that LauncherActivity opens, so both read the same values.
     */
    val prefs = context.getSharedPreferences("launcher", Context.MODE_PRIVATE)
    @JvmField val appQuery = AppQuery(context)
    val scheduler = Scheduler(context.getSystemService(UserManager::class.java))
    /**
     * The !! makes construction fail at once when LauncherApps is not available.
     */
    val launcherApps = ProfileActivities(context.getSystemService(LauncherApps::class.java)!!, scheduler)
    @JvmField val state = LauncherState()
    /**
     * The one thread, started here, that runs every TaskQueue this env makes; a queue that is
     * released and built again keeps using it.
     */
    private val worker = Handler(HandlerThread("tasks").apply { start() }.looper).asCoroutineDispatcher()
    /**
     * Null until the first queue() call, and again after the current queue calls its release
     * callback.
     */
    private var queue: TaskQueue? = null

    // The running task queue, on the app's worker thread, or a new one once the last was released.
    fun queue() = queue ?: TaskQueue(worker) { queue = null }.also { queue = it }

    companion object {
        private var env: LauncherEnv? = null

        @JvmStatic
        fun of(context: Context) = env?.takeIf { it.context === context.applicationContext }
            ?: LauncherEnv(context.applicationContext).also { env = it }

        // True when the stored entry must be written again: marked missing, or its package changed since.
        fun matches(info: LauncherActivityInfo, app: AppRecord, pkg: PackageInfo, user: UserHandle,
                    users: List<UserHandle>, lastUpdateTime: Long, force: Boolean) =
            force || app.flags and 0x300 != 0 || pkg.lastUpdateTime > lastUpdateTime
    }
}

// The launcher activities of every enabled profile.
class ProfileActivities(private val apps: LauncherApps, private val scheduler: Scheduler) {
    /**
     * A null package asks LauncherApps for every launchable activity of that profile; the lists
     * are joined in the order snapshot returns the profiles.
     */
    fun activityList() = scheduler.snapshot().flatMap { apps.getActivityList(null, it) }
}

// Loads whether every enabled profile's launcher info is readable: false while one is locked.
fun loadLauncherInfo(env: LauncherEnv) =
    env.scheduler.snapshot().all { env.scheduler.userManager.isUserUnlocked(it) }

// An activity of one user profile (its serial number).
data class ComponentKey(val componentName: ComponentName, val user: Long)

// The check's outcome: the entries to write, delete, mark disabled or hidden.
class ChangeResult(val upsert: Set<ComponentKey>, val remove: Set<ComponentKey>, val disable: Set<ComponentKey>,
                   val hide: Set<ComponentKey>, val success: Boolean)

// The installed package's info, or null when it is not installed.
object PackageInfoUtils {
    /**
     * Flags 0 asks for the basic package fields, which include the lastUpdateTime that matches
     * compares.
     */
    fun getPackageInfo(pm: PackageManager, packageName: String): PackageInfo? =
        try { pm.getPackageInfo(packageName, 0) } catch (e: PackageManager.NameNotFoundException) { null }
}

// The app's debug log.
object Logger {
    fun debug(message: String) = Log.d("Launcher", message)
}
