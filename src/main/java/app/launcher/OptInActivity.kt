/*
 * Shows only the text of the intent's INITIAL_STEP extra; an intent that carries
 * APP_ACTIVITY_OPT_IN there shows app_activity_opt_in.
 */
package app.launcher

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

// The opt-in screen, opened at the step that INITIAL_STEP names.
class OptInActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.getStringExtra(INITIAL_STEP) })
    }

    companion object {
        const val INITIAL_STEP = "initial_step"
        const val APP_ACTIVITY_OPT_IN = "app_activity_opt_in"
    }
}
