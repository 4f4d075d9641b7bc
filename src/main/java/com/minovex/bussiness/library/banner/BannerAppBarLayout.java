package com.minovex.bussiness.library.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An AppBarLayout that, on a plain ACTION_DOWN (action 0), asks its ancestors not to intercept the
 * gesture before dispatching the event as usual.
 */
public final class BannerAppBarLayout extends AppBarLayout {
    public BannerAppBarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Integer eventAction = ev != null ? ev.getAction() : null;
        if (eventAction != null && eventAction == 0) {
            this.requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }
}
