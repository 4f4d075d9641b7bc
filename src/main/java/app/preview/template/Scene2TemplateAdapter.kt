/*
 * Template list item for the "scene2" type. It supplies the item_template_zen_scene2 layout and a
 * TemplateZenScene2View, and it fills an ItemTemplateZenScene2Binding with a TemplateInfoData.
 */
package app.preview.template

import android.content.Context
import app.binding.ItemTemplateZenScene2Binding
import app.template.TemplateInfoData
import com.minovex.bussiness.preview.share.template.view.BaseTemplateView
import com.minovex.bussiness.preview.share.template.view.TemplateZenScene2View
import happy.paint.coloring.color.number.R

class Scene2TemplateAdapter(mContext: Context, templateInfoData: TemplateInfoData) :
    BaseTemplateItem<ItemTemplateZenScene2Binding>(mContext, templateInfoData, 5) {
    private val context = mContext

    override fun getTypeName(): String {
        return "scene2"
    }

    override fun getLayoutId(): Int {
        return R.layout.item_template_zen_scene2
    }

    override fun createTemplateView(): BaseTemplateView<*> {
        return TemplateZenScene2View(context, true)
    }

    /**
     * The base binding always runs first. Content is bound only when realData is non-null, and
     * bindContent and bindData each also need a non-null binding.
     */
    override fun bindItem(
        binding: ItemTemplateZenScene2Binding?,
        realData: TemplateInfoData?,
        position: Int
    ) {
        super.bindItem(binding, realData, position)
        realData?.let {
            binding?.let {
                bindContent(context, it.contentBg, it.contentView, realData)
            }
            binding?.contentView?.bindData(realData)
        }
    }
}
