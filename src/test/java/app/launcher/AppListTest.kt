/*
 * Robolectric tests of the home app list and of CheckAppsChangedTask, which is checked against the
 * apps installed in the shadows and the entries stored through env.appQuery. An app is installed
 * by adding a package and a LauncherActivityInfo. A stored entry gets flags and a timestamp of now
 * minus an age. List updates and TaskQueue work run on loopers, so tests advance time with settle
 * before reading views.
 */
package app.launcher

import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Process
import android.os.UserManager
import android.view.ViewGroup
import android.widget.TextView
import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLauncherApps
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowUserManager.UserState
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppListTest {
    private val context = RuntimeEnvironment.getApplication()
    private val user = Process.myUserHandle()
    private val apps = context.getSystemService(LauncherApps::class.java)!!
    private val env = LauncherEnv.of(context)
    private val now = System.currentTimeMillis()
    /**
     * One day in milliseconds, used for entry ages.
     */
    private val day = 86_400_000L

    private fun install(vararg packages: String) = packages.forEach { pkg ->
        val activity = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = ApplicationInfo() }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = pkg })
        // LauncherActivityInfo is built by reflection from the context and a
        // LauncherActivityInfoInternal for the current user.
        shadowOf(apps).addActivity(user, ReflectionHelpers.callConstructor(LauncherActivityInfo::class.java,
            from(Context::class.java, context), from(LauncherActivityInfoInternal::class.java,
                LauncherActivityInfoInternal(activity, IncrementalStatesInfo(false, 1f, 0), user))))
    }

    // Lets the time pass in 100 ms steps, running what is due on every looper.
    private fun settle(millis: Long = 500) = repeat((millis / 100).toInt() + 1) {
        // Each step idles every looper, then moves the main clock 100 ms, so settle(500) runs 6
        // steps covering 600 ms.
        ShadowLooper.getAllLoopers().forEach { shadowOf(it).idle() }
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
    }

    private fun startHome() = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        .findViewById<ViewGroup>(R.id.apps)!!.also { settle() }

    private fun ViewGroup.views() = (0 until childCount).map { getChildAt(it) as TextView }
    /**
     * Sorting makes the assertions independent of list order.
     */
    private fun ViewGroup.texts() = views().map { it.text.toString() }.sorted()

    private fun store(pkg: String, flags: Int, age: Long) = ComponentKey(ComponentName(pkg, "$pkg.Main"),
        env.scheduler.userKey(user)).also { env.appQuery.write(it, flags, now - age) }

    /**
     * runBlocking waits for the suspending check before the result is read.
     */
    private fun check() = runBlocking { CheckAppsChangedTask(env).check() }

    @Test
    fun theStartListsAndStoresTheInstalledApps() {
        install("a.one", "a.two")
        assertEquals(listOf("a.one/.Main", "a.two/.Main"), startHome().texts())
        // Starting the home screen also stores both apps.
        assertEquals(2, env.appQuery.allApps().size)
    }

    @Test
    fun anUninstalledAppIsDisabledAndLeavesTheList() {
        install("a.one", "a.two")
        val home = startHome()
        // a.two uninstalled.
        ShadowLauncherApps.reset()
        shadowOf(context.packageManager).removePackage("a.two")
        install("a.one")
        // check only reports the change; run applies it, and after settle the list no longer shows
        // a.two.
        assertEquals(listOf("a.two"), check().disable.map { it.componentName.packageName })
        CheckAppsChangedTask(env).run()
        settle()
        assertEquals(listOf("a.one/.Main"), home.texts())
    }

    @Test
    fun hidingAnAppRemovesItFromTheHomeListAfterTheRefresh() {
        install("a.one", "a.two")
        val home = startHome()
        val hidden = Robolectric.buildActivity(HiddenAppsActivity::class.java).setup().get()
        // The hidden-apps screen's first content child holds one row per app, and the a.two row is
        // clicked to toggle it.
        val two = (hidden.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).views()
            .single { it.text == "a.two/.Main" }
        two.performClick()
        settle()
        assertEquals(listOf("a.one/.Main"), home.texts())
        // A second click undoes the first, so both apps show again.
        two.performClick()
        settle()
        assertEquals(2, home.childCount)
    }

    @Test
    fun theTaskQueueIsReleasedTenSecondsAfterItsLastTaskAndNotWhileBusy() {
        var released = false
        val queue = TaskQueue(Dispatchers.Main) { released = true }
        queue.run { }
        // Each settle(n) moves the clock (n / 100 + 1) * 100 ms. Tasks run at 0 and about 5.1 s,
        // then at about 12.2 s a 15 s task starts and ends near 27.2 s. The checks fall near 24.3
        // s, while still busy; near 36.8 s, just under 10 s later; and near 37.9 s, just over.
        settle(5_000)
        queue.run { }
        settle(7_000)
        assertFalse(released)
        queue.run { delay(15_000) }
        settle(12_000)
        assertFalse(released)
        // Just under, then just over 10 s after the last task ended.
        settle(12_400)
        assertFalse(released)
        settle(1_000)
        assertTrue(released)
        // Release also cancels the queue's scope.
        assertFalse(queue.scope.isActive)
    }

    @Test
    fun aMissingProfileEntryWithAFailedLoadMakesTheResultReportFailure() {
        // a.gone is stored with flags 2 but never installed.
        val gone = store("a.gone", 2, 0)
        val users = shadowOf(context.getSystemService(UserManager::class.java))
        users.setUserState(user, UserState.STATE_RUNNING_UNLOCKED)
        // With the user unlocked the check succeeds and disables the stored-only entry; locked,
        // the result reports failure and disables nothing.
        check().run { assertTrue(success); assertEquals(setOf(gone), disable) }
        users.setUserState(user, UserState.STATE_RUNNING_LOCKED)
        check().run { assertFalse(success); assertTrue(disable.isEmpty()) }
    }

    @Test
    fun theCheckSortsStoredEntriesByTheirActivityFlagsAndAge() {
        install("a.one", "a.two")
        env.prefs.edit().putLong("dralalio.launcher.key.LAST_UPDATED_DB_TIME", now).apply()
        // One needs no update, so it leaves the upsert set; two, marked missing, is back.
        store("a.one", 0, 0)
        val back = store("a.two", 0x100, 0)
        val new = store("a.new", 0, 0)
        val both = store("a.both", 0x300, 20 * day)
        val disabled = store("a.disabled", 0x100, 4 * day)
        store("a.recent", 0x100, day)
        store("a.hidden", 0x200, 5 * day)
        val old = store("a.old", 0x200, 20 * day)
        // The ages bound the thresholds: 0x100 is hidden at 4 days but not at 1 day, and 0x200 is
        // removed at 20 days but not at 5. a.recent and a.hidden fall in none of the asserted
        // sets.
        val result = check()
        assertEquals(setOf(back), result.upsert)
        // a.new is stored with flags 0 but never installed, so it is disabled.
        assertEquals(setOf(new), result.disable)
        // 0x100 wins over 0x200.
        assertEquals(setOf(both, disabled), result.hide)
        assertEquals(setOf(old), result.remove)
    }
}
