/*
 * Draws the text twice for each layout pass, first as a white outline and then as the fill. The
 * first pass uses a thick white stroke and a soft drop shadow; the second uses the view's current
 * text color and a thin stroke. The second pass covers the first, so only a white rim shows.
 */
package com.minovex.bussiness.color.effect.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.util.AttributeSet
import app.altevel.toPxFromFloat
import com.minovex.widget.ZCTextView

open class DrawStuckIncentiveEffectText(
    context: Context,
    attrs: AttributeSet? = null
) : ZCTextView(context, attrs) {

    init {
        paint.strokeJoin = Paint.Join.ROUND
        paint.style = Paint.Style.FILL_AND_STROKE
    }

    override fun drawByLayout(layout: Layout, canvas: Canvas) {
        paint.color = 0xffffffff.toInt()
        paint.strokeWidth = 6.4980f.toPxFromFloat()
        paint.setShadowLayer(1.8f.toPxFromFloat(), 0f, 0.7f.toPxFromFloat(), 0x47000000)
        layout.draw(canvas)

        paint.color = currentTextColor
        paint.strokeWidth = 0.4332f.toPxFromFloat()
        // Clearing the shadow keeps the fill pass from casting a second shadow over the outline.
        paint.clearShadowLayer()
        layout.draw(canvas)
    }

}
