/*
 * A ConstraintLayout that hands its shadow, corner and stroke work to a ShadowHelper built around
 * itself. The helper reads the XML attributes once during construction and gets the new size on
 * every size change. It is called from both drawing passes. The getters and setters only forward
 * to it, so all drawing state lives in the helper and not in this class.
 */
package com.minovex.color.common.widget.shadow

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class ShadowConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This is declared above the init block so it already exists when initAttributes runs, because
     * Kotlin runs property initializers and init blocks in source order.
     */
    private val shadowHelper = ShadowHelper(this)

    init {
        shadowHelper.initAttributes(context, attrs)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The helper runs before super.dispatchDraw, so whatever it paints lies beneath the child
        // views.
        shadowHelper.onDispatchDraw(canvas)
        super.dispatchDraw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This runs after the layout's own onDraw, which View.draw calls before it dispatches to
        // the children.
        shadowHelper.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the new width and height reach the helper, and the old size is dropped.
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
