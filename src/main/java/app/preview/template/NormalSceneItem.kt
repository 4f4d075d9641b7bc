/*
 * Preview list item for the normal scene template, item type 3, using TemplatePreviewBinding. It
 * binds like the other template items, shares through the base JPEG capture of a
 * TemplateNormalSceneView, and reports the type tag sceneN.
 */
package app.preview.template

import android.content.Context
import app.binding.TemplatePreviewBinding
import app.template.TemplateInfoData
import com.minovex.bussiness.preview.share.template.view.BaseTemplateView
import com.minovex.bussiness.preview.share.template.view.TemplateNormalSceneView
import happy.paint.coloring.color.number.R

class NormalSceneItem(private val mContext: Context, data: TemplateInfoData) :
    BaseTemplateItem<TemplatePreviewBinding>(mContext, data, 3) {
    override fun bindItem(binding: TemplatePreviewBinding?, realData: TemplateInfoData?, position: Int) {
        super.bindItem(binding, realData, position)
        // A null realData leaves the views unbound, but super still stores the binding for
        // onRecycled.
        realData?.let {
            binding?.apply {
                bindContent(mContext, contentBg, contentView, it)
            }
            binding?.contentView?.bindData(it)
        }
    }

    override fun createTemplateView(): BaseTemplateView<*> {
        return TemplateNormalSceneView(mContext, true)
    }

    override fun getTypeName(): String {
        return "sceneN"
    }

    override fun getLayoutId(): Int = R.layout.item_template_normal_scene

}
