/*
 * Turns each prompt into a Dialog fragment inside R.id.prompts. dispatch asks the
 * OnboardingManager whether a prompt should show. If not, any card held for it is dropped from the
 * map and removed from the screen. If so and no card exists yet, it builds one through
 * createPrompt, wires done to set the prompt's flag bit, records the card and starts
 * updateViewState on the main-thread scope. register adds a card only while the map still holds
 * it, so the map is the one record of which prompt owns which card.
 */
package app.launcher

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import dralalio.launcher.R
import java.util.EnumMap
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

// The prompt cards in R.id.prompts: the queue that shows or removes them, their builder and loader.
class PromptDialogs(@JvmField val activity: FragmentActivity) : Dispatcher, ViewLoader {
    @JvmField
    val scope = CoroutineScopeLike(this, SupervisorJob() + ContextCompat.getMainExecutor(activity).asCoroutineDispatcher())
    /**
     * At most one card per prompt; the enum key keeps the entries in declaration order.
     */
    private val cards = EnumMap<Lifecycle, Dialog>(Lifecycle::class.java)
    private val fragments get() = activity.supportFragmentManager
    /**
     * Volatile because load may set it off the main thread while isReady is read on another.
     */
    @Volatile
    private var ready = false

    init {
        // Cards are not restored: the manager queues them again on each start.
        fragments.fragments.filterIsInstance<Dialog>().forEach { fragments.beginTransaction().remove(it).commitNow() }
    }

    override fun dispatch(lifecycle: Lifecycle, manager: OnboardingManager) {
        if (!manager.shouldShow(lifecycle)) {
            // Dropping the map entry first makes a later register for this card a no-op; the
            // state-loss commit also allows removal after the activity's state has been saved.
            cards.remove(lifecycle)?.takeIf { it.isAdded }?.let { fragments.beginTransaction().remove(it).commitNowAllowingStateLoss() }
        } else if (lifecycle !in cards) {
            val state = manager.createPrompt(lifecycle, scope)
            // first throws NoSuchElementException when no flag entry names this prompt, so every
            // prompt that can show needs a row.
            val bit = manager.flagEntries.first { it.lifecycle == lifecycle }.flag
            state.lifecycle = lifecycle
            // Once the card's button has run its action, this sets the prompt's flag bit to true.
            state.observer.done = { manager.setFlag(true, bit) }
            cards[lifecycle] = state.observer
            scope.launch(block = updateViewState(scope, activity.findViewById(R.id.prompts)!!, state))
        }
    }

    // Adds the card unless it was removed while it loaded.
    fun register(lifecycle: Lifecycle, card: Dialog) {
        // Compared by identity, so a newer card for the same prompt counts as a replacement and
        // the stale one is skipped.
        if (cards[lifecycle] === card) fragments.beginTransaction().add(R.id.prompts, card).commitNowAllowingStateLoss()
    }

    override fun isReady() = ready

    // Inflates the card layout once off the main thread, so the cards that follow find it loaded.
    override fun load(buffer: ViewBuffer, view: View) {
        // The parent gives the layout its parameters, but attachToRoot false leaves the view only
        // in the buffer.
        buffer += activity.layoutInflater.inflate(R.layout.prompt_card, view as ViewGroup, false)
        ready = true
    }

    companion object {
        // secondary and flags are the same in every call and not used.
        @JvmStatic
        fun create(host: PromptDialogs, scope: CoroutineScopeLike, message: Int, secondary: Any?, button: Int, icon: Int, onClick: (Dialog) -> Unit, flags: Int) =
            ViewState(host, Dialog().also {
                it.message = message
                it.button = button
                it.icon = icon
                it.onClick = onClick
            })
    }
}
