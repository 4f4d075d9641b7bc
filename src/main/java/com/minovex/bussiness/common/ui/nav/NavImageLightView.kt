/*
 * Draws a navigation icon from caller-supplied paths in a 32-unit viewport scaled to the view
 * width, with an optional red-dot bitmap at the top-right. setPaths stores the paths and recolors
 * both paints from the skin according to the selected state. setSelected repeats that with the
 * current paths. updateBlurMaskFilter gives the fill an outer blur as an animation progresses, and
 * show toggles the dot.
 */
package com.minovex.bussiness.common.ui.nav

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.withScale
import app.altevel.lazyNone
import app.skin.SkinManager
import happy.paint.coloring.color.number.R
import skin.SkinHelper

class NavImageLightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    init {
        clipToOutline = false
    }

    /**
     * Null until setPaths gets a non-empty list; later null or empty lists leave the previous
     * paths in place.
     */
    private var paths: List<Path>? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Keeps the skin color with its own alpha and is drawn over paint, whose alpha setPaths
     * overrides.
     */
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG)

    private val redPoint by lazyNone {
        context.run {
            BitmapFactory.decodeResource(resources, R.drawable.ic_red_point)
        }
    }

    private val redPointWidth by lazyNone { resources.getDimensionPixelSize(R.dimen.s8) }

    private var redPointVisible = false

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paths?.let {
            val s = scale
            canvas.withScale(s, s) {
                it.forEach { p ->
                    drawPath(p, paint)
                    drawPath(p, stroke)
                }
            }
        }
        // The dot is drawn outside withScale, in pixels, with its top at 0 and its left edge s8
        // pixels in from the right edge.
        if (redPointVisible) {
            // decodeResource can return null, and then no dot is drawn.
            redPoint?.let {
                canvas.drawBitmap(it, width.toFloat() - redPointWidth, 0f, null)
            }
        }
    }

    // Path data is drawn in a 32-unit wide viewport
    private var scale = 1f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        scale = w / 32f
    }

    fun setPaths(paths: List<Path>?) {
        if (paths.isNullOrEmpty()) {
            return
        }
        this.paths = paths

        if (isSelected) {
            val color = SkinHelper.instance.getSkinColor(R.color.text_main_01)
            paint.color = color
            stroke.color = color
            // Assigning paint.alpha after color replaces the color's alpha: light skins get 40% of
            // it (an opaque color gives 102); other skins keep it (alpha 0.8 gives 204).
            val alpha = Color.alpha(color) / 255f
            if (SkinManager.instance.isLight()) {
                paint.alpha = (alpha * 102f).toInt()
            } else {
                paint.alpha = (255 * alpha).toInt()
            }
        } else {
            // Only the unselected branch clears the blur, so a selected icon keeps whatever filter
            // updateBlurMaskFilter last set.
            paint.maskFilter = null
            val color = SkinHelper.instance.getSkinColor(R.color.text_03)
            paint.color = color
            stroke.color = color
            val alpha = Color.alpha(color) / 255f
            if (SkinManager.instance.isLight()) {
                paint.alpha = (alpha * 102f).toInt()
            } else {
                paint.alpha = (255 * alpha).toInt()
            }
        }
        invalidate()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Recolors for the new state with the current paths; before the first setPaths they are
        // null, so nothing changes.
        setPaths(paths)
    }

    fun show(isShow: Boolean) {
        redPointVisible = isShow
        invalidate()
    }

    private val lightWidth by lazyNone { resources.getDimensionPixelSize(R.dimen.s1).toFloat() }

    private var lastBlurPercent = 0

    /**
     * Repeated whole-percent values are skipped; the radius reaches the full s1 dimension at
     * progress 1, and progress 0 or below clears the filter.
     */
    fun updateBlurMaskFilter(animProgress: Float) {
        val percent = (100 * animProgress).toInt()
        if (lastBlurPercent == percent) return
        lastBlurPercent = percent
        val radius = animProgress * lightWidth
        val m = if (animProgress <= 0f) {
            null
        } else {
            BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER)
        }
        paint.maskFilter = m
        invalidate()
    }
}
