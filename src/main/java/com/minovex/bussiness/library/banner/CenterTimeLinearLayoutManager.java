/*
 * A LinearLayoutManager whose smooth scrolls use a scroller that centers the target view and takes
 * a fixed 350 ms for any distance. Any exception from the superclass layout pass is caught and
 * printed rather than thrown.
 */
package com.minovex.bussiness.library.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class CenterTimeLinearLayoutManager extends LinearLayoutManager {
    /**
     * The duration in milliseconds is read by CenterSmoothScroller through scrollDurationOf.
     */
    private int scrollDuration = 350;

    public CenterTimeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Each call creates a new scroller targeting the given position, using the RecyclerView's
        // context.
        RecyclerView.SmoothScroller smoothScroller = new CenterTimeLinearLayoutManager.CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        this.startSmoothScroll(smoothScroller);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // A failing layout pass leaves the children as they were instead of raising an
            // exception to the caller.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public CenterTimeLinearLayoutManager(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static final int scrollDurationOf(CenterTimeLinearLayoutManager manager) {
        return manager.scrollDuration;
    }

    public final class CenterSmoothScroller extends LinearSmoothScroller {

        // Offset that puts the view's center on the box's center.
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // snapPreference is ignored. For example, a box of 0..1000 and a view of 100..300 give
            // 500 - 200 = 300, which moves the view's center from 200 to 500.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // dx is ignored, so every distance gets the same 350 ms duration.
            return CenterTimeLinearLayoutManager.scrollDurationOf(CenterTimeLinearLayoutManager.this);
        }

        public CenterSmoothScroller(Context context) {
            super(context);
        }
    }
}
