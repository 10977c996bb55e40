/*
 * Compares the stored app table with the activities the launcher service reports for every
 * profile, and sorts each key into sets to upsert, disable, hide or remove. check runs the
 * comparison in its own coroutine scope, with the launcher info load started alongside it. apply
 * then writes the rows and deletes the removed keys, saves the check time on success and asks for
 * a refresh. run chains the two on the task queue, so apply only sees a finished result.
 */
package app.launcher

import android.content.ComponentName
import android.content.pm.LauncherActivityInfo
import android.os.Process
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

private suspend fun CoroutineScope.checkAppsChanged(env: LauncherEnv): ChangeResult {
    val pm = env.context.packageManager
    // Started up front so the load overlaps the loop; it is awaited only when a missing entry
    // carries flag 2, and is cancelled at the end otherwise.
    val appsDeferred = async { loadLauncherInfo(env) }

    // Zero when no complete check has been saved yet; it is passed to matches for each stored
    // entry that still has an activity.
    val lastUpdateTime = env.prefs.getLong("dralalio.launcher.key.LAST_UPDATED_DB_TIME", 0)
    val appInfoList = env.appQuery.allApps()
    val allActivities = env.launcherApps.activityList()
    val allActivityMap = HashMap<ComponentKey, LauncherActivityInfo>(allActivities.size)
    val enabledUsers = env.scheduler.snapshot()

    val upsertEntries = HashSet<ComponentKey>()
    val removeEntries = HashSet<ComponentKey>()
    val disableEntries = HashSet<ComponentKey>()
    val hideEntries = HashSet<ComponentKey>()

    val currentTime = System.currentTimeMillis()
    // 3 days
    val hideTimeout = currentTime - 259200000L
    // 14 days
    val removeTimeout = currentTime - 1209600000L

    allActivities.forEach { info ->
        val componentKey = ComponentKey(info.componentName, env.scheduler.userKey(info.user))
        // Every live activity starts as an upsert, and only stored entries can drop out below, so
        // new activities are always written.
        upsertEntries.add(componentKey)
        allActivityMap[componentKey] = info
    }

    var isBadUser = false

    appInfoList.forEach { appInfo ->
        val entityKey = ComponentKey(ComponentName(appInfo.packageName, appInfo.className), appInfo.userKey)

        allActivityMap[entityKey]?.also { info ->
            // Activity exists - check package info
            PackageInfoUtils.getPackageInfo(pm, appInfo.packageName)?.also { mainInfo ->
                if (!LauncherEnv.matches(info, appInfo, mainInfo, info.user, enabledUsers, lastUpdateTime, false)) {
                    // The key leaves the upsert set, so apply leaves that row as stored.
                    upsertEntries.remove(entityKey)
                }
            }
        } ?: run {
            // No activity found for the stored app
            if (appInfo.flags and 2 == 2) {
                // Skip the entry if the loaded launcher info reports failure
                if (!appsDeferred.await()) {
                    isBadUser = true
                    // With isBadUser set, the result reports failure and the saved time does not
                    // move forward; this entry's row is left as it is.
                    return@forEach
                }
            }

            when {
                appInfo.flags and 0x100 == 0x100 -> {
                    when {
                        // A disabled entry younger than three days lands in no set, so its row and
                        // time stay unchanged until a later run.
                        hideTimeout > appInfo.updateTime -> hideEntries.add(entityKey)
                    }
                }
                appInfo.flags and 0x200 == 0x200 -> {
                    when {
                        removeTimeout > appInfo.updateTime -> removeEntries.add(entityKey)
                    }
                }
                else -> disableEntries.add(entityKey)
            }
        }
    }
    // Ends the load if it was never awaited, so the enclosing coroutineScope does not wait on it
    // before returning.
    appsDeferred.cancel()
    Logger.debug("CheckAppsChangedTask: upsert=$upsertEntries disable=$disableEntries " +
            "hide=$hideEntries remove=$removeEntries")
    return ChangeResult(upsertEntries, removeEntries, disableEntries, hideEntries, !isBadUser)
}

// Checks the installed apps on the task queue, applies the result to the table, asks for the delayed refresh.
class CheckAppsChangedTask(private val env: LauncherEnv) {
    fun run() = env.queue().run { apply(check()) }

    suspend fun check() = coroutineScope { checkAppsChanged(env) }

    // A missing entry is marked disabled (0x100), hidden (0x200) 3 days later, removed 14 days after that.
    // Flag 2 marks the entries of other profiles. The time is kept only when the check was complete.
    private fun apply(result: ChangeResult) {
        val now = System.currentTimeMillis()
        // Rows for any other profile get flag 2 added, which the check later uses to decide
        // whether to await the launcher info.
        val mainUser = env.scheduler.userKey(Process.myUserHandle())
        fun write(keys: Set<ComponentKey>, flags: Int) =
            keys.forEach { env.appQuery.write(it, if (it.user == mainUser) flags else flags or 2, now) }
        write(result.upsert, 0)
        write(result.disable, 0x100)
        write(result.hide, 0x200)
        result.remove.forEach { env.appQuery.delete(it) }
        if (result.success) env.prefs.edit().putLong("dralalio.launcher.key.LAST_UPDATED_DB_TIME", now).apply()
        env.state.requestRefresh()
    }
}
