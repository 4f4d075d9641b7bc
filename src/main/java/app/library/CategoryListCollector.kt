/*
 * Collects category lists from a flow, marks the first category as selected and passes the whole
 * list to the fragment to build its view pager.
 */
package app.library

import app.category.ui.ItemState
import com.minovex.bussiness.library.entity.CategoryEntityList
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryListCollector (private val fragment: LibraryFragment) :
    FlowCollector<CategoryEntityList?> {

    override suspend fun emit (value: CategoryEntityList?) {
        handleCategoryList(value)
    }

    private suspend fun handleCategoryList (value: CategoryEntityList?) {
        // A null value or null list is skipped; an empty list still reaches initViewPager, because
        // getOrNull(0) yields null rather than throwing.
        value?.list?.let { categoryList ->
            categoryList.getOrNull(0)?.state = ItemState.SELECTED
            fragment.initViewPager(categoryList)
        }
    }
}
