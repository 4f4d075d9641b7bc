/*
 * Draws an image clipped to a pill shape, with an outline whose width and color follow the view's
 * selected state. The stroke widths are picked once per instance from the device level. Each
 * change of selection or of the dialog flag re-runs updateStroke, so callers only set those two
 * inputs.
 */
package com.minovex.bussiness.setting

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import anim.getSkinColorStateList
import app.altevel.toPxFloat
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.minovex.App
import happy.paint.coloring.color.number.R

class SettingShadowImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ShapeableImageView(context, attrs, defStyle) {
    /**
     * These values are fixed at construction. A device level other than small or large falls to
     * the middle width.
     */
    private val dialogStrokeWidth = when (App.resolveDeviceLevel()) {
        "small" -> toPxFloat(1) * 2.5f
        "large" -> toPxFloat(3)
        else -> toPxFloat(2)
    }
    private val selectedStrokeWidth = when (App.resolveDeviceLevel()) {
        "small" -> toPxFloat(1) * 3.5f
        "large" -> toPxFloat(4)
        else -> toPxFloat(3)
    }
    private val normalStrokeWidth = when (App.resolveDeviceLevel()) {
        "small" -> toPxFloat(1) * 2.5f
        "large" -> toPxFloat(3)
        else -> toPxFloat(2)
    }
    private val selectedStrokeColor: ColorStateList = getSkinColorStateList(R.color.primary_01)
    private val normalStrokeColor: ColorStateList = getSkinColorStateList(R.color.text_05)
    private var showInDialog = false

    init {
        shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(ShapeAppearanceModel.PILL)
            .build()
        // Applies the stroke for the initial selection, because setSelected may never be called.
        updateStroke(isSelected)
    }

    private fun updateStroke(select: Boolean) {
        if (select) {
            // The selected width comes from select, which is given showInDialog, the dialog width
            // and the plain selected width.
            strokeWidth = app.altevel.select(showInDialog, dialogStrokeWidth, selectedStrokeWidth)
            strokeColor = selectedStrokeColor
        } else {
            strokeWidth = normalStrokeWidth
            strokeColor = normalStrokeColor
        }
    }

    /**
     * Re-applies the stroke at once, so this can be called before or after setSelected.
     */
    fun isShowInDialog(show: Boolean) {
        showInDialog = show
        updateStroke(isSelected)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateStroke(selected)
    }

}
