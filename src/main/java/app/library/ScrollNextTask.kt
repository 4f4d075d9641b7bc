/*
 * When the flag is set, scrolls the tab strip to the index; a null binding or strip skips this.
 */
package app.library

internal class ScrollNextTask (
        private val flag: Boolean,
        private val fragment: LibraryFragment,
        private val index: Int
) : () -> Unit {

    override fun invoke () {
        if (flag) {
            fragment.binding?.tabRecycler?.scrollNext(index)
        }
    }
}
