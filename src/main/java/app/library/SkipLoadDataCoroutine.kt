/*
 * Stores the time on the fragment, then scrolls to the top and refreshes the current category; an
 * out-of-range currentPos skips both.
 */
package app.library

class SkipLoadDataCoroutine (
        private val fragment: LibraryFragment,
        private val s: String
) {

    operator fun invoke () {
        fragment.currentTime = s
        fragment.listItems.getOrNull(fragment.currentPos)?.let {
            fragment.scrollToTopAndExpand()
            it.refresh()
        }
    }
}
