/*
 * Base for renderers that draw a background across text lines. It gives subclasses top and bottom
 * y values for a line, with the layout's extra line spacing removed from the bottom. On the first
 * line the top padding is subtracted from the top, and on the last line the bottom padding is
 * subtracted from the bottom. Subclasses implement drawBackground and use these helpers.
 */
package div.render

import android.graphics.Canvas
import android.text.Layout
import divmodel.BackgroundSpec
import divmodel.BorderSpec

abstract class LineSpacingRenderer {
    // Line bottom without the extra spacing added by the layout; the last line is left as is.
    private fun computeSpacedBottom(layout: Layout, line: Int): Int {
        var desiredLineBottom = layout.getLineBottom(line)
        val isLastLine = line == layout.lineCount - 1

        var spacingAdd = layout.spacingAdd
        val spacingMult = layout.spacingMultiplier
        if (spacingAdd == 0f && spacingMult == 1f || isLastLine) {
            return desiredLineBottom
        }

        // Recovers the spacing added by the multiplier from the line height. Example: height 30,
        // spacingMult 1.5, spacingAdd 0 gives 30 - 30 / 1.5 = 10, so the bottom moves up 10px.
        if (spacingMult != 1f) {
            val spacing = getLineHeight(layout=layout, line=line).toFloat()
            spacingAdd = spacing - (spacing - spacingAdd) / spacingMult
        }
        desiredLineBottom = (desiredLineBottom - spacingAdd).toInt()
        return desiredLineBottom
    }

    abstract fun drawBackground(
        canvas: Canvas, layout: Layout, startLine:Int, endLine:Int, startOffset: Int, endOffset: Int, border: BorderSpec?, background:BackgroundSpec?
    ) : Unit

    protected fun getAdjustedBottom(layout: Layout, line:Int) :Int{
        val desiredLineBottom = computeSpacedBottom(layout, line)
        // The last line kept its spacing in computeSpacedBottom; here only the layout's bottom
        // padding is subtracted.
        return if (line == layout.lineCount - 1) {
            desiredLineBottom - layout.getBottomPadding()
        } else {
            desiredLineBottom
        }
    }

    protected fun getAdjustedTop(layout: Layout, line:Int) :Int{
        var desiredLineTop = layout.getLineTop(line)
        if (line == 0) {
            desiredLineTop -= layout.getTopPadding()
        }
        return desiredLineTop
    }

    private fun getLineHeight(layout: Layout, line:Int):Int {
        return layout.getLineTop(line + 1) - layout.getLineTop(line)
    }
}
