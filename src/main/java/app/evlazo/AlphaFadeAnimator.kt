/*
 * Zeroes a view's alpha on attach; on detach, resets it to zero and fades it to opaque over 150
 * ms.
 */
package app.evlazo

import android.animation.ObjectAnimator
import android.view.View
import app.paint.ColorPainter

class AlphaFadeAnimator : ColorPainter {

    override fun attachToView(view: View) {
        view.alpha = 0f
    }

    override fun detachFromView(view: View) {
        view.alpha = 0f
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).apply {
            duration = 150L
            start()
        }
    }
}
