/*
 * Shows a plain alert whose title is the fragment tag, which is the name passed to
 * showOnboardingDialog. Its OK button has no listener, so it only closes the dialog.
 */
package app.launcher

import android.app.AlertDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

// An onboarding dialog, tagged with its name.
class OnboardingDialogs : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog =
        AlertDialog.Builder(requireContext()).setTitle(tag).setPositiveButton(android.R.string.ok, null).create()

    companion object {
        @JvmStatic
        fun showOnboardingDialog(name: String, fragmentManager: FragmentManager) = OnboardingDialogs().show(fragmentManager, name)
    }
}
