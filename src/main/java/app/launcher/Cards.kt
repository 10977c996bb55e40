/*
 * Declares the pieces the prompt cards are built from: a contract for inflating views ahead, the
 * buffer they go into, a coroutine scope that carries its host, and the card fragment itself.
 * PromptDialogs implements ViewLoader and makes a CoroutineScopeLike whose host is itself.
 * PromptDialogs.create fills a Dialog's message, button, icon and onClick, and dispatch sets done
 * before the card is added. The card's view reads these fields when it is created, so they must be
 * set first.
 */
package app.launcher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import dralalio.launcher.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

// Loads what views need before they are bound; load may run off the main thread.
interface ViewLoader {
    fun isReady(): Boolean

    fun load(buffer: ViewBuffer, view: View)
}

// Views loaded ahead, up to a capacity.
class ViewBuffer(capacity: Int) : ArrayList<View>(capacity)

// An owner of coroutine work, with the host that loads its views.
open class CoroutineOwner(@JvmField val host: Any)

// The prompt cards' coroutine scope; its host is the PromptDialogs that shows them.
class CoroutineScopeLike(host: Any, override val coroutineContext: CoroutineContext) : CoroutineOwner(host), CoroutineScope

// A prompt's card: message, icon and a button that runs the prompt's action, then marks it done.
class Dialog : Fragment() {
    var message = 0
    var button = 0
    var icon = 0
    /**
     * Both lateinit callbacks must be assigned before the button is clicked; the click runs
     * onClick first, then done, which records the prompt as finished.
     */
    lateinit var onClick: (Dialog) -> Unit
    lateinit var done: () -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prompt_card, container, false).apply {
            // The layout must contain message, icon and button, or the !! fails while the view is
            // created.
            findViewById<TextView>(R.id.message)!!.setText(message)
            findViewById<ImageView>(R.id.icon)!!.setImageResource(icon)
            findViewById<TextView>(R.id.button)!!.apply {
                setText(button)
                setOnClickListener {
                    onClick(this@Dialog)
                    done()
                }
            }
        }
}
