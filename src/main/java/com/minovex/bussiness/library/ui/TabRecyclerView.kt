/*
 * Horizontal tab strip that shows LibraryTabItem entries through its own adapter and a
 * fixed-duration StartLayoutManager, and scrolls so that a neighbour of the chosen tab comes into
 * view. When CategoryGuide.isAbTestEnabled() is true, it draws in a software layer and, after its
 * children, masks the right edge with a black-to-transparent gradient, so the last fadeWidth
 * pixels fade out. initData replaces the items. scrollNext records the chosen tab in lastPosition,
 * and scrollCurrPos later jumps back to it.
 */
package com.minovex.bussiness.library.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.category.ui.CategoryGuide
import app.altevel.lazyNone
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import happy.paint.coloring.color.number.R
import logging.AppLogger

class TabRecyclerView : RecyclerView {
    /**
     * DST_IN keeps drawn pixels only in proportion to this paint's shader alpha, so drawing mRect
     * with it fades the tabs under the transparent end.
     */
    private val mPaint by lazyNone {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }
    }
    private val mRect: Rect by lazyNone { Rect() }
    private val mAdapter by lazy {
        ItemAdapter<LibraryTabItem>(context, ArrayList())
    }
    private val mLayoutManager by lazy {
        StartLayoutManager(context, HORIZONTAL, false)
    }
    /**
     * Width of the fade band in pixels; it stays 0 unless the flag was on at construction.
     */
    private var fadeWidth: Int = 0
    /**
     * Last tab passed to scrollNext; it tells forward from backward moves.
     */
    private var lastPosition = 0

    constructor(context: Context) : super(context, null) {
        // The software layer and fadeWidth are set only if the flag is on at this moment; draw and
        // onSizeChanged read the flag again.
        if (CategoryGuide.isAbTestEnabled()) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            fadeWidth = context.resources.getDimensionPixelSize(R.dimen.s40)
        }
        adapter = mAdapter
        layoutManager = mLayoutManager
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (CategoryGuide.isAbTestEnabled()) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            fadeWidth = context.resources.getDimensionPixelSize(R.dimen.s40)
        }
        adapter = mAdapter
        layoutManager = mLayoutManager

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (CategoryGuide.isAbTestEnabled()) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            fadeWidth = context.resources.getDimensionPixelSize(R.dimen.s40)
        }
        adapter = mAdapter
        layoutManager = mLayoutManager

    }

    /**
     * 通过反射把 mTouchSlop 改为 10
     */
    @SuppressLint("DiscouragedPrivateApi", "PrivateApi")
    fun changeViewTouchSlop() {
        // Sets RecyclerView's private mTouchSlop to 10 px by reflection. If the field lookup or
        // write throws, the error is only logged and the default slop stays.
        try {
            val field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            field.isAccessible = true
            field.set(this, 10)
        } catch (e: Exception) {
            AppLogger.error("LibCoordinatorLayout_tab", "changeViewTouchSlop")
        }

    }


    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (CategoryGuide.isAbTestEnabled()) {
            // Runs after the children are drawn, so the mask covers every tab.
            canvas.drawRect(mRect, mPaint)
        }
    }

    fun initData(list: List<LibraryTabItem>) {
        // Replaces all items; lastPosition is left unchanged.
        mAdapter.getItems().clear()
        mAdapter.addAll(list)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (CategoryGuide.isAbTestEnabled()) {
            // Example: with w = 1000 and fadeWidth = 120, the gradient runs from opaque at x = 880
            // to transparent at 1000, and CLAMP keeps everything left of 880 opaque.
            val layerEnd = w - fadeWidth
            mRect.set(0, 0, w, h)
            mPaint.shader = LinearGradient(layerEnd.toFloat(), 0F, w.toFloat(), 0F, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP)
        }
    }

    private fun scrollToLastPosition(view: RecyclerView) {
        view.scrollToPosition(lastPosition)
    }

    fun scrollCurrPos() {
        runCatching {
            // Posted so the jump runs after pending layout; runCatching only guards the post call.
            post(Runnable { scrollToLastPosition(this) })
        }
    }

    /**
     * Example with five items and lastPosition 2: pos 3 gives scrollPos 4, pos 4 is clamped to 4,
     * and pos 2 or 1 gives 1 or 0.
     */
    fun scrollNext(pos: Int, needAnim: Boolean = true) {
        // 处理边界问题
        var scrollPos = 0
        runCatching {
            // Moving forward targets the next tab and moving back the previous one, so a neighbour
            // stays in view; the target is clamped between 0 and the last item index.
            scrollPos = if (pos > lastPosition) {
                (pos + 1).coerceAtMost(mAdapter.getItems().size - 1).coerceAtLeast(0)
            } else {
                (pos - 1).coerceAtLeast(0)
            }
            // Stores pos, not scrollPos, and only when the computation above did not throw.
            lastPosition = pos
        }.onFailure {
            // If the computation throws, the target falls back to pos itself.
            scrollPos = pos
        }
        if (needAnim) {
            // Jumping to pos first keeps the following smooth scroll short; posting it lets that
            // jump lay out first.
            scrollToPosition(pos)
            post(Runnable { smoothScrollToPosition(scrollPos) })
        } else {

            // Without animation, it jumps straight to the neighbour target.
            scrollToPosition(scrollPos)
        }
    }
}
