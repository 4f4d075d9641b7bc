/*
 * A FrameLayout that clips its children to a rounded rectangle whose corner radius comes from a
 * layout attribute. The clip path is rebuilt from the view's size on every size change and used in
 * dispatchDraw. A radius of zero or less means no path is kept and drawing is unclipped.
 */
package com.minovex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import happy.paint.coloring.color.number.R

class CornerClipFrameLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private var cornerRadius = 0f

    private var clipPath: Path? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CornerClipFrameLayout, 0, 0).apply {
            // Reads styleable index 0 and defaults to 0, which disables clipping.
            cornerRadius = getDimension(0, 0f)
            recycle()
        }
    }

    private fun updateClipPath() {
        // Reuses a single Path across size changes. Before the first size change the path is null,
        // so children draw unclipped.
        clipPath = if (cornerRadius > 0f) {
            if (clipPath == null) {
                clipPath = Path()
            }
            clipPath!!.reset()
            clipPath!!.addRoundRect(
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
            )
            clipPath
        } else {
            null
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Only children are clipped, because dispatchDraw runs after the view's own background has
        // been drawn.
        clipPath?.let {
            val saved = canvas.save()
            canvas.clipPath(it)
            try {
                super.dispatchDraw(canvas)
            } finally {
                // Restores in finally so the clip does not leak onto the canvas if a child's draw
                // throws.
                canvas.restoreToCount(saved)
            }
        } ?: kotlin.run {
            super.dispatchDraw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The path depends on width and height, so it must be rebuilt whenever the size changes.
        updateClipPath()
    }
}
