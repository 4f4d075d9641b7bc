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

    override val layoutId: Int get() = R.layout.layout_zen_life_detail_footer

    override fun bindItem(binding: AldaTixIconBinding?, realData: Any?, position: Int) {
        // A null binding or null content leaves every view as it already was.
        binding?.let { self ->
            content?.also { it ->
                if(it.isComplete) {
                    self.tvCompleteTime.visibility = View.VISIBLE
                    self.div.visibility = View.VISIBLE
                    self.tvCompleteTime.text = it.completeTime
                } else {
                    self.tvCompleteTime.visibility = View.GONE
                    self.div.visibility = View.GONE
                }

                // Only "large" and "small" change sizes. Any other level leaves the views with
                // whatever text size and margins they already carry. "large" is 2sp larger for
                // both texts and has a wider side margin (80 vs 48).
                when(App.getFontSizeLevel()) {
                    "large" -> {
                        self.secondaryText.setTextSizeSp(18f)
                        self.tvCompleteTime.setTextSizeSp(22f)
                        self.secondaryText.setMarginStartEnd(toPx(80))
                    }
                    "small" -> {
                        self.secondaryText.setTextSizeSp(16f)
                        self.tvCompleteTime.setTextSizeSp(20f)
                        self.secondaryText.setMarginStartEnd(toPx(48))
                    }
                }
            }
        }



    }

}
