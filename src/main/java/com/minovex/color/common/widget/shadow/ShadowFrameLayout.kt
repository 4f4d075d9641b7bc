/*
 * A FrameLayout that forwards shadow, corner and stroke handling to a ShadowHelper that wraps this
 * view. The helper reads the attribute set once during construction and hears about every size
 * change. It is called on both drawing passes. Each public getter and setter is a one-line forward
 * to it, so this class holds no drawing state of its own.
 */
package com.minovex.color.common.widget.shadow

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

open class ShadowFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The helper must be created before the init block below, since initializers and init blocks
     * execute top to bottom.
     */
    private val shadowHelper = ShadowHelper(this)

    init {
        shadowHelper.initAttributes(context, attrs)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The helper is called ahead of super.dispatchDraw, so its output is drawn below the
        // children.
        shadowHelper.onDispatchDraw(canvas)
        super.dispatchDraw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The helper draws after the view's own content and before the children are dispatched.
        shadowHelper.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The super call comes first, and the helper then receives just the new dimensions.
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
