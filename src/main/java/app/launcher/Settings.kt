/*
 * Stores boolean settings in SharedPreferences and tells every PendingPromptsHandler after each
 * put, so prompts that wait on a setting can be queued again. get reads the stored value through
 * getAll and casts it, unchecked, to the caller's type.
 */
package app.launcher

import android.content.SharedPreferences

// The user's settings over SharedPreferences; a change notifies the listeners.
class Settings(@JvmField val preferences: SharedPreferences) {
    @JvmField
    val listeners = Listeners()

    // Null when unset.
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String) = preferences.all[key] as T

    // A null value clears the setting.
    fun put(key: String, value: Any?) {
        // Only Booleans are written, so any other non-null value fails the cast; apply() changes
        // memory at once and writes the file in the background.
        preferences.edit().apply { if (value == null) remove(key) else putBoolean(key, value as Boolean) }.apply()
        // Runs after every put, even when the value did not change.
        listeners.forEach { it.showPendingPrompts() }
    }

    // The settings' change listeners.
    class Listeners : ArrayList<PendingPromptsHandler>() {
        operator fun plusAssign(listener: PendingPromptsHandler) {
            add(listener)
        }
    }

    companion object {
        const val ACTIVITY_DRAWER_SCROLLING_ON_LEFT = "activity_drawer_scrolling_on_left"
        const val INVITE_ACCEPTED = "invite_accepted"
    }
}
