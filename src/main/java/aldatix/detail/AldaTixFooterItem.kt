/*
 * Binds the footer row of the detail list, a BindingItem with view type 10001, from an optional
 * AldaTixContent. When the content is complete, the primary text shows the completion time and the
 * icon layout is visible; otherwise both are hidden. Text sizes and the secondary text's start/end
 * margins are then set for the "large" or "small" device level.
 */
package aldatix.detail

import android.content.Context
import android.view.View
import app.binding.AldaTixIconBinding
import anim.setMarginStartEnd
import anim.setTextSizeSp
import app.altevel.toPx
import com.minovex.App
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.aldatix.bean.AldaTixContent
import happy.paint.coloring.color.number.R

/**
 * 作品详情页的底部条目
 */
class AldaTixFooterItem(private val content: AldaTixContent?, ctx: Context?): BindingItem<Any, AldaTixIconBinding>(Any(), 10001, ctx) {

    override fun getLayoutId(): Int = R.layout.layout_zen_life_detail_footer

    /**
     * Nothing is bound when either the binding or the content is null, so the row's views keep
     * whatever values they already had.
     */
    override fun bindItem(binding: AldaTixIconBinding?, realData: Any?, position: Int) {
        binding?.let { self ->
            content?.also { it ->
                if(it.isComplete) {
                    self.primaryText.visibility = View.VISIBLE
                    self.iconLayout.visibility = View.VISIBLE
                    self.primaryText.text = it.completeTime
                } else {
                    self.primaryText.visibility = View.GONE
                    self.iconLayout.visibility = View.GONE
                }

                // This runs for complete and incomplete content alike; any level other than
                // "large" or "small" leaves the sizes and margins from the layout.
                when(App.resolveDeviceLevel()) {
                    "large" -> {
                        self.secondaryText.setTextSizeSp(18f)
                        self.primaryText.setTextSizeSp(22f)
                        self.secondaryText.setMarginStartEnd(toPx(80))
                    }
                    "small" -> {
                        self.secondaryText.setTextSizeSp(16f)
                        self.primaryText.setTextSizeSp(20f)
                        self.secondaryText.setMarginStartEnd(toPx(48))
                    }
                }
            }
        }



    }

}
