/*
 * A popup that slides down from above its resting place when shown. On dismissal it fades out
 * while sliding back up, and it calls dismiss only when the upward slide has finished.
 */
package app.popup

import androidx.fragment.app.FragmentActivity
import anim.setAlphaWithListener
import anim.translateYAnimator
import anim.getEaseInOutQuadInterpolator
import anim.getEaseOutInterpolator

abstract class AnimatedPopup(activity: FragmentActivity) : BasePopup(activity) {

    override fun updateLayout() {
        if (isActivityGone()) return

        rootView?.clearAnimation()

        // The start offset is -(popupHeight + top margin). For example, a height of 200 and a
        // margin of 40 start the popup at -240, and it moves to 0 over 500 ms.
        rootView?.translateYAnimator(
            -popupHeight.toFloat() - getMarginTop(),
            0f,
            500,
            interpolator = getEaseInOutQuadInterpolator()
        )
    }

    override fun animateDismiss() {
        if (isActivityGone()) return

        rootView?.clearAnimation()

        // The 800 ms fade ends before the 1000 ms slide, so the popup is already invisible when
        // dismiss runs from endBlock.
        rootView?.setAlphaWithListener(
                0f,
                duration = 800,
                interpolator = getEaseOutInterpolator()
        )

        rootView?.translateYAnimator(
            0f,
            -popupHeight.toFloat() - getMarginTop(),
            1000,
            interpolator = getEaseOutInterpolator(),
            endBlock = {
                dismiss()
            }
        )
    }

}
