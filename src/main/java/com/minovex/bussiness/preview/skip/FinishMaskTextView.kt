/*
 * Draws a slogan as separately placed glyphs and shows only the part that falls inside a slanted
 * band, so moving the band across the view reveals the text. setSlogan lays the text out with
 * StaticLayout and shrinks the size while it exceeds maxLines. It then records each code point's
 * width and baseline in glyphs, along with the overall content size that onMeasure applies.
 * onSizeChanged copies the TextView's size, color and typeface into paint and derives the band's
 * slant from the measured height. setLightParams moves the band and redraws.
 */
package com.minovex.bussiness.preview.skip

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View.MeasureSpec
import androidx.appcompat.widget.AppCompatTextView
import com.minovex.base.baseutils.MemoryUtil
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.common.ui.slogan.SloganStr
import com.minovex.bussiness.common.ui.slogan.SloganLine
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.tan

class FinishMaskTextView : AppCompatTextView {


    /**
     * Set by setSlogan and read by onMeasure, which forces the view to this size unless the parent
     * offers more room.
     */
    private var contentWidth = 0f
    private var contentHeight = 0f
    private var lineHeight = 0f
    /**
     * Counts shrink steps in setSlogan; it is never reset, so the text shrinks at most three times
     * over the view's life.
     */
    private var shrinkCount = 0
    /**
     * lightOffset is the band's width and lightX its left edge at the bottom of the view, both in
     * pixels and set through setLightParams.
     */
    private var lightOffset = 0
    /**
     * Horizontal shift of the band's edges from top to bottom; negative once onSizeChanged sets it
     * from tan(-30°).
     */
    private var lightSlope = 0f
    private var lightX = 0f

    /**
     * Laid-out slogan with one newline between lines; its code points feed addGlyph.
     */
    private var text = ""

    private val glyphs = mutableListOf<SloganStr>()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var clipPath = Path()
    private var alpha = 255



    /**
     * The refs carry the pen position across calls, so each code point continues where the last
     * one stopped. A newline adds no glyph but moves to the next baseline: with lineHeight 50 and
     * a font bottom of 10, the second baseline is 50 * 2 - 10 = 90.
     */
    private fun addGlyph(
        line: Ref.IntRef,
        startX: Ref.FloatRef,
        startY: Ref.FloatRef,
        codePoint: Int
    ) {
        var chars = Character.toChars(codePoint)
        var text = String(chars)
        val width = paint.measureText(text)
        // 换行
        if (text == "\n") {
            line.element++
            startX.element = 0f
            startY.element = lineHeight * (line.element + 1) - abs(paint.fontMetrics.bottom)
        } else {
            glyphs.add(SloganStr(text, width, startX.element, startY.element))
            startX.element += paint.measureText(text)
        }
    }


