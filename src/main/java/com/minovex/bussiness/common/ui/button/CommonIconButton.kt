/*
 * Draws an icon button with a rounded color fill behind its background drawable, and sizes it by
 * device level. The fill color comes from an attribute or a skin default in init, and
 * setBottomBgColor can change it later. bgAlphaChange stores an alpha that fades the text color or
 * the background drawable. adaptView and adaptViewMin set the text size and a square layout size.
 */
package com.minovex.bussiness.common.ui.button

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import anim.getSkinColor
import anim.setTextSizeSp
import anim.setLayoutSize
import com.minovex.App
import happy.paint.coloring.color.number.R

/**
 * 通用圆形带背景策略的icon button
 */
@SuppressLint("ViewConstructor")
open class CommonIconButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MinovexMaterialButton(context, attrs, defStyleAttr) {
    /**
     * A value of 0 turns the fill off, because onDraw skips the fill for 0.
     */
    private var bottomBgColor = 0x000000
    protected val mPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private var contentAlpha = 1.0f

    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.ColorIconButton, 0, 0
        ).apply {
            // A resource id at index 8 is resolved through the skin. An id of 0 falls back to the
            // skin color bg_01.
            bottomBgColor = getResourceId(8, 0).takeIf { colorRes -> colorRes != 0 }?.run {
                getSkinColor(this)
            } ?: run {
                getSkinColor(R.color.bg_01)
            }
            mPaint.color = bottomBgColor
            recycle()
        }
    }

    fun adaptView() {
        val size: Int
        val textSize: Float
        // Example: "large" gives a square of s72 and 32 sp text. Unknown levels get the smallest
        // preset.
        when (App.resolveDeviceLevel()) {
            "small" -> {
                size = resources.getDimensionPixelOffset(R.dimen.s64)
                textSize = 28f
            }

            "large" -> {
                size = resources.getDimensionPixelOffset(R.dimen.s72)
                textSize = 32f
            }

            else -> {
                size = resources.getDimensionPixelOffset(R.dimen.s56)
                textSize = 24f
            }
        }
        setTextSizeSp(textSize)
        setLayoutSize(size, size)
    }

    /**
     * Uses the same levels as adaptView, one step smaller: s56/24, s64/28 and s48/20.
     */
    fun adaptViewMin() {
        val size: Int
        val textSize: Float
        when (App.resolveDeviceLevel()) {
            "small" -> {
                size = resources.getDimensionPixelOffset(R.dimen.s56)
                textSize = 24f
            }

            "large" -> {
                size = resources.getDimensionPixelOffset(R.dimen.s64)
                textSize = 28f
            }

            else -> {
                size = resources.getDimensionPixelOffset(R.dimen.s48)
                textSize = 20f
            }
        }
        setTextSizeSp(textSize)
        setLayoutSize(size, size)
    }


    override fun bgAlphaChange(alpha: Float) {
        contentAlpha = alpha
        // Example: alpha 0.5 gives 0.5 × 255 = 127.5, which toInt turns into 127. When the text
        // color is 0, only a redraw is asked for, so onDraw applies the alpha to the background.
        textColors.defaultColor.takeIf { it != 0 }?.let { textColor ->
            setTextColor(ColorUtils.setAlphaComponent(textColor, (contentAlpha * 0xFF).toInt()))
        } ?: run {
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The fill is drawn first so the background drawable and the content sit on top of it.
        bottomBgColor.takeIf { it != 0 }?.run {
            canvas.drawRoundRect(bgRect, bgCornerRadius, bgCornerRadius, mPaint)
        }
        background?.let { drawable ->
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
            drawable.alpha = (contentAlpha * 0xff).toInt()
        }
        super.onDraw(canvas)
    }

    fun setBottomBgColor(@ColorInt bgColor: Int) {
        bottomBgColor = bgColor
        mPaint.color = bgColor
        // Both a layout pass and a redraw are requested, so the new color appears even if nothing
        // else changes.
        requestLayout()
        invalidate()
    }
}
