/*
 * Builds one GradientDrawable when the helper is constructed and sets it as the given view's
 * background. The drawable takes its fill color list, corner radius, stroke width and stroke color
 * from the IShapeView attributes.
 */
package com.minovex.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View
import happy.paint.coloring.color.number.R

class ShapeHelper(context: Context, attrs: AttributeSet?, view: View) {

    private val drawable = GradientDrawable()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.IShapeView).apply {
            drawable.setColor(getColorStateList(5))
            drawable.cornerRadius = getDimension(0, 0F)
            drawable.setStroke(getDimensionPixelSize(7, 0), getColor(6, Color.TRANSPARENT))
            recycle()
        }

        // The existing background is kept only in the layout editor, where it sits beneath the
        // shape; otherwise the shape replaces it.
        if (view.isInEditMode && view.background != null) {
            view.background = LayerDrawable(arrayOf(view.background, drawable))
        } else {
            view.background = drawable
        }
    }
}
