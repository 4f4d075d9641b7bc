/*
 * Draws an eye icon from vector path data: one path for the open state and five for the closed
 * state, each list held once in the companion object. setSwitchState stores the state and calls
 * resetPaths, which picks the list and, only while the view is visible, recolors the paints from
 * the current skin. Making the view visible runs resetPaths again. onDraw scales the 12-unit path
 * coordinates to the view width. When hasLight is set, each path is first drawn with a glow paint
 * whose outer blur grows with the progress passed to updateBlurMaskFilter.
 */
package com.minovex.bussiness.common.ui.nav

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.PathParser
import androidx.core.graphics.withScale
import app.altevel.lazyNone
import app.skin.SkinManager
import happy.paint.coloring.color.number.R
import skin.SkinHelper

class NavEyeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    init {
        // Outline clipping stays off, so the outer blur drawn with lightPaint is not cut to the
        // view's outline.
        clipToOutline = false
    }

    /**
     * Only resetPaths reads this, so assigning it directly changes nothing on screen until
     * resetPaths or setSwitchState runs.
     */
    var isOpen: Boolean = false

    /**
     * Null until resetPaths first runs, and onDraw draws nothing while it is null; it points at
     * the companion lists, so every instance shares the same Path objects.
     */
    private var paths: List<Path>? = null

    /**
     * Must be true before resetPaint for lightPaint to get a color, and before
     * updateBlurMaskFilter, which returns at once while it is false.
     */
    var hasLight = false
        get() = field
        set(value) {
            field = value
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val lightPaint by lazyNone { Paint(Paint.ANTI_ALIAS_FLAG) }

    /**
     * Largest blur radius, half of the s1 dimension in pixels; for example, s1 = 4px at progress
     * 0.5 gives radius 1px.
     */
    private val lightWidth by lazyNone { resources.getDimensionPixelSize(R.dimen.s1) / 2f }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (visibility != VISIBLE) {
            return
        }
        paths?.let {
            val s = scale

            canvas.withScale(s, s) {
                it.forEach { p ->
                    if (hasLight) {
                        drawPath(p, lightPaint)
                    }
                    drawPath(p, paint)
                }
            }
        }
    }

    // Path data is drawn in a 12-unit wide viewport
    private var scale = 1f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Maps the viewport to the width, e.g. w = 48 gives scale 4, so x = 12 lands on the right
        // edge; height uses the same factor, so the path keeps its proportions.
        scale = w / 12f
    }

    fun resetPaint() {
        val color = SkinHelper.instance.getSkinColor(R.color.text_main_01)
        // Setting alpha to 153 (60%) replaces the skin color's own alpha for the fill.
        paint.color = ColorUtils.setAlphaComponent(color, 153)
        if (hasLight) {
            // Light skins get a glow at alpha 178 (about 70%); other skins use the skin color
            // unchanged, alpha included.
            val light = if (SkinManager.instance.isLight()) {
                ColorUtils.setAlphaComponent(color, 178)
            } else {
                color
            }
            lightPaint.color = light
        }
        invalidate()
    }

    private var lastBlurPercent = 0

    fun updateBlurMaskFilter(animProgress: Float) {
        if (!hasLight) return
        // Progress is rounded down to whole percents and repeats return early, e.g. 0.503 and
        // 0.507 both give 50, so animation frames within the same percent reuse the existing
        // filter.
        val percent = (100 * animProgress).toInt()
        if (lastBlurPercent == percent) return
        lastBlurPercent = percent
        val radius = animProgress * lightWidth
        // Zero or negative progress removes the filter instead of building one with a non-positive
        // radius.
        val m = if (animProgress <= 0f) {
            null
        } else {
            BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER)
        }
        lightPaint.maskFilter = m
        invalidate()
    }

    fun resetPaths() {
        paths = if (isOpen) {
            openEyePaths
        } else {
            closedEyePaths
        }
        // The path list is always swapped, but colors refresh only for a visible view;
        // setVisibility(VISIBLE) runs this again, so colors catch up when the view is shown.
        if (visibility != VISIBLE) {
            return
        }
        resetPaint()
        invalidate()
    }

    fun setSwitchState(isOpen: Boolean) {
        this.isOpen = isOpen
        resetPaths()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            resetPaths()
        }
    }

    companion object {
        val openEyePaths: ArrayList<Path> by lazyNone {
            arrayListOf(
                PathParser.createPathFromPathData(
                    "M6,2C8.464,2 10.547,3.619 11." +
                            "248,5.85C11.279,5.948 11.279,6.052 11.248,6." +
                            "15C10.547,8.381 8.464,10 6,10C3.094,10 0.892,7." +
                            "77 0.542,5C1.59,6.59 3.379,9 6,9C7.959,9 9.62" +
                            "6,7.748 10.244,6C9.626,4.252 7.959,3 6,3C4.628," +
                            "3 3.4,3.613 2.574,4.583C2.209,5.061 1.122,4.914" +
                            " 1.539,4.302C2.525,2.857 4.26,2 6,2ZM7,6C7,5.448" +
                            " 6.552,5 6,5C5.448,5 5,5.448 5,6C5,6.552 5.448,7" +
                            " 6,7C6.552,7 7,6.552 7,6ZM8,6C8,7.105 7." +
                            "105,8 6,8C4.896,8 4,7.105 4,6C4,4.895 4.896,4" +
                            " 6,4C7.105,4 8,4.895 8,6Z"
                )
            )
        }

        val closedEyePaths: ArrayList<Path> by lazyNone {
            arrayListOf(
                PathParser.createPathFromPathData(
                    "M6,2C8.463,2 10.547,3.62 11.248,5.851C11.278,5.948 11.278,6.053 11.248,6.151C11.024,6.862 10.658,7.51 10.186,8.065C9.881,8.449 9.18,7.679 9.475,7.354C9.804,6.954 10.068,6.498 10.244,6C9.626,4.252 7.958,3 6,3C5.725,3 5.456,3.026 5.195,3.073C4.755,3.215 3.901,2.379 4.372,2.25C4.898,2.087 5.448,2 6,2Z"
                ),
                PathParser.createPathFromPathData(
                    "M1.854,1.147C1.172,0.465 0.903,1.61 1.205,1.912L2.526,3.233L3.239,3.946L4.277,4.984L5.035,5.742L6.258,6.965L7.016,7.723L7.882,8.588L8.626,9.333L10.456,11.163C10.606,10.683 10.518,9.795 9.923,9.216L1.854,1.147Z"
                ),
                PathParser.createPathFromPathData(
                    "M6,8C6.371,8 6.718,7.899 7.016,7.723L6.258,6.965C6.176,6.987 6.089,7 6,7C5.448,7 5,6.552 5,6C5,5.911 5.013,5.824 5.035,5.742L4.277,4.984C4.101,5.282 4,5.629 4,6C4,7.105 4.896,8 6,8Z"
                ),
                PathParser.createPathFromPathData(
                    "M6,10C6.951,10 7.845,9.757 8.626,9.333L7.882,8.588C7.309,8.852 6.672,9 6,9C3.379,9 1.59,6.59 0.542,5C0.892,7.77 3.094,10 6,10Z"
                ),
                PathParser.createPathFromPathData(
                    "M2.574,4.583C2.773,4.348 2.997,4.135 3.239,3.946L2.526,3.233C2.149,3.539 1.815,3.898 1.539,4.302C1.122,4.914 2.209,5.061 2.574,4.583Z"
                )
            )
        }
    }
}
