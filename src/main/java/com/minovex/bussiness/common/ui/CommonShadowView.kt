/*
 * Paints a blurred rounded-rectangle shadow into an offscreen bitmap and copies it onto the view's
 * canvas. setArgs supplies margin, offset, blur, corner radius and alpha. onDraw derives a rect
 * from these values and the view size, and rebuilds the bitmap only when that rect or a parameter
 * changes.
 */
package com.minovex.bussiness.common.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.toColorInt
import java.util.HashMap

class CommonShadowView : View {
    private var blurMaskFilter: BlurMaskFilter? = null
    private lateinit var paint: Paint
    private var blurRadius = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    private var roundRadius = 0f
    private var marginSize = 0f
    /**
     * Translucent black by default, until setArgs derives a new alpha from a percentage.
     */
    private var shadowColor = "#14000000".toColorInt()
    private val cachedMap = HashMap<String, Bitmap>()

    companion object {
        // Shared by every instance and used only to copy the cached bitmap, so it carries no
        // colour or filter.
        private var normalPaint = Paint()
    }


    constructor(context: Context?) : super(context) {
        initPaint()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initPaint()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPaint()
    }

    private fun initPaint() {
        paint = Paint()
        paint.color = shadowColor
        paint.isAntiAlias = true
    }

    /**
     * A radius of zero or less clears the mask filter, giving a sharp-edged rectangle.
     */
    private fun setBlurRadius(blurRadius: Float) {
        this.blurRadius = blurRadius
        blurMaskFilter = if (blurRadius > 0f) {
            BlurMaskFilter(
                this.blurRadius,
                BlurMaskFilter.Blur.NORMAL
            )
        } else {
            null
        }
        paint.maskFilter = blurMaskFilter
    }

    override fun onDraw(canvas: Canvas) {
        // The rect is inset by marginSize on every side and then moved by the offsets; a 100x100
        // view with margin 10 and offsetY 4 draws from 10,14 to 90,94.
        val left = marginSize + offsetX
        val top = marginSize + offsetY
        val right = width - marginSize + offsetX
        val bottom = height - marginSize + offsetY
        val key = "" + left + top + right + bottom + roundRadius + shadowColor + blurRadius
        // Each view keeps only the bitmap of its current key, which combines the rect, corner
        // radius, colour and blur radius. A zero-sized view creates no bitmap and draws nothing.
        if (!cachedMap.containsKey(key) && width > 0 && height > 0) {
            val bitmap = Bitmap.createBitmap(
                width, height,
                Bitmap.Config.ARGB_8888 // 重点在 Config 的不同，主要是透明度
            )
            val canvas = Canvas(bitmap)
            paint.maskFilter = blurMaskFilter
            canvas.drawRoundRect(left, top, right, bottom, roundRadius, roundRadius, paint)
            cachedMap.clear()
            cachedMap[key] = bitmap
        }
        val cachedBitmap = cachedMap[key]
        cachedBitmap?.let {
            // Drawn at 0,0 because the bitmap is created at the view's own width and height.
            canvas.drawBitmap(it, 0f, 0f, normalPaint)
        }

    }

    /**
     * Only updates fields and the paint, with no invalidate call here, so the new values show on
     * the next draw.
     */
    fun setArgs(
        marginSize: Float,
        offsetX: Float,
        offsetY: Float,
        blurRadius: Float,
        roundRadius: Float,
        alphaPercent: Int
    ) {
        setBlurRadius(blurRadius)
        this.marginSize = marginSize
        this.offsetX = offsetX
        this.offsetY = offsetY
        // alpha byte padded to two hex digits so the colour string stays "#AARRGGBB"
        shadowColor = "#${Integer.toHexString((alphaPercent * 255 / 100.0).toInt()).padStart(2, '0')}000000".toColorInt()
        // Worked example: alphaPercent 50 gives 127.5, truncated to 127, hex 7f, colour #7f000000;
        // 100 gives ff and 0 gives 00.
        paint.color = shadowColor
        this.roundRadius = roundRadius
    }
}
