/*
 * Makes a grid smooth-scroll so that the target item settles a fixed dimension below the list's
 * start edge. smoothScrollToPosition starts a scroller aimed at the position. Once the scroller
 * finds the target view, calculateDtToFit aligns the view's start with the box start plus that
 * offset and ignores the snap preference.
 */
package com.minovex.bussiness.library.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.minovex.App
import app.core.MainApplication
import happy.paint.coloring.color.number.R

class StartTopLayoutManager : GridLayoutManager {
    private var smoothScrollDuration = 200
    constructor(context: Context?, spanCount: Int) : super(context, spanCount)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // Uses the application instance as context; recyclerView and state are not used.
        val linearSmoothScroller = OffsetSmoothScroller(MainApplication.instance, smoothScrollDuration)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    private class OffsetSmoothScroller(context: Context?, private val duration: Int) : LinearSmoothScroller(context) {


        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Example: if the box starts at 0, the view at 500 and s120 resolves to 300 px, dt is
            // 0 - 500 + 300 = -200, so the view moves 200 px toward the start and rests 300 px
            // from it.
            return boxStart - viewStart+ App.instance().resources.getDimensionPixelOffset(R.dimen.s120)
        }
    }
}
