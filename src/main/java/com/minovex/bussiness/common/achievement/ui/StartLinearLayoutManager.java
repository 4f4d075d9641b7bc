/*
 * Linear layout manager whose smooth scrolls to a position use a BaseSmoothScroller subclass with
 * one fixed configuration instead of the default scroller.
 */
package com.minovex.bussiness.common.achievement.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.base.BaseApp;
import com.minovex.bussiness.common.uikit.BaseSmoothScroller;

public final class StartLinearLayoutManager extends LinearLayoutManager {


    public StartLinearLayoutManager(Context context) {
        super(context);
    }

    public StartLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public StartLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller per call, as a SmoothScroller runs only once; it is built with the
        // application context from BaseApp, not the RecyclerView's.
        RecyclerView.SmoothScroller smoothScroller = new StartSmoothScroller(BaseApp.instance);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static final class StartSmoothScroller extends BaseSmoothScroller {

        public StartSmoothScroller(Context context) {
            // Every instance passes the same fixed arguments to the base scroller.
            super(context, 0, 2, null);
        }
    }
}
