/*
 * Adds vertical gaps between rows of a vertical GridLayoutManager, based on the view types in
 * neighbouring rows. setSpacing stores gaps per pair of types, with null meaning the list edge,
 * and getItemOffsets uses the largest gap stored for the adjacent rows.
 */
package com.minovex.bussiness.common.uikit.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * The outer key is an item's view type and the inner key is the neighbouring row's type, or
     * null for the list edge; the value is the pixels on that side.
     */
    private val spacings = hashMapOf<Int, MutableMap<Int?, Int>>()

    private fun getSpacingMap(viewType: Int) = spacings.getOrPut(viewType) { hashMapOf() }
    private fun RecyclerView.Adapter<*>.collectViewTypes(
        layout: GridLayoutManager,
        layoutSpanSizeLookup: GridLayoutManager.SpanSizeLookup,
        position: Int,
        line: Int,
        offset: Int,
    ): Set<Int?> {
        val types = HashSet<Int?>()
        // Steps in the direction of offset, skipping items in the same row and collecting the
        // types of the adjacent row; it stops at the row after that one.
        var p = position + offset
        while (p in 0..itemCount - 1) {
            val span = layoutSpanSizeLookup.getSpanGroupIndex(p, layout.spanCount)
            if (span == line + offset) {
                types.add(getItemViewType(p))
            } else if (span != line) {
                return types
            }
            p += offset
        }
        // An empty set means the list ended before any adjacent row, so the null edge key is
        // looked up.
        return types.takeIf { it.isNotEmpty() } ?: hashSetOf(null)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val layout = parent.layoutManager as? GridLayoutManager ?: return
        if(layout.orientation != RecyclerView.VERTICAL) return
        val position = parent.getChildAdapterPosition(view)
        if (position != parent.getChildLayoutPosition(view)) return
        spacings[adapter.getItemViewType(position)]?.run {
            val layoutSpanSizeLookup = layout.spanSizeLookup
            val line = layoutSpanSizeLookup.getSpanGroupIndex(position, layout.spanCount)
            // For example, after setSpacing(A, 20, B), an A row above a B row gets bottom 10 and
            // the B row gets top 10, a 20 px gap; types with no entry count as 0.
            outRect.top = adapter.collectViewTypes(
                layout, layoutSpanSizeLookup,
                position, line, -1
            ).maxOf { this[it] ?: 0 }
            outRect.bottom = adapter.collectViewTypes(
                layout, layoutSpanSizeLookup,
                position, line, 1
            ).maxOf { this[it] ?: 0 }
        }
    }

    fun setSpacing(
        aboveViewType: Int?,
        space: Int,
        belowViewType: Int?
    ): GridSpacingItemDecoration {
        // A gap between two types is split in half across both sides; against the edge (null), the
        // one type takes the full space.
        aboveViewType?.let { getSpacingMap(it)[belowViewType] = space.takeIf { belowViewType == null } ?: (space / 2) }
        belowViewType?.let { getSpacingMap(it)[aboveViewType] = space.takeIf { aboveViewType == null } ?: (space / 2) }
        return this
    }
}
