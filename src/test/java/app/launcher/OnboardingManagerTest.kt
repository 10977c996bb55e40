/*
 * Tests OnboardingManager against real SharedPreferences and records every Lifecycle it dispatches
 * in one list. start builds a fresh manager and clears the list first. Each assertion therefore
 * sees the newest manager's dispatches plus any later settings writes.
 */
package app.launcher

import app.launcher.Lifecycle.*
import dralalio.launcher.util.SwitchCaseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class OnboardingManagerTest {
    private val flags = "dralalio.launcher.key.ONBOARDING_FLAGS"
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("test", 0)
    private val dispatched = ArrayList<Lifecycle>()

    private fun start(pro: Boolean = false, notifications: Boolean = true): OnboardingManager {
        dispatched.clear()
        val state = LauncherState().apply { setState(LauncherState.ProState(pro)) }
        // The lambda appends each lifecycle and ignores its second argument; the other arguments
        // are null.
        return OnboardingManager(DeviceSupport(notifications), Settings(preferences), preferences, state, { lifecycle, _ -> dispatched += lifecycle }, null, null, Analytics(), null)
    }

    @Test
    fun startQueuesTheWholeMaskWhileAWantedBitIsUnset() {
        start()
        // A default start dispatches these eight, in this order.
        assertEquals(listOf(HIDE_APPS_ONBOARDING, NOTIFICATION_ONBOARDING, LEFT_ALPHABET_ONBOARDING, ONBOARDING_BUNDLE, SEARCH_GESTURE_CHANGED, FAMILIARIZE_ONBOARDING, SETTINGS_ONBOARDING, INVITE_ACCEPTED), dispatched)

        preferences.edit().putBoolean("allow_wellbeing_opt_in_prompt", true).commit()
        start(pro = true)
        // With the wellbeing setting and pro state, 14 are dispatched: the pro and wellbeing ones
        // are included, but not themes or link email.
        assertEquals(14, dispatched.size)
        assertTrue(dispatched.containsAll(listOf(PRO_ONBOARDING_CALENDAR, WELLBEING_ANALYTICS_OPT_IN, PRO_ONBOARDING_BUNDLE)))
        assertFalse(PRO_ONBOARDING_THEMES in dispatched || PRO_ONBOARDING_LINK_EMAIL in dispatched)

        // With bits 64 and 2048 added to 501689, a start dispatches nothing.
        preferences.edit().putLong(flags, 501689L or 64L or 2048L).commit()
        start()
        assertEquals(listOf<Lifecycle>(), dispatched)
    }

    @Test
    fun gatesFollowSettingsProStateAndDeviceSupport() {
        val manager = start()
        assertFalse(manager.shouldShow(WELLBEING_ANALYTICS_OPT_IN))
        assertFalse(manager.shouldShow(PRO_ONBOARDING_BUNDLE))
        assertTrue(start(pro = true).shouldShow(PRO_ONBOARDING_BUNDLE))
        // With a zero mask, device support alone decides the notification prompt.
        preferences.edit().putLong(flags, 0L).commit()
        assertFalse(start(notifications = false).shouldShow(NOTIFICATION_ONBOARDING))
        assertTrue(start().shouldShow(NOTIFICATION_ONBOARDING))

        dispatched.clear()
        // The first manager's settings writes still reach the shared list.
        manager.settings.put("allow_wellbeing_opt_in_prompt", true)
        assertTrue(manager.shouldShow(WELLBEING_ANALYTICS_OPT_IN))
        manager.settings.put("show_link_email_tip", true)
        // The two writes and the check between them leave exactly these three dispatches.
        assertEquals(listOf(WELLBEING_ANALYTICS_OPT_IN, WELLBEING_ANALYTICS_OPT_IN, PRO_ONBOARDING_LINK_EMAIL), dispatched)
    }

    @Test
    fun setFlagPersistsAndSkipsWhatItCannot() {
        val manager = start()
        dispatched.clear()
        // setFlag returns false for 8 and true for 64 and 2; only the call for 2 dispatches, as
        // ONBOARDING_BUNDLE.
        assertFalse(manager.setFlag(true, 8L))
        assertTrue(manager.setFlag(true, 64L))
        assertTrue(manager.setFlag(true, 2L))
        assertEquals(listOf(ONBOARDING_BUNDLE), dispatched)
        // The saved mask is 501689 with 64 and 2 added.
        assertEquals(501689L or 64L or 2L, preferences.getLong(flags, 0L))
        // findLifecycle throws SwitchCaseException for 2.
        assertThrows(SwitchCaseException::class.java) { manager.findLifecycle(2L) }
        // The persisted bit stops a new manager from showing the bundle.
        assertFalse(start().shouldShow(ONBOARDING_BUNDLE))
    }

    @Test
    fun miuiTwelveAndNewerGetTheGesturePrompt() {
        ShadowBuild.setManufacturer("Xiaomi")
        // Only "V12.0.3" expects the gesture lifecycle; "V11.0.2", "Vx.1" and "V12" do not, and a
        // failing assertion reports the version as its message.
        for (version in listOf("V12.0.3", "V11.0.2", "Vx.1", "V12")) {
            ShadowBuild.setVersionIncremental(version)
            start()
            assertEquals(version, version == "V12.0.3", XIAOMI_FULL_SCREEN_GESTURES_MIUI_12 in dispatched)
        }
    }
}
