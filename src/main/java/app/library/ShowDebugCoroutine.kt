/*
 * Waits one second, then shows the category guide at the fragment's empty layout.
 */
package app.library

import app.category.ui.CategoryGuide
import kotlinx.coroutines.delay

class ShowDebugCoroutine (private val fragment: LibraryFragment) {

    suspend operator fun invoke () {
        delay(1000L)
        CategoryGuide.showGuideAt(fragment.emptyLayout)
    }
}
