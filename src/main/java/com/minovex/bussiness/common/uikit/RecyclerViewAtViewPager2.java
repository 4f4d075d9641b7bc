/*
 * A FlingRecyclerView that catches any exception thrown while dispatching a touch, logs it and
 * reports the touch as not consumed, and that intercepts hover events whose action is ACTION_MOVE.
 */
package com.minovex.bussiness.common.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.bussiness.common.ui.FlingRecyclerView;

import logging.AppLogger;

public class RecyclerViewAtViewPager2 extends FlingRecyclerView {

    public RecyclerViewAtViewPager2(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result;
        // The exception is logged and false is returned, so a failure inside the child views does
        // not propagate out of dispatchTouchEvent.
        try {
            result = super.dispatchTouchEvent(event);
        } catch (Exception e) {
            AppLogger.error("RecyclerViewAtViewPager2", e);
            result = false;
        }
        return result;
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        // Returning true intercepts, so hover events with this action are sent to this view's own
        // hover handling instead of to its children.
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            return super.onInterceptHoverEvent(event);
        } else {
            return true;
        }
    }


    public RecyclerViewAtViewPager2(@NonNull Context context,
                                    @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context,
                                    @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
