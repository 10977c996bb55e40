/*
 * Decides which stored apps become list items and how each is flagged: ItemSource drops the rows
 * whose flags have either bit of 0x300 set. Hidden rows stay in items(), and checkItemFlags reads
 * only the hidden column.
 */
package app.launcher

// Tells the app list's items apart: an item the user hid is ItemFlag.INDIVIDUAL.
class ItemFlagsChecker(val itemSource: ItemSource) {
    fun checkItemFlags(item: LauncherItem) = if (item.app.hidden) ItemFlag.INDIVIDUAL else ItemFlag.NONE
}

// The app list's items: the stored apps not marked missing; nothing adds extra items.
class ItemSource(private val apps: AppQuery) {
    /**
     * Example: flags 0x100 leaves 0x100 after the mask and the row is dropped; flags 0x400 leaves
     * 0 and the row is kept.
     */
    fun items() = apps.allApps().filter { it.flags and 0x300 == 0 }.map { LauncherItem(it) }

    fun extraItems() = emptyList<LauncherItem>()
}

// An app of the list; nothing pins one yet.
class LauncherItem(val app: AppRecord, val isPinned: Boolean = false)

// An item's flag check: INDIVIDUAL when the user hid it.
enum class ItemFlag { NONE, INDIVIDUAL }
