/*
 * Collects category lists from a flow, marks the first entry as selected and builds the fragment's
 * view pager, passing true as the extra argument.
 */
package app.library

import app.category.ui.ItemState
import com.minovex.bussiness.library.entity.CategoryEntityList
import kotlinx.coroutines.flow.FlowCollector

internal class DefaultCategoryCollector (private val fragment: LibraryFragment) :
    FlowCollector<CategoryEntityList?> {

    override suspend fun emit (value: CategoryEntityList?) {
        handleCategoryList(value)
    }

    private suspend fun handleCategoryList (value: CategoryEntityList?) {
        // A null value or null list is ignored; an empty list is still forwarded, since
        // getOrNull(0) returns null instead of throwing.
        value?.list?.let { categoryList ->
            categoryList.getOrNull(0)?.state = ItemState.SELECTED
            fragment.initViewPager(categoryList, true)
        }
    }
}
