/*
 * Text view that outlines its text by drawing the layout twice per frame. The first pass uses the
 * stroke colour, thickened with a fill-and-stroke pass, and the second draws the normal text
 * colour and style on top. Drawing happens in an offscreen layer. If the custom passes throw, the
 * layer is cleared and the standard TextView drawing is used instead.
 */
package com.minovex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import happy.paint.coloring.color.number.R

open class StrokeTextView(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var strokeWidth: Float
    private var strokeColor: Int

    init {
        // Index 0 is read as the stroke colour and index 1 as the stroke width in pixels; both
        // default to 0, giving a transparent outline of zero width.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView)
        strokeWidth = ta.getDimension(1, 0f)
        strokeColor = ta.getColor(0, 0)
        ta.recycle()
        // Round joins keep the thickened outline from forming sharp spikes at the corners of
        // glyphs.
        paint.strokeJoin = Paint.Join.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        // draw into an offscreen layer so that the CLEAR fallback only wipes this view's pixels
        val layerId = canvas.saveLayer(null, null)
        try {
            // Centres the layout in the view; for example, a 200 px wide view with a 160 px layout
            // shifts the text 20 px, and padding and gravity are not applied here.
            val tx = (width - layout.width) / 2.0f
            val ty = (height - layout.height) / 2.0f
            val restoreId = canvas.save()
            canvas.translate(tx, ty)
            try {
                // The paint's own style and width are saved so the second pass draws the text
                // without the thickening.
                val style = paint.style
                val strokeWidth = paint.strokeWidth

                paint.color = strokeColor
                paint.style = Paint.Style.FILL_AND_STROKE
                paint.strokeWidth = this.strokeWidth
                layout.draw(canvas)

                paint.color = currentTextColor
                paint.style = style
                paint.strokeWidth = strokeWidth
                layout.draw(canvas)
            } finally {
                canvas.restoreToCount(restoreId)
            }
        } catch (e: Throwable) {
            try {
                // clear the layer and call super to draw the text
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                super.onDraw(canvas)
            } catch (e2: Throwable) {
                // The layer is popped before rethrowing so the canvas save stack stays balanced.
                canvas.restoreToCount(layerId)
                throw e2
            }
        }
        canvas.restoreToCount(layerId)
    }

}
