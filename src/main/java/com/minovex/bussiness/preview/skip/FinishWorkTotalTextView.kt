/*
 * Draws one line of text as three stacked layers: an outline copy stroked in the skin's primary
 * color, a white fill copy, and this view's own text painted with a diagonal gradient. The two
 * helper text views are not added to any parent; this view forwards size, gravity, typeface, line
 * limits and layout params to them, measures and lays them out next to itself, and draws them onto
 * its own canvas before its own text. Text set through setMyText reaches all three layers.
 */
package com.minovex.bussiness.preview.skip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import anim.getSkinColor
import happy.paint.coloring.color.number.R
import app.altevel.lazyNone
import app.altevel.toPxFloat
import app.skin.SkinManager

class FinishWorkTotalTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle) {

    private val primaryColor: Int = getSkinColor(R.color.primary_01)
    /**
     * Stays 0, fully transparent, so the gradient fades in from nothing toward endColor.
     */
    private var gradientStartColor: Int = 0
    /**
     * Primary color with its alpha replaced by 0x33, so 0xFF3366CC becomes 0x333366CC; used as the
     * gradient's end color.
     */
    private val endColor by lazyNone { primaryColor and 0x00ffffff or 0x33000000 }

    private var strokeWidth = 1F
    private var strokeColor: Int = Color.WHITE
    private var outlineView: AppCompatTextView? = null
    private var fillView: AppCompatTextView? = null

    /**
     * Runs after the superclass constructor, whose calls into the overridden setters happen while
     * both helper views are still null; that is why every helper access is null-safe and why
     * textSize and gravity are copied here.
     */
    init {
        outlineView = AppCompatTextView(context, attrs, defStyle)
        outlineView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        outlineView?.gravity = gravity
        outlineView?.setShadowLayer(10F, 0F, 0.5F, primaryColor)
        fillView = AppCompatTextView(context, attrs, defStyle)
        fillView?.setTextColor(Color.WHITE)
        fillView?.gravity = gravity
        val skinManager = SkinManager.instance
        // Only dark skins get the soft black shadow under the white fill.
        if (!skinManager.isLight()) {
            fillView?.setShadowLayer(5F, 0F, 0.5F, Color.parseColor("#7f000000"))
        }
        setStrokeWidth(toPxFloat(1))
        setFontFamily(ResourcesCompat.getFont(context, R.font.nunito_bold700))
        setStrokeColor(primaryColor)
        maxLines = 1
    }

    /**
     * The order sets the stacking: outline at the back, white fill over it, and the gradient text
     * from super on top.
     */
    override fun onDraw(canvas: Canvas) {
        outlineView?.draw(canvas)
        fillView?.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        outlineView?.layout(left, top, right, bottom)
        fillView?.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (outlineView?.text != text) {
            outlineView?.text = text
            postInvalidate()
        }
        // The outline layer and this view get extra room for half the stroke width
        val delta = (strokeWidth / 2).toInt()
        // Adding delta to a MeasureSpec grows its size part: with a 3px stroke, delta is 1, so a
        // 200px spec becomes 201px.
        outlineView?.measure(widthMeasureSpec + delta, heightMeasureSpec + delta)
        fillView?.measure(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec + delta, heightMeasureSpec + delta)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Runs from the top-left to the bottom-right corner and is rebuilt on each size change; it
        // shades only this view's own text.
        val shader = LinearGradient(0F, 0F, w.toFloat(), h.toFloat(),
            gradientStartColor, endColor, Shader.TileMode.REPEAT)
        paint?.shader = shader
    }

    fun setFontFamily(type: Typeface?) {
        if (type == null) return
        outlineView?.paint?.typeface = type
        fillView?.paint?.typeface = type
        paint.typeface = type
        invalidate()
    }

    override fun setGravity(gravity: Int) {
        super.setGravity(gravity)
        outlineView?.gravity = gravity
        fillView?.gravity = gravity
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        outlineView?.layoutParams = params
        fillView?.layoutParams = params
    }

    override fun setMaxLines(maxLines: Int) {
        super.setMaxLines(maxLines)
        outlineView?.maxLines = maxLines
        fillView?.maxLines = maxLines
    }

    fun setMyText(text: CharSequence) {
        outlineView?.text = text
        fillView?.text = text
        super.setText(text)
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color;
        outlineView?.setTextColor(color)
    }

    fun setStrokeWidth(width: Float) {
        strokeWidth = width
        outlineView?.paint?.apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = width
        }
        // A new layout is needed because onMeasure pads by half of this width.
        requestLayout()
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        outlineView?.setTextSize(unit, size)
        fillView?.setTextSize(unit, size)
    }
}
