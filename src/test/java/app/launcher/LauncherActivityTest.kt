/*
 * Robolectric tests of the onboarding cards in the launcher's prompts list: which cards appear for
 * a stored flag mask, settings and pro state, and what each card's button does. Tests wait with
 * settle until card loading in prompts.scope has finished before reading the card messages.
 */
package app.launcher

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import dralalio.launcher.R
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

// Runs the main looper until every card has loaded and registered.
fun LauncherActivity.settle() = apply {
    // The loop runs at least once. The short real-time sleep lets coroutines on other threads
    // progress between idles, and the loop ends only when the scope has no child jobs.
    do {
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idle()
    } while (prompts.scope.coroutineContext.job.children.any())
}

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val LauncherActivity.cardViews
        get() = findViewById<ViewGroup>(R.id.prompts)!!.let { List(it.childCount, it::getChildAt) }
    private val LauncherActivity.cards
        get() = cardViews.map { it.findViewById<TextView>(R.id.message)!!.text.toString() }

    private fun LauncherActivity.texts(vararg messages: Int) = messages.map(::getString)

    private fun LauncherActivity.click(message: Int, dialog: String? = null) {
        // The card is found by its message text; if no card has that text, indexOf gives -1 and
        // the lookup throws.
        cardViews[cards.indexOf(getString(message))].findViewById<View>(R.id.button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // When a tag is given, the DialogFragment under it must exist and its dialog must be
        // showing.
        assertTrue(dialog == null || (supportFragmentManager.findFragmentByTag(dialog) as DialogFragment).requireDialog().isShowing)
    }

    private fun start(flags: Long): LauncherActivity {
        // commit writes synchronously, so the activity built next reads this mask.
        RuntimeEnvironment.getApplication().getSharedPreferences("launcher", 0).edit().putLong("dralalio.launcher.key.ONBOARDING_FLAGS", flags).commit()
        return Robolectric.buildActivity(LauncherActivity::class.java).setup().get().settle()
    }

    @Test
    fun freshStartShowsTheBundleCardUntilItsButtonIsPressed() {
        val controller = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        controller.get().settle()
        // The bundle card is checked after a recreate. Once its button is pressed and the dialog
        // shows, the card stays gone through a further recreate.
        with(controller.recreate().get().settle()) {
            assertEquals(texts(R.string.onboarding_bundle), cards)
            click(R.string.onboarding_bundle, "bundle")
            assertEquals(listOf<String>(), cards)
        }
        assertEquals(listOf<String>(), controller.recreate().get().settle().cards)
    }

    @Test
    fun settingAndProStateChangesShowTheirCards() = with(start(501689L and 1L.inv())) {
        onboarding.settings.put("allow_wellbeing_opt_in_prompt", true)
        // Turning on the opt-in setting adds the wellbeing card after the next settle.
        assertEquals(texts(R.string.onboarding_bundle, R.string.wellbeing_research_opt_in), settle().cards)
        click(R.string.wellbeing_research_opt_in)
        val optIn = shadowOf(this).nextStartedActivity
        assertEquals(OptInActivity::class.java.name, optIn.component!!.className)
        // The opt-in activity must start at its app-activity step.
        assertEquals(OptInActivity.APP_ACTIVITY_OPT_IN, optIn.getStringExtra(OptInActivity.INITIAL_STEP))

        // Pro state brings in the calendar and pro bundle cards. Clicking the calendar card must
        // show its dialog and write the first analytics log entry.
        launcherState.setState(LauncherState.ProState(true))
        assertEquals(texts(R.string.onboarding_bundle, R.string.pref_calendar_home_events_explanation, R.string.pro_bundle), settle().cards)
        click(R.string.pref_calendar_home_events_explanation, "calendar")
        assertEquals("home_pro_click calendar", ShadowLog.getLogsForTag("Analytics")[0].msg)
    }

    @Test
    fun cardActionsReachTheirTargets() = with(start(501689L and (8L or 16L or 32L).inv())) {
        click(R.string.hide_apps_optimize_app_list)
        assertEquals(HiddenAppsActivity::class.java.name, shadowOf(this).nextStartedActivity.component!!.className)
        click(R.string.notification_onboarding_title)
        assertEquals(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(this).nextStartedActivity.action)
        click(R.string.left_alphabet_onboarding_message)
        // The left-alphabet card writes false to the drawer-scrolling setting instead of starting
        // an activity.
        assertEquals(false, onboarding.settings.get<Boolean>(Settings.ACTIVITY_DRAWER_SCROLLING_ON_LEFT))
        // After the three clicks only the bundle card remains.
        assertEquals(texts(R.string.onboarding_bundle), cards)
    }
}
