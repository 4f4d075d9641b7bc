/*
 * Binds one shadow choice into a list row. The row's image shows the choice's picture and
 * selection outline with the dialog stroke, sized by device level. A click on the row hands the
 * choice to the callback.
 */
package com.minovex.bussiness.setting

import android.content.Context
import anim.setLayoutSize
import anim.clickWithTrigger
import app.binding.SettingShadowBinding
import app.altevel.toPx
import com.minovex.App
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import happy.paint.coloring.color.number.R

class ShadowSettingAdapter constructor(
    data: ShadowSettingDialog.ShadowModule?,
    context: Context?,
    private val click: ((ShadowSettingDialog.ShadowModule) -> Unit)?
) :
    BindingItem<ShadowSettingDialog.ShadowModule, SettingShadowBinding>(data, context) {
    private var binding: SettingShadowBinding? = null

    override fun getLayoutId(): Int = R.layout.dialog_hint_color_change

    override fun bindItem(
        binding: SettingShadowBinding?,
        realData: ShadowSettingDialog.ShadowModule?,
        position: Int
    ) {
        this.binding = binding
        // Null data binds as unselected with resource 0. isShowInDialog below re-runs the stroke
        // update, so the dialog width applies after the selection is set.
        binding?.shadowImage?.isSelected = realData?.selected ?: false
        binding?.shadowImage?.setImageResource(realData?.resId ?: 0)
        binding?.shadowImage?.isShowInDialog(true)
        // Side in pixels from toPx: 72 for small, 80 for large and 64 otherwise. Width and height
        // are equal, so the image is square.
        val imgWidth = toPx(when (App.resolveDeviceLevel()) {
            "small" -> 72
            "large" -> 80
            else -> 64
        })
        binding?.shadowImage?.setLayoutSize(imgWidth, imgWidth)
        // Clicks do nothing when the row has no data or there is no callback.
        binding?.root?.clickWithTrigger {
            if (realData == null) return@clickWithTrigger
            click?.invoke(realData)
        }
    }

}
