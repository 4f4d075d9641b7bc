/*
 * Binds a section title row: the start and end margins come from the fragment's icon size, and the
 * title's width is capped. The cap is the screen width minus twice s16 and twice s56, computed on
 * the first bind and then reused by every instance.
 */
package achievement3

import android.content.Context
import anim.setMarginStartEnd
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import happy.paint.coloring.color.number.R
import app.binding.AbstractIconTextBinding

class AchievementTitleItem(data: String, context: Context) :
    BindingItem<String, AbstractIconTextBinding>(
        data, context
    ) {

    override fun bindItem(
        binding: AbstractIconTextBinding?,
        realData: String?,
        position: Int
    ) {
        binding?.let {
            // Computed only while the cached value is zero, so a zero result is recomputed on the
            // next bind.
            if (titleMaxWidth == 0) {
                titleMaxWidth =
                    ScreenUtil.width - binding.root.context.resources.getDimensionPixelSize(R.dimen.s16) * 2 - binding.root.context.resources.getDimensionPixelSize(
                        R.dimen.s56
                    ) * 2

            }
            binding.root.setMarginStartEnd(AchievementFragment.iconSize)
            binding.titleText.maxWidth = titleMaxWidth
            binding.titleText.text = realData
        }
    }

    override fun getLayoutId(): Int = R.layout.item_achievement_title

    companion object {
        /**
         * Lives in the companion, so every title item in the process shares it.
         */
        private var titleMaxWidth = 0
    }
}
