/*
 * A ConstraintLayout that shrinks to 93% of its size when pressed and goes back to full size on
 * release or cancel, animating over 50 ms, with switches that turn off the scaling or refuse
 * touches altogether. performClick cancels any running animation and snaps the scale back to 1
 * before the click is handled, so a quick tap never leaves the view shrunk.
 */
package com.minovex.bussiness.common.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ShapeTouchConstraintLayout extends ConstraintLayout {
    private ViewPropertyAnimator currentAnimator;
    private final long animDuration = 50l;
    /**
     * scaleAvailable controls only the press animation; touchable controls whether any touch
     * reaches this layout or its children.
     */
    private boolean scaleAvailable = true, touchable = true;

    public ShapeTouchConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    /**
     * true animates to 0.93, false back to 1; the animator is kept so performClick can cancel it.
     */
    private void animateScale(boolean scaleUp) {
        currentAnimator = animate()
                .scaleX(scaleUp ? 0.93f : 1f)
                .scaleY(scaleUp ? 0.93f : 1f)
                .setDuration(animDuration);
        currentAnimator.start();
    }

    private void animateScaleIfAvailable(boolean down) {
        if (!scaleAvailable) {
            return;
        }
        animateScale(down);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // With touchable off, the event is refused before dispatch, so neither this layout nor
            // its children see it.
            if (!touchable) {
                return false;
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale changes whatever super.onTouchEvent returns, so the press effect shows even
        // when no click follows.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            animateScaleIfAvailable(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            animateScaleIfAvailable(false);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        // Resetting after cancel keeps a click that lands mid-animation from leaving the view
        // partly scaled.
        setScaleX(1f);
        setScaleY(1f);
        super.performClick();
        // Reports the click as handled whatever super.performClick returned.
        return true;
    }

    /**
     * Lets callers time follow-up work to the 50 ms press animation.
     */
    public long getAnimTime() {
        return animDuration;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setScaleAvailable(boolean enable){
        scaleAvailable = enable;
    }

    public void setTouchable(boolean enable){
        this.touchable = enable;
    }
}
