/*
 * Draws a divider under every text line of a text view, centred in the gap that lineSpacingExtra
 * adds between lines. The last line has no following gap, so updatePadding adds that extra spacing
 * to the bottom padding once, on attach or on the first setText, and its divider is drawn in that
 * padding. The divider is a drawable set to each line's left and right bounds. By default it is a
 * light grey strip whose height comes from 1.toPxInt().
 */
package com.minovex.bussiness.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatTextView
import anim.getColorRes
import app.altevel.lazyNone
import app.altevel.toPxInt
import skin.SkinHelper

class LineDividerTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * One rect is reused to receive each line's bounds on every draw.
     */
    private val mRectLazy = lazyNone { Rect() }

    /**
     * Keeps the bottom padding from growing on each setText or re-attach.
     */
    private var paddingApplied = false
    private var lineDrawable: Drawable

    @Px
    private var lineHeight: Int

    @Px
    private var lineOffset: Int = 0

    /**
     * 默认分割线颜色与高度
     */
    init {
        val defaultLineColor = Color.parseColor("#E5E5E5")
        lineDrawable = ColorDrawable(defaultLineColor)
        lineHeight = 1.toPxInt()
    }

    private fun updatePadding() {
        // Only runs when there is extra line spacing. Later changes to the spacing are not
        // reflected once the padding has been applied.
        if (lineSpacingExtra != 0F && !paddingApplied) {
            paddingApplied = true
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + lineSpacingExtra.toInt())
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updatePadding()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A fully transparent view skips the divider loop.
        if (alpha <= 0) {
            return
        }

        with(canvas) {
            for (i in 0 until lineCount) {
                getLineBounds(i, mRect)
                // With bottom 100, lineSpacingExtra 8, lineHeight 2 and offset 0, the last line
                // gives 100+4+1=105 and an earlier line gives 100-4+1=97. The last line's divider
                // moves down into the added padding, and earlier ones move up into the spacing
                // gap.
                val translateY = if (i == lineCount - 1) {
                    (mRect.bottom + (lineSpacingExtra / 2).toInt()) + (lineHeight / 2) + lineOffset
                } else {
                    (mRect.bottom - lineSpacingExtra / 2 + (lineHeight / 2)).toInt() + lineOffset
                }
                // The divider's bottom edge sits at translateY and it extends lineHeight pixels
                // upward.
                val top = translateY - lineHeight
                lineDrawable.setBounds(mRect.left, top, mRect.right, translateY)
                lineDrawable.draw(this)
            }
        }
    }

    /**
     * With theming the color comes from SkinHelper, otherwise straight from resources; either way
     * it replaces any custom drawable.
     */
    fun setLineColor(@ColorRes colorId: Int, enableTheme: Boolean = true) {
        if (enableTheme) {
            setLineColor(SkinHelper.instance.getSkinColor(colorId))
        } else {
            setLineColor(getColorRes(colorId))
        }
    }

    fun setLineColor(@ColorInt color: Int) {
        lineDrawable = ColorDrawable(color)
        invalidate()
    }

    fun setLineDividerHeight(height: Int) {
        lineHeight = height
        invalidate()
    }

    fun setLineDrawable(drawable: Drawable?) {
        // A null drawable is ignored and the current divider stays.
        drawable ?: return

        lineDrawable = drawable
        invalidate()
    }

    fun setLineOffset(offset: Int) {
        lineOffset = offset
        invalidate()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        updatePadding()
    }

    private val mRect
        get() = mRectLazy.value
}
