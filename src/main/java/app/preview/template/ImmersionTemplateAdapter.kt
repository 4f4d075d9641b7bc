/*
 * Template list item for the "immersion" type. It supplies the type name, the item_template_zen
 * layout and a TemplateZenView, and it binds a TemplateInfoData into a TemplateZenBinding.
 */
package app.preview.template

import android.content.Context
import app.binding.TemplateZenBinding
import app.template.TemplateInfoData
import com.minovex.bussiness.preview.share.template.view.BaseTemplateView
import com.minovex.bussiness.preview.share.template.view.TemplateZenView
import happy.paint.coloring.color.number.R

class ImmersionTemplateAdapter(mContext: Context, templateInfoData: TemplateInfoData):BaseTemplateItem<TemplateZenBinding>(mContext,templateInfoData,2) {
    private val context = mContext
    private val templateInfo = templateInfoData

    override fun getTypeName(): String {
        return "immersion"
    }

    override fun getLayoutId(): Int {
        return R.layout.item_template_zen
    }

    override fun createTemplateView(): BaseTemplateView<*> {
        return TemplateZenView(context, true)
    }

    /**
     * After the base binding runs, a null realData skips all content work. A null binding skips
     * both bindContent and bindData.
     */
    override fun bindItem(binding: TemplateZenBinding?, realData: TemplateInfoData?, position: Int) {
        super.bindItem(binding, realData, position)
        realData?.let {
            binding?.let {
                bindContent(context, it.contentBg, it.contentView, realData)
            }
            binding?.contentView?.bindData(realData)
        }
    }
}
