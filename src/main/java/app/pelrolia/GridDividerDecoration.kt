/*
 * Draws white dividers between the cells of a RecyclerView laid out by GridLayoutManager.
 * getItemOffsets reserves space around each item based on its adapter position. onDraw then paints
 * white rectangles over those gaps for each visible child. Both methods must agree on which edges
 * get a full dividerSize and which get half. Other layout managers get no offsets and no drawing.
 */
package app.pelrolia

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import happy.paint.coloring.color.number.R

class GridDividerDecoration(private val context: Context, val dividerSize: Int) : RecyclerView.ItemDecoration() {
    private val dividerPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.white)
        style = Paint.Style.FILL
    }

    /**
     * Integer division: a dividerSize of 5 gives 2, so two neighbouring halves leave a 4-pixel
     * gap.
     */
    val halfDividerSize by lazy {
        dividerSize / 2
    }

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            // Rows and columns come straight from the position, so every item is assumed to take
            // one span.
            val isFirstRow = itemPosition < spanCount
            val isFirstColumn = itemPosition % spanCount == 0

            if (isFirstColumn) {
                // With dividerSize 10 and two spans, position 0 gets (10, 10, 5, 10) and position
                // 3 gets (5, 0, 10, 10); the two halves meet to form a full gap between the
                // columns.
                outRect.set(dividerSize, if (isFirstRow) dividerSize else 0, halfDividerSize, dividerSize)
            } else {
                outRect.set(halfDividerSize, if (isFirstRow) dividerSize else 0, dividerSize, dividerSize)
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val spanCount = layoutManager.spanCount
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val isFirstRow = position < spanCount

            val column = position % spanCount
            if (isFirstRow) {
                // Top strip for the first row only, reaching dividerSize past the left edge to
                // fill the corner.
                canvas.drawRect(
                        (child.left.toFloat()) - dividerSize,
                        (child.top - dividerSize).toFloat(),
                        child.right.toFloat(),
                        child.top.toFloat(),
                        dividerPaint
                )
            }

            // The left strip matches the reserved offset: half inside the grid and full on the
            // outer column.
            if (column > 0) {
                canvas.drawRect(
                        (child.left - halfDividerSize).toFloat(),
                        child.top.toFloat(),
                        child.left.toFloat(),
                        child.bottom.toFloat() + dividerSize,
                        dividerPaint
                )
            } else {
                canvas.drawRect(
                        (child.left - dividerSize).toFloat(),
                        child.top.toFloat(),
                        child.left.toFloat(),
                        child.bottom.toFloat() + dividerSize,
                        dividerPaint
                )
            }

            if (column > 0) {
                canvas.drawRect(
                        child.right.toFloat(),
                        (child.top - dividerSize).toFloat(),
                        (child.right + dividerSize).toFloat(),
                        child.bottom.toFloat() + dividerSize,
                        dividerPaint
                )
            } else {
                // The last visible child in the first column has no neighbour to draw the other
                // half of the gap, so it fills the full width itself.
                val dis = if (parent.childCount - 1 == i) dividerSize else halfDividerSize
                canvas.drawRect(
                        child.right.toFloat(),
                        (child.top - dividerSize).toFloat(),
                        (child.right + dis).toFloat(),
                        child.bottom.toFloat() + dividerSize,
                        dividerPaint
                )
            }

            // Every child gets a bottom strip, matching the dividerSize bottom offset reserved for
            // each item.
            canvas.drawRect(
                    (child.left - dividerSize).toFloat(),
                    child.bottom.toFloat(),
                    child.right.toFloat(),
                    (child.bottom + dividerSize).toFloat(),
                    dividerPaint
            )
        }
    }
}
