/*
 * Scroll listener that, on every scroll state change in a grid, clears the current category's
 * selection and requests its next page when near the end. It indexes the fragment's listItems with
 * currentPos, so a non-negative currentPos must be a valid index.
 */
package app.library

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.AppLogger

class GridLoadMoreScrollListener (
    private val fragment: LibraryFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (recyclerView.layoutManager is GridLayoutManager) {
            // Despite its name, this holds the first fully visible position, which is -1 when no
            // item is fully visible.
            val lastVisibleItem =
                (recyclerView.layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition()
            // A negative position means no category is current, so the listener does nothing.
            val category = if (fragment.currentPos >= 0)
                fragment.listItems[fragment.currentPos] else return
            category.cancelSelectedItems()
            AppLogger.info("[library]", "mLoading: ${category.getCategory().isLoading}")
            // Load the next page when 20 or fewer items remain below the first visible one
            if (!category.getCategory().isEnd && !category.getCategory().isLoading && category.getCategory().mAllImgEntityList.isNotEmpty()
                && category.getCategory().itemList.size - lastVisibleItem <= 20
            ) {
                AppLogger.debug("[library]", "load More RemoteData ==== index: $lastVisibleItem")

                // Example: 60 items with position 42 first visible leaves 18, which is at most 20,
                // so the next page loads unless the category has ended, is already loading or has
                // no images.
                category.requestData(true)
            }
        }
    }
}
