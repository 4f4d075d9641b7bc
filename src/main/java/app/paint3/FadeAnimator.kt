/*
 * Makes a view fully transparent when attached. On detach it resets the view to transparent and
 * then fades it in over 150 ms, after a 20 ms delay.
 */
package app.paint3

import android.animation.ObjectAnimator
import android.view.View
import app.paint.ColorPainter

class FadeAnimator : ColorPainter {

    override fun attachToView(view: View) {
        view.alpha = 0f
    }

    override fun detachFromView(view: View) {
        view.alpha = 0f
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).run {
            duration = 150
            startDelay = 20
            start()
        }
    }
}
