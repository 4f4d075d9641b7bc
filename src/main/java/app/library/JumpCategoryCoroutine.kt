/*
 * Selects the tab whose key matches the given one, taking the first match, and does nothing when
 * no tab matches.
 */
package app.library

class JumpCategoryCoroutine (
        private val fragment: LibraryFragment,
        private val key: String
) {

    operator fun invoke () {
        val tabItems = fragment.tabItems
        val cacheItem = tabItems.firstOrNull { it.key == key } ?: return

        fragment.selectTabOf(tabItems.indexOf(cacheItem),
                "library_scr", true, false)
    }
}
