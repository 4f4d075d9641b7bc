/*
 * Invoking this action only shows the fragment's search bar.
 */
package app.library

internal class ReloadContentAction (private val fragment: LibraryFragment) : () -> Unit {

    override fun invoke () {
        fragment.showSearchBar()
    }
}
