/*
 * Declares the contracts the onboarding prompts pass through. PromptDialogs acts as the Dispatcher
 * and calls shouldShow and createPrompt on the OnboardingManager; a Navigator starts intents, and
 * an EventSink such as LauncherActivity takes user actions. LauncherState calls each
 * PromptRefresher that Bootstrap.bind added whenever its pro state is set, and FlagEntry ties each
 * prompt to the flag bit its card sets once done.
 */
package app.launcher

import android.content.Context
import android.content.Intent
import android.os.Build
import org.koin.core.Koin

// Queues the pro prompts again when the pro state changes.
interface PromptRefresher {
    fun refreshPrompts(event: RefreshEvent)
}

// Says whether a prompt's card is shown.
interface PromptFilter {
    fun shouldShow(value: Lifecycle): Boolean
}

// Builds a prompt's card.
interface PromptFactory {
    fun createPrompt(value: Lifecycle, scope: CoroutineScopeLike): ViewState
}

// Queues the prompts that hang on settings.
interface PendingPromptsHandler {
    fun showPendingPrompts()
}

// The prompt queue: shows a prompt's card when the manager says so, else removes it.
fun interface Dispatcher {
    fun dispatch(lifecycle: Lifecycle, manager: OnboardingManager)
}

// A source of prompts; the manager only stores it.
interface PromptSource

// Starts an intent.
fun interface Navigator {
    fun remap(context: Context, intent: Intent)
}

// Takes the user's actions.
fun interface EventSink {
    fun onEvent(action: UserAction)
}

// A user action, named by its R.id.
class UserAction(@JvmField val id: Int)

// A row of the onboarding table: a prompt's bit and the prompt.
class FlagEntry(@JvmField val flag: Long, @JvmField val lifecycle: Lifecycle?)

// Whether the device supports the home-screen notifications.
class DeviceSupport(@JvmField val present: Boolean)

// A change of the pro state, handed to refreshPrompts.
class RefreshEvent

// Holds the app's one Koin.
object KoinHolder {
    /**
     * Made when KoinHolder is first used; every get returns this same instance.
     */
    private val koin = Koin()

    @JvmStatic
    fun get() = koin
}

// Sets the onboarding going: a change of the pro state refreshes the prompts.
object Bootstrap {
    @JvmStatic
    fun bind(state: StateProvider, refresher: PromptRefresher) {
        (state as LauncherState).stateListeners += refresher
    }
}

// The device's maker.
object DeviceManufacturer {
    @JvmStatic
    fun matches(name: String) = Build.MANUFACTURER.equals(name, ignoreCase = true)
}

// Intents for device settings screens.
object DeviceUtils {
    // MIUI keeps its full screen gestures switch in the system settings.
    @JvmStatic
    fun getXiaomiGestureNavigationIntent() = Intent(android.provider.Settings.ACTION_SETTINGS)
}
