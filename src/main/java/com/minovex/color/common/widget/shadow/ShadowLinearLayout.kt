/*
 * A LinearLayout whose shadow, corner and stroke behaviour is delegated to a ShadowHelper holding
 * this view. The helper takes the XML attributes once during construction and gets each new size.
 * It joins both drawing passes. The public accessors simply forward to it, so any change to
 * drawing logic belongs in the helper and not here.
 */
package com.minovex.color.common.widget.shadow

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout

open class ShadowLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The helper is initialized before the init block that uses it, since Kotlin evaluates them in
     * declaration order.
     */
    private val shadowHelper = ShadowHelper(this)

    init {
        shadowHelper.initAttributes(context, attrs)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Because the helper is called before super.dispatchDraw, its painting sits underneath
        // every child.
        shadowHelper.onDispatchDraw(canvas)
        super.dispatchDraw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This runs after the layout's onDraw content and before the children, which View.draw
        // dispatches next.
        shadowHelper.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the new width and height are forwarded, after the super call.
        shadowHelper.onSizeChanged(w, h)
    }

    open fun enableStroke(enable: Boolean) {
        shadowHelper.enableStroke(enable)
    }

    open fun getCornerRadius(): Float = shadowHelper.getCornerRadius()

    open fun getShadowLimit(): Float = shadowHelper.getShadowLimit()

    open fun getShadowOffsetX(): Float = shadowHelper.getShadowOffsetX()

    open fun getShadowOffsetY(): Float = shadowHelper.getShadowOffsetY()

    open fun setCornerRadius(cornerRadius: Int) {
        shadowHelper.setCornerRadius(cornerRadius)
    }

    open fun setShadowColor(shadowColor: Int) {
        shadowHelper.setShadowColor(shadowColor)
    }

    open fun setShadowLimit(shadowLimit: Int) {
        shadowHelper.setShadowLimit(shadowLimit)
    }

    open fun setShadowOffsetX(dx: Float) {
        shadowHelper.setShadowOffsetX(dx)
    }

    open fun setShadowOffsetY(dy: Float) {
        shadowHelper.setShadowOffsetY(dy)
    }

    open fun setSpecialCorner(leftTop: Int, rightTop: Int, leftBottom: Int, rightBottom: Int) {
        shadowHelper.setSpecialCorner(leftTop, rightTop, leftBottom, rightBottom)
    }

    open fun setStrokeColor(color: Int) {
        shadowHelper.setStrokeColor(color)
    }

    open fun setStrokeWidth(width: Float) {
        shadowHelper.setStrokeWidth(width)
    }
}