    private fun getGradientColorDistribution(): FloatArray {
        val element1 = 0f
        val element2 = 0.25f
        val element3 = 1 - element2
        val element4 = 1f
        return floatArrayOf(element1, element2, element3, element4)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {

        // Nothing can show while the band's top-right corner is at or left of x = 0.
        if (lightX + lightOffset <= 0) {
            return
        }
        canvas.save()
        clipPath.reset()
        // The clip is a parallelogram whose bottom edge sits |lightSlope| left of its top edge.
        // For a height of 100 the slope is about -57.7, so lightX 0 and offset 200 give a top from
        // 57.7 to 200 and a bottom from 0 to 142.3.
        clipPath.moveTo(
            lightX + abs(lightSlope),
            0f
        )
        clipPath.lineTo(lightX + lightOffset, 0f)
        clipPath.lineTo(lightX + lightOffset + lightSlope, height.toFloat())
        clipPath.lineTo(lightX, height.toFloat())
        clipPath.close()
        canvas.clipPath(clipPath)

        glyphs.forEach { glyph ->
            paint.alpha = alpha
            canvas.drawText(
                glyph.str,
                glyph.startX,
                glyph.startY,
                paint
            )
        }

        canvas.restore()

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specModeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val specModeHeight = MeasureSpec.getMode(heightMeasureSpec)
        val specWidthSize = MeasureSpec.getSize(widthMeasureSpec)
        val specHeightSize = MeasureSpec.getSize(heightMeasureSpec)
        // When neither mode is AT_MOST and both sizes exceed the content, the parent's spec is
        // kept; otherwise the view is measured at exactly contentWidth by contentHeight.
        if (specModeWidth != MeasureSpec.AT_MOST && specModeHeight != MeasureSpec.AT_MOST) {
            if (specWidthSize > contentWidth && specHeightSize > contentHeight) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            } else {
                super.onMeasure(
                    MeasureSpec.makeMeasureSpec(
                        contentWidth.toInt(),
                        MeasureSpec.EXACTLY
                    ), MeasureSpec.makeMeasureSpec(contentHeight.toInt(), MeasureSpec.EXACTLY)
                )
            }

        } else {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    contentWidth.toInt(),
                    MeasureSpec.EXACTLY
                ), MeasureSpec.makeMeasureSpec(contentHeight.toInt(), MeasureSpec.EXACTLY)
            )
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        paint.textSize = textSize
        paint.color = currentTextColor
        paint.textAlign = Paint.Align.LEFT
        paint.typeface = typeface
        alpha = Color.alpha(currentTextColor)
        paint.setShadowLayer(5f, 0f, 0f, currentTextColor)
        lightSlope = (measuredHeight * tan(Math.toRadians(-30.0))).toFloat()

    }


    fun setLightParams(offset: Int, x: Float) {
        this.lightOffset = offset
        this.lightX = x
        invalidate()
    }

    /**
     * maxLines of -1 means no limit; width is the wrap width handed to StaticLayout.
     */
    fun setSlogan(width: Int, text: CharSequence, maxLines: Int = -1) {
        val content = text.trim()
        val textLength = content.length
        // A copy of paint, so the layout measures with the same size used for drawing.
        val textPaint = TextPaint(paint)
        val builder = StaticLayout.Builder.obtain(content, 0, textLength, textPaint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (MemoryUtil.isLowDevice) {
                builder.setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
            } else {
                builder.setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED)
            }
        }

        val layout = builder.build()
        // Each retry cuts the size by 10% and lays out again; setTextSize also updates paint, so
        // the next copy measures smaller. Example: 40 px becomes 36, then 32.4, then 29.16 at
        // most.
        if (maxLines != -1 && layout.lineCount > maxLines && shrinkCount < 3) {
            shrinkCount++
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.9f)
            setSlogan(width, text, maxLines)
            return
        }

        // On a low-memory device the plain TextView path is used with alpha 0, and no glyphs are
        // built for onDraw.
        if (HomeActivity.isLowMemory) {
            gravity = gravity
            setAlpha(0f)
            setMaxLines(if (maxLines != -1) maxLines else Int.MAX_VALUE)
            ellipsize = TextUtils.TruncateAt.END
            setText(text)
            return
        }

        var maxW = 0f
        val result = ArrayList<SloganLine>()
        val contentBuilder = StringBuilder()
        var lines = layout.lineCount
        if (maxLines != -1) {
            lines = min(
                maxLines, lines
            )
        }
        // Only the first lines up to maxLines are kept; the widest sets the content width.
        for (i in 0 until lines) {
            val w = layout.getLineWidth(i)
            if (w > maxW) {
                maxW = w
            }
            val lineText = content.subSequence(
                layout.getLineStart(i),
                layout.getLineEnd(i)
            ).toString()
            result.add(
                SloganLine(
                    i,
                    lineText,
                    w,
                    lineHeight - abs(paint.fontMetrics.bottom)
                )
            )
            contentBuilder.append(lineText)
            // A line that already holds its own paragraph newline gets no extra one, so addGlyph
            // starts each new row once.
            if (i < layout.lineCount - 1 && !lineText.contains("\n")) {
                contentBuilder.append("\n")
            }


        }
        lineHeight = paint.fontMetrics.bottom - paint.fontMetrics.top

        // Falls back to the layout width when every kept line measures zero, then adds 10 px.
        this.contentWidth = (if (maxW == 0f) {
            layout.width.toFloat()
        } else {
            maxW
        }) + 10
        this.contentHeight = lineHeight * lines
        this.text = contentBuilder.toString()
        glyphs.clear()
        var line = Ref.IntRef()
        var startX = Ref.FloatRef()
        var startY = Ref.FloatRef()
        // The first baseline is one line height down, less the font's bottom extent, matching how
        // addGlyph places later lines.
        startY.element = lineHeight - abs(paint.fontMetrics.bottom)

        this.text.codePoints().forEach { i ->
            addGlyph(
                line,
                startX,
                startY,
                i
            )
        }
        requestLayout()

    }


    /**
     * Keeps paint and the draw alpha in step with the color set on the TextView.
     */
    override fun setTextColor(color: Int) {
        alpha = Color.alpha(color)
        paint.color = color
        super.setTextColor(color)
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        paint.textSize = textSize
    }


}
