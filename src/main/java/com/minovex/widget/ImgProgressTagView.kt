/*
 * A text view that draws its own text layout, vertically centred, over a white shape with a shadow
 * that is partly clipped. The first onDraw tries the custom draw inside a layer and remembers
 * whether it worked. Later frames use either the custom draw or the superclass draw without the
 * layer. While attached, the view observes the skin manager so its text colour follows theme
 * updates. The background drawable rebuilds its outline, clip path and buffer rect whenever its
 * bounds change.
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
import theme.ThemeUpdatable
import app.skin.SkinManager
import happy.paint.coloring.color.number.R
import paint.drawable.BufferedDrawable
import app.altevel.lazyNone
import app.altevel.toPxFromFloat
import skin.SkinHelper

class ImgProgressTagView(context: Context, attrs: AttributeSet?) :
    ZCTextView(context, attrs), ThemeUpdatable {

    /**
     * Tri-state: null means the custom draw has not been tried yet, true means use
     * drawLayoutAligned, and false means fall back to super.onDraw.
     */
    private var layerDrawSupported: Boolean? = null

    init {
        background = ProgressBackground()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with removal in onDetachedFromWindow, so only attached views
        // receive theme updates.
        SkinManager.instance.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        SkinManager.instance.removeObserver(this)
        super.onDetachedFromWindow()
    }

    override fun onThemeUpdate() {
        // The colour is set only when a theme update arrives, not at construction.
        setTextColor(SkinHelper.instance.getSkinColor(R.color.primary_01))
    }

    private fun drawLayoutAligned(canvas: Canvas) {
        // Supports only CENTER_VERTICAL gravity. Any other gravity throws, which makes the first
        // onDraw switch permanently to the superclass draw.
        if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.CENTER_VERTICAL) {
            // Centres the layout in the padded area. For example, height 100, paddings 10 and 10,
            // and layout height 40 give an offset of 20 and translateY 30.
            val verticalOffset =
                (height - extendedPaddingTop - extendedPaddingBottom - layout.height) / 2
            val saved = canvas.save()
            val translateX = compoundPaddingLeft.toFloat()
            val translateY = (extendedPaddingTop + verticalOffset).toFloat()
            canvas.translate(translateX, translateY)
            try {
                // Syncs the text paint with the current text colour before the layout draws with
                // it.
                paint.color = currentTextColor
                layout.draw(canvas)
                // The finally block still restores the canvas before this return completes.
                return
            } finally {
                canvas.restoreToCount(saved)
            }
        }
        throw UnsupportedOperationException()
    }

    override fun onDraw(canvas: Canvas) {
        val supported = layerDrawSupported
        if (supported == null) {
            // The first attempt runs in an offscreen layer, so a partly finished custom draw can
            // be wiped before falling back.
            val save = canvas.saveLayer(null, null)
            try {
                try {
                    drawLayoutAligned(canvas)
                    // Caches success, so later frames draw directly without a layer.
                    layerDrawSupported = true
                } catch (t: Throwable) {
                    layerDrawSupported = false
                    // CLEAR erases whatever the failed attempt drew into the layer before
                    // super.onDraw paints over it.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    super.onDraw(canvas) // layer draw failed, rollback to basic draw
                }
            } finally {
                canvas.restoreToCount(save)
            }
        } else if (supported) {
            drawLayoutAligned(canvas)
        } else {
            super.onDraw(canvas)
        }
    }

    class ProgressBackground : BufferedDrawable(28) {
        private val outlinePath = lazyNone { Path() }
        private val clipPathHolder = lazyNone { android.graphics.Path() }

        private val shadowPaint = lazyNone {
            Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                // Shadow radius and x/y offsets come from ViewDimens. The colour is black with
                // alpha (255*0.24).toInt() = 61.
                setShadowLayer(
                    ViewDimens.radius,
                    ViewDimens.margin,
                    ViewDimens.stroke,
                    (255 * 0.24f).toInt() shl 24
                )
                color = Color.WHITE
            }
        }

        override fun drawContent(canvas: Canvas, isBuffering: Boolean) {
            val clipPath = clipPath()
            val saved = canvas.save()
            canvas.clipPath(clipPath)
            try {
                // Draws the white outline with its shadow, limited to the clip area.
                canvas.drawPath(outline(), shadow())
            } finally {
                canvas.restoreToCount(saved)
            }
        }

        override fun onBoundsChange(bounds: Rect) {
            outline().reset()
            // Radii pairs in top-left, top-right, bottom-right, bottom-left order: only the
            // top-right (12) and bottom-left (24) corners are rounded.
            outline().addRoundRect(
                0f,
                0f,
                bounds.width().toFloat(),
                bounds.height().toFloat(),
                floatArrayOf(
                    0f,
                    0f,
                    12f.toPxFromFloat().toFloat(),
                    12f.toPxFromFloat().toFloat(),
                    0f,
                    0f,
                    24f.toPxFromFloat().toFloat(),
                    24f.toPxFromFloat().toFloat(),
                ),
                android.graphics.Path.Direction.CW
            )

            // Grows the bounds by the shadow radius on every side, then shifts them by the shadow
            // offset so the blur fits. For example, bounds (0,0,100,40) with radius 8 and offsets
            // 2 and 4 give (-6,-4,110,52).
            val bufferRect = Rect(bounds).apply {
                inset(-ViewDimens.radius.toInt(), -ViewDimens.radius.toInt())
                offset(ViewDimens.margin.toInt(), ViewDimens.stroke.toInt())
            }

            clipPath().reset()
            // The clip's right edge is at the bounds' width and its top at 0, so no shadow shows
            // beyond the right edge or above the top. Its left edge and its bottom (the buffer
            // height) leave room for the shadow on the left and below.
            clipPath().addRoundRect(
                bufferRect.left.toFloat(),
                0f,
                bounds.width().toFloat(),
                bufferRect.height().toFloat(),
                floatArrayOf(
                    0f,
                    0f,
                    12f.toPxFromFloat().toFloat(),
                    12f.toPxFromFloat().toFloat(),
                    0f,
                    0f,
                    0f,
                    0f,
                ),
                android.graphics.Path.Direction.CW
            )

            setBufferRect(bufferRect)

            releaseBuffer()
        }

        private fun outline(): Path {
            return outlinePath.value
        }

        private fun clipPath(): android.graphics.Path {
            return clipPathHolder.value
        }

        private fun shadow(): Paint {
            return shadowPaint.value
        }
    }
}
