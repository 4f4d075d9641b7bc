/*
 * Changes the fragment's views when a finish-page animation starts and ends. showWork decides
 * whether the work banner is shown or the skip root is hidden, and resetOnEnd decides whether
 * finish views are reset afterwards.
 */
package com.minovex.bussiness.preview.finish

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.minovex.bussiness.preview.skip.FinishWorkHelper
import app.screen.ScreenOrientation

class FinishAnimationListener(private val showWork: Boolean, private val fragment: PicFinishFragment, private val resetOnEnd: Boolean): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.activity?.run {
            ScreenOrientation.unlockIfAllowed(this)
        }
        fragment.setSkipPageShown(false)
        if (showWork) {
            // With showWork set but resetOnEnd unset, the end leaves the views as they are.
            if (resetOnEnd) {
                fragment.resetFinishViews()
            }
        } else {
            fragment.binding?.skipRoot?.visibility = View.GONE
        }
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        val isColorPlan = FinishWorkHelper.isColorPlan
        if (isColorPlan && showWork.not()) {
            fragment.binding?.skipRoot?.visibility = View.GONE
        }
        // The banner appears only when excitation text exists.
        if (showWork && FinishWorkHelper.getCurrentExcitationText() != null) {
            fragment.finishWorkView?.alpha = 1f
            fragment.finishWorkView?.show(FinishWorkHelper.getCurrentExcitationText())
            // With skip statistics on, the description and cell count views are hidden.
            if (fragment.isSkipStatistics) {
                fragment.binding?.desc?.visibility = View.GONE
                fragment.cellsCountView?.visibility = View.GONE
            }
            if (fragment.isAldaTix) {
                fragment.finishWorkView?.darkTheme()
            }
        }
    }
}
