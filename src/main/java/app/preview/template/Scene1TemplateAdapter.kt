/*
 * Template list item for the "scene1" type. It supplies the item_template_zen_scene1 layout and a
 * TemplateZenScene1View, and it binds a TemplateInfoData into a TemplateZenSceneBinding.
 */
package app.preview.template

import android.content.Context
import app.binding.TemplateZenSceneBinding
import app.template.TemplateInfoData
import com.minovex.bussiness.preview.share.template.view.BaseTemplateView
import com.minovex.bussiness.preview.share.template.view.TemplateZenScene1View
import happy.paint.coloring.color.number.R

class Scene1TemplateAdapter(mContext: Context, templateInfoData: TemplateInfoData) :
    BaseTemplateItem<TemplateZenSceneBinding>(mContext, templateInfoData, 4) {
    private val context = mContext

    override fun getTypeName(): String {
        return "scene1"
    }

    override fun getLayoutId(): Int {
        return R.layout.item_template_zen_scene1
    }

    override fun createTemplateView(): BaseTemplateView<*> {
        return TemplateZenScene1View(context, true)
    }

    /**
     * The base binding always runs first. Content is bound only when realData is non-null, and
     * bindContent and bindData each also need a non-null binding.
     */
    override fun bindItem(
        binding: TemplateZenSceneBinding?,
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
