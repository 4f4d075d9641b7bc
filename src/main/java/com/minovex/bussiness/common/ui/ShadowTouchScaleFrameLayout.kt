/*
 * Adds a press effect to ShadowFrameLayout: touching shrinks the whole layout, shadow included, to
 * 92 percent, and release or cancel restores it, each over 300 ms. Exceptions thrown while a touch
 * is dispatched are caught and reported as an unhandled event.
 */
package com.minovex.bussiness.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewPropertyAnimator

open class ShadowTouchScaleFrameLayout(context: Context, attributeSet: AttributeSet?) :
  ShadowFrameLayout(context, attributeSet) {

  companion object {
    private const val SCALE = 0.92f
  }

  private var scaleAnimator: ViewPropertyAnimator? = null
  private val animDuration = 300L

  private fun animateScale(isScale: Boolean) {
    // Cancels any running scale animation first, so a quick release reverses from the current
    // scale instead of competing with the press animation.
    scaleAnimator?.cancel()
    scaleAnimator = animate().scaleX(if (isScale) SCALE else 1f).scaleY(if (isScale) SCALE else 1f)
      .setDuration(animDuration)
    scaleAnimator?.start()
  }

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    return try {
      super.dispatchTouchEvent(ev)
    } catch (e: Exception) {
      false
    }
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (event.action == MotionEvent.ACTION_DOWN) {
      animateScale(true)
    } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
      animateScale(isScale = false)
    }

    return super.onTouchEvent(event)
  }
}
