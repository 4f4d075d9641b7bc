/*
 * Binds the header row of the detail list, view type 10000, from an optional AldaTixContent.
 * Title, quote, optional author, color count and color time fill the text views. The root's side
 * and bottom margins are derived from AldaTixHelper.spanCount. Text sizes and some top margins are
 * then set for the "large" or "small" device level. A null binding or null content skips all of
 * this.
 */
package aldatix.detail

import android.content.Context
import android.view.View
import app.binding.DialogActionsBinding
import anim.setBottomMargin
import anim.setConstraintX
import anim.setMarginStartEnd
import anim.setTextSizeSp
import anim.setTopMargin
import app.altevel.toPx
import com.minovex.App
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.aldatix.AldaTixHelper
import com.minovex.bussiness.aldatix.bean.AldaTixContent
import happy.paint.coloring.color.number.R

/**
 * 作品详情页的头部条目
 */
class AldaTixHeaderItem(private val content: AldaTixContent?, ctx: Context?): BindingItem<Any, DialogActionsBinding>(Any(), 10000, ctx) {

    override fun getLayoutId(): Int = R.layout.layout_zen_life_detail_header

    override fun bindItem(binding: DialogActionsBinding?, realData: Any?, position: Int) {
        // Returns early so that none of the views are touched when there is no binding.
        binding ?: return
        content?.apply {
            // The author line is hidden for a null or empty quotedBy; otherwise it is prefixed
            // with a dash, so quotedBy "Poet" shows as "- Poet".
            if(quotedBy.isNullOrEmpty()) {
                binding.tvAuthor.visibility = View.GONE
            } else {
                binding.tvAuthor.visibility = View.VISIBLE
                binding.tvAuthor.text = "- $quotedBy"
            }

            // Inside apply, these names resolve to the content's own properties.
            binding.labelThree.text = title
            binding.labelOne.text = quote
            binding.centerText.text = colorCount
            binding.labelTwo.text = colorTime

            // Both margins are set again on every bind. The bottom margin adds spanCount on top of
            // toPx(6), so the side and bottom gaps both grow with spanCount.
            binding.root.apply {
                setMarginStartEnd(AldaTixHelper.spanCount)
                setBottomMargin(toPx(6) + AldaTixHelper.spanCount)
            }

            // In both levels labelTwo gets the same constraint X of toPx(36). Only its top margin
            // differs, toPx(40) against toPx(36), along with labelOne's top margin and all text
            // sizes.
            when(App.resolveDeviceLevel()) {
                "large" -> {
                    binding.labelThree.setTextSizeSp(32f)
                    binding.labelOne.setTextSizeSp(20f)
                    binding.tvAuthor.setTextSizeSp(18f)
                    binding.centerText.setTextSizeSp(22f)
                    binding.labelTwo.setTextSizeSp(22f)
                    binding.leftButton.setTextSizeSp(16f)
                    binding.rightButton.setTextSizeSp(16f)
                    binding.labelTwo.setTopMargin(toPx(40))
                    binding.labelTwo.setConstraintX(toPx(36))
                    binding.labelOne.setTopMargin(toPx(16))
                }
                "small" -> {
                    binding.labelThree.setTextSizeSp(28f)
                    binding.labelOne.setTextSizeSp(18f)
                    binding.tvAuthor.setTextSizeSp(16f)
                    binding.centerText.setTextSizeSp(20f)
                    binding.labelTwo.setTextSizeSp(20f)
                    binding.leftButton.setTextSizeSp(15f)
                    binding.rightButton.setTextSizeSp(15f)
                    binding.labelTwo.setTopMargin(toPx(36))
                    binding.labelTwo.setConstraintX(toPx(36))
                    binding.labelOne.setTopMargin(toPx(12))
                }
            }
        }

    }
}
