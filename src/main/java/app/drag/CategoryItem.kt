/*
 * Binds one Category into a grid cell whose look and touch behaviour follow the category's state.
 * Every tap is reported to analytics, but it reaches clickCallback with the bound position only
 * when the state is neither EDIT nor NO_DRAG.
 */
package app.drag

import android.annotation.SuppressLint
import android.content.Context
import app.binding.ViewCategoryV2ItemBinding
import app.category.ui.ItemState
import anim.clickWithTrigger
import anim.setPressEffect
import beltavo.AnalyticsEvent
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.library.entity.Category
import happy.paint.coloring.color.number.R

@SuppressLint("ClickableViewAccessibility")
class CategoryItem(data: Category, context: Context, val clickCallback: (Int, Category) -> Unit) :
    BindingItem<Category, ViewCategoryV2ItemBinding>(data, context) {

    override fun bindItem(binding: ViewCategoryV2ItemBinding?, realData: Category?, position: Int) {
        if (binding == null || realData == null) {
            return
        }
        binding.categoryItem.setData(realData)
        binding.categoryItem.setState(realData.state)
        // Only NORMAL and SELECTED cells get the press effect; the others drop any touch listener,
        // so no press feedback shows.
        if (realData.state == ItemState.NORMAL || realData.state == ItemState.SELECTED) {
            binding.root.setPressEffect()
        } else {
            binding.root.setOnTouchListener(null)
        }
        binding.root.clickWithTrigger {
            AnalyticsEvent.LIB_DLG_BTN_CATE.report()
            // The state is read at tap time, not at bind time.
            if (realData.state == ItemState.EDIT || realData.state == ItemState.NO_DRAG) {
                return@clickWithTrigger
            }
            clickCallback.invoke(position, realData)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.view_category_v2_item
    }
}
