/*
 * Preview list item for the heavy-workload template, item type 6. bindItem stores the binding
 * through the base, sizes the content with bindContent, and binds the data into the content view.
 * createTemplateView supplies the offscreen view that the base createShareFile captures.
 */
package app.preview.template

import android.content.Context
import app.binding.TemplateShareBinding
import app.template.TemplateInfoData
import com.minovex.bussiness.preview.share.template.view.BaseTemplateView
import com.minovex.bussiness.preview.share.template.view.TemplateHeavyWorkloadView
import happy.paint.coloring.color.number.R

class HeavyWorkloadItem(private val mContext: Context, data: TemplateInfoData) :
    BaseTemplateItem<TemplateShareBinding>(mContext, data, 6) {
    override fun bindItem(binding: TemplateShareBinding?, realData: TemplateInfoData?, position: Int) {
        super.bindItem(binding, realData, position)
        // With a null realData nothing is sized or bound, though the binding is still stored.
        realData?.let {
            binding?.apply {
                bindContent(mContext,contentBg,contentView,it)
            }
            binding?.contentView?.bindData(it)
        }
    }

    override fun createTemplateView(): BaseTemplateView<*> {
        return TemplateHeavyWorkloadView(mContext, true)
    }

    override fun getTypeName(): String {
        return "highlabor"
    }


    override fun getLayoutId(): Int = R.layout.item_template_heavy_workload

}
