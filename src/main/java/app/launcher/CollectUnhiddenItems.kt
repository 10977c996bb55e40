package app.launcher

/**
 * Returns all [LauncherItem]s that are pinned or whose flag check does **not**
 * return [ItemFlag.INDIVIDUAL], together with *extraItems*.
 */
internal suspend fun ItemFlagsChecker.collectUnhiddenItems(): List<LauncherItem> {
    val result = mutableListOf<LauncherItem>()
    itemSource.items().forEach { item ->
        when {
            // Pinned items are kept without running the flag check.
            item.isPinned -> result.add(item)
            checkItemFlags(item) != ItemFlag.INDIVIDUAL -> result.add(item)
        }
    }
    // Extra items are appended after source items, without filtering.
    result.addAll(itemSource.extraItems())
    return result
}
