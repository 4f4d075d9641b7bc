/*
 * Collects background spans and paints them behind laid-out text. For each stored span, drawSpans
 * maps its start and end offsets to layout lines and x positions, then passes them to a
 * single-line or multi-line renderer along with the span's d() and c() values as border and
 * background. Spans must be added before drawSpans runs, containsSpan lets a caller skip adding a
 * matching span again, and clearSpans empties the list. The renderers are built lazily and reused
 * across calls.
 */
package div.render

import android.graphics.Canvas
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import com.yandex.div.core.util.text.DivBackgroundSpan
import expression.ExpressionResolver

class DivBackgroundSpanDrawer(val view: View, val resolver: ExpressionResolver) {
    // Renderers are created on first use.
    private val singleLineRenderer : Lazy<SingleLineRenderer> = lazy {SingleLineRenderer(view, resolver) }
    private val multiLineRenderer : Lazy<MultiLineRenderer> = lazy {MultiLineRenderer(view, resolver) }

    /**
     * Draw order follows insertion order, so later spans paint over earlier ones; addSpan accepts
     * duplicates.
     */
    private var spans : ArrayList<DivBackgroundSpan> = ArrayList()

    fun addSpan(span: DivBackgroundSpan): Boolean {
        return spans.add(span)
    }

    fun drawSpans(canvas: Canvas, text: Spanned, layout: Layout) {
        for (backgroundSpan in spans) {
            val start: Int = text.getSpanStart(backgroundSpan)
            val end: Int = text.getSpanEnd(backgroundSpan)
            val startLine = layout.getLineForOffset(start)
            val endLine = layout.getLineForOffset(end)
            // The x coordinates are truncated to Int before being passed to the renderer.
            val startOffset = layout.getPrimaryHorizontal(start).toInt()
            val endOffset = layout.getPrimaryHorizontal(end).toInt()

            val renderer = if (startLine == endLine) {getSingleLineRenderer()} else {getMultiLineRenderer()}
            renderer.drawBackground(
                canvas,
                layout,
                startLine = startLine,
                endLine = endLine,
                startOffset = startOffset,
                endOffset = endOffset,
                backgroundSpan.d(),
                backgroundSpan.c()
            )
        }
    }

    fun containsSpan(
        spannable: SpannableStringBuilder,
        backgroundSpan: DivBackgroundSpan,
        start: Int,
        end: Int
    ): Boolean {
        // Ranges are read from the given spannable, not from the text used in drawSpans; the first
        // match returns true.
        for (existingSpan in spans) {
            // A span matches when its border, background and range are the same.
            if (!(existingSpan.d() == backgroundSpan.d()
                        && existingSpan.c() == backgroundSpan.c()
                        && end == spannable.getSpanEnd(existingSpan)
                        && start == spannable.getSpanStart(existingSpan))
            ) {
                continue
            } else {
                return true
            }
        }
        return false
    }

    private fun getMultiLineRenderer():LineSpacingRenderer{
        return multiLineRenderer.value
    }

    private fun getSingleLineRenderer():LineSpacingRenderer{
        return singleLineRenderer.value
    }

    fun hasSpans():Boolean{
        return spans.isNotEmpty()
    }

    fun clearSpans(){
        spans.clear()
    }
}
