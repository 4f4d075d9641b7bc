package com.minovex.bussiness.aldatix

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatTextView

/**
 * The zen-life tag on the library card and in the guide dialog: a text whose background is
 * clipped to rounded corners of [setRadiusValue] px.
 */
class AldaTixTagTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var radius = 0f

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true
    }

    fun setRadiusValue(radius: Float) {
        this.radius = radius
        invalidateOutline()
    }

    fun setRadiusValue(radius: Int) = setRadiusValue(radius.toFloat())
}
