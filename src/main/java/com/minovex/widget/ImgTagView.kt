/*
 * A text view with a shadowed white tag background that draws its text vertically centred, with
 * slightly thickened glyphs. It uses the same scheme as the progress tag: the first onDraw tests a
 * custom layout draw inside a layer and caches whether it worked. The text colour comes from the
 * skin at construction and on every theme update while the view is attached. The background
 * rebuilds its outline and buffer rect on each bounds change.
 */
package com.minovex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import theme.ThemeUpdatable
import app.skin.SkinManager
import happy.paint.coloring.color.number.R
import paint.drawable.BufferedDrawable
import app.altevel.lazyNone
import app.altevel.toPxFromFloat
import skin.SkinHelper

class ImgTagView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs), ThemeUpdatable {

    /**
     * null means not yet tried, true means draw centred text directly, and false means always use
     * super.onDraw.
     */
    private var layerDrawSupported: Boolean? = null

    init {
        background = ShadowBackground()
        // Filling and stroking each glyph with a thin stroke makes the text slightly bolder.
        paint.style = (Paint.Style.FILL_AND_STROKE)
        paint.strokeWidth = 0.3f.toPxFromFloat().toFloat()
        setTextColor(SkinHelper.instance.getSkinColor(R.color.primary_01))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with removal in onDetachedFromWindow, so only attached views get theme callbacks.
        SkinManager.instance.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        SkinManager.instance.removeObserver(this)
        super.onDetachedFromWindow()
    }

    override fun onThemeUpdate() {
        setTextColor(SkinHelper.instance.getSkinColor(R.color.primary_01))
    }

    private fun drawCenteredText(canvas: Canvas) {
        if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.CENTER_VERTICAL) {
            // For example, height 60, paddings 5 and 5, and layout height 30 give an offset of 10
            // and a translate of 15.
            val verticalOffset =
                (height - extendedPaddingTop - extendedPaddingBottom - layout.height) / 2
            val saved = canvas.save()
            val translateX = compoundPaddingLeft.toFloat()
            val translateY = (extendedPaddingTop + verticalOffset).toFloat()
            canvas.translate(translateX, translateY)
            try {
                paint.color = currentTextColor
                layout.draw(canvas)
            } finally {
                canvas.restoreToCount(saved)
            }
        } else {
            // Throwing makes the first onDraw record false and use the superclass draw from then
            // on.
            throw UnsupportedOperationException()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val supported = layerDrawSupported
        if (supported == null) {
            // A failed first attempt stays in this layer, where it can be cleared.
            val save = canvas.saveLayer(null, null)
            try {
                try {
                    drawCenteredText(canvas)
                    layerDrawSupported = true
                } catch (t: Throwable) {
                    layerDrawSupported = false
                    // Clears any partial output before the fallback draw.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    super.onDraw(canvas) // layer draw failed, rollback to basic draw
                }
            } finally {
                canvas.restoreToCount(save)
            }
        } else if (supported) {
            drawCenteredText(canvas)
        } else {
            super.onDraw(canvas)
        }
    }

    /**
     * The plain tag's background: a white shape whose shadow is drawn unclipped, inside a padded
     * buffer rect.
     */
    class ShadowBackground : BufferedDrawable(28) {
        private val outlinePath = lazyNone { Path() }

        private val shadowPaint = lazyNone {
            Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                // Shadow geometry comes from ViewDimensAlt. The colour is black with alpha 0x29.
                setShadowLayer(
                    ViewDimensAlt.radius,
                    ViewDimensAlt.margin,
                    ViewDimensAlt.stroke,
                    0x29000000
                )
                color = Color.WHITE
            }
        }

        override fun drawContent(canvas: Canvas, isBuffering: Boolean) {
            canvas.drawPath(outline(), shadow())
        }

        override fun onBoundsChange(bounds: Rect) {
            outline().reset()
            // Only the top-left (12) and bottom-right (24) corners are rounded, following the
            // pairs marked 0 to 7.
            outline().addRoundRect(
                0f,
                0f,
                bounds.width().toFloat(),
                bounds.height().toFloat(),
                floatArrayOf(
                    /* 0 */12f.toPxFromFloat().toFloat(),/* 1 */12f.toPxFromFloat().toFloat(),/* 2 */
                    0f,/* 3 */0f,/* 4 */24f.toPxFromFloat().toFloat(),/* 5 */24f.toPxFromFloat().toFloat(),
                    /* 6 */0f,/* 7 */0f
                ),
                Path.Direction.CW
            )

            val bufferRect = Rect(bounds).apply {
                // Pads the buffer by 1.25 times the shadow radius, so a radius of 8 grows each
                // side by 10 before the offset shift.
                val bufferSize = ViewDimensAlt.radius * 1.25F
                inset(-bufferSize.toInt(), -bufferSize.toInt())
                offset(ViewDimensAlt.margin.toInt(), ViewDimensAlt.stroke.toInt())
            }
            setBufferRect(bufferRect)

            releaseBuffer()
        }

        private fun outline(): Path {
            return outlinePath.value
        }

        private fun shadow(): Paint {
            return shadowPaint.value
        }
    }
}
