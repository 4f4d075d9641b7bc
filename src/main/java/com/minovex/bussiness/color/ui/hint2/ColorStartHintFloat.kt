/*
 * Shows a floating start hint that sizes itself by device level, slides in when attached, and
 * dismisses itself after seven seconds unless it is clicked first. Attaching runs adjustView,
 * registers an orientation observer that reruns it, and starts showAnim, which queues
 * hideRunnable. Detaching removes the observer, the pending hide and the press animator. Clicks on
 * the close icon or on the body go to clickCallback as false or true. The view shrinks to 92
 * percent while pressed.
 */
package com.minovex.bussiness.color.ui.hint2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import anim.fadeAnimator
import anim.setAlphaWithListener
import anim.getEaseInOutQuadInterpolator
import anim.getEaseOutInterpolator
import anim.setAutoSizeTextSp
import anim.setConstraintHeight
import anim.clickWithTrigger
import anim.setLayoutSize
import anim.setMarginStart
import anim.setMarginStartEnd
import anim.setMaxWidth
import anim.setPaddingAll
import anim.setPressEffect
import app.binding.StartHintBinding
import app.altevel.lazyNone
import app.altevel.toPx
import app.screen.ScreenOrientation
import beltavo.AnalyticsEvent
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import app.altevel.toPxInt

class ColorStartHintFloat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated straight into this view with attachToRoot true; its first read is in init, so the
     * child views exist before any listener is set.
     */
    private val binding by lazyNone { StartHintBinding.inflate(LayoutInflater.from(context), this, true) }

    /**
     * A single lazy instance, so the observer passed to observeForever on attach is the same one
     * removed on detach.
     */
    private val screenRotateObserver by lazyNone {
        Observer<Int> {
            adjustView()
        }
    }
    /**
     * Posted 7 seconds after showAnim and cancelled by clickHideAnim and on detach, so
     * autoDismissCallback fires only for a hint that was not clicked and is still attached.
     */
    private val hideRunnable = Runnable { slideOutAndRemove() }
    private val scaleDuration = 300L
    private var scaleAnimator: ViewPropertyAnimator? = null

    init {
        binding.closeIcon.setPressEffect()
        // The close icon reports false; the body logs the analytics event, then reports true. Each
        // callback is read at click time, so it may be assigned after construction.
        binding.closeIcon.clickWithTrigger { clickCallback?.invoke(false) }
        clickWithTrigger {
            AnalyticsEvent.PAGE_COLOR_FLOAT_HINT.report()
            clickCallback?.invoke(true)
        }
    }

    private fun adjustView() {

        // Skips all work unless attached, which is the same window in which the orientation
        // observer is registered.
        if (!isAttachedToWindow) return

        val width = ScreenUtil.width
        val deviceLevelName = App.resolveDeviceLevel()

        when (deviceLevelName) {
            "large" -> {
                binding.hintIcon.setConstraintHeight(96.toPxInt())
                binding.hintText.setAutoSizeTextSp(20)
                binding.startButton.setAutoSizeTextSp(24)
                binding.startButton.setIconSize(28.toPxInt())
                binding.hintText.setMarginStart(8.toPxInt())
                binding.startButton.setPaddingAll(16.toPxInt())
                binding.startButton.setMaxWidth(148.toPxInt())
                binding.startButton.setLayoutSize(height = 48.toPxInt())
                binding.closeIcon.setLayoutSize(28.toPxInt(), 28.toPxInt())
                // Side margins centre a content width of 0.508 × ScreenUtil.maxSize. With width
                // 2000 and maxSize 2000 this is (2000 − 1016) / 2 = 492 px per side, and integer
                // division drops any half pixel.
                setMarginStartEnd((width - (0.508f * (ScreenUtil.maxSize)).toInt()) / 2)
            }

            "small" -> {
                binding.hintIcon.setConstraintHeight(80.toPxInt())
                binding.hintText.setAutoSizeTextSp(20)
                binding.startButton.setAutoSizeTextSp(20)
                binding.startButton.setIconSize(24.toPxInt())
                binding.hintText.setMarginStart(8.toPxInt())
                binding.startButton.setPaddingAll(16.toPxInt())
                binding.startButton.setMaxWidth(124.toPxInt())
                binding.startButton.setLayoutSize(height = 40.toPxInt())
                binding.closeIcon.setLayoutSize(28.toPxInt(), 28.toPxInt())
                // Same centring with a factor of 0.573: width 2000 and maxSize 2000 give (2000 −
                // 1146) / 2 = 427 px per side.
                setMarginStartEnd((width - (0.573f * (ScreenUtil.maxSize)).toInt())/ 2)
            }

            else -> {
                // Other levels change only text size, padding and max width, and leave icon
                // height, button height and margins untouched.
                binding.hintText.setAutoSizeTextSp(16)
                binding.startButton.setAutoSizeTextSp(16)
                binding.startButton.setPaddingAll(12.toPxInt())
                binding.startButton.setMaxWidth(108.toPxInt())
            }
        }
    }

    var clickCallback: ((Boolean) -> Unit)? = null
    var autoDismissCallback: (() -> Unit)? = null

    /**
     * Alpha fades over 800 ms while fadeAnimator runs from 0 to −(top + height) over 1000 ms. Its
     * end block hides the view, fires autoDismissCallback once by nulling it afterwards, and
     * removes the view from its parent.
     */
    private fun slideOutAndRemove() {
        clearAnimation()
        setAlphaWithListener(toAlpha = 0f, duration = 800L, interpolator = getEaseOutInterpolator())
        fadeAnimator(0f, -(top + height).toFloat(), 1000L, interpolator = getEaseOutInterpolator()) {
            visibility = GONE
            autoDismissCallback?.invoke()
            autoDismissCallback = null
            (parent as? ViewGroup)?.removeView(this)
        }
    }

    /**
     * Cancelling first lets a release reverse the shrink from the current scale.
     */
    private fun animateScale(isScale: Boolean) {
        scaleAnimator?.cancel() // 取消之前的动画，避免冲突
        scaleAnimator = animate()
            .scaleX(if (isScale) 0.92f else 1f)
            .scaleY(if (isScale) 0.92f else 1f)
            .setDuration(scaleDuration)
            .also { it.start() }
    }
    /**
     * Alpha is set to 0 so nothing shows at the laid-out spot. post waits until top and height are
     * laid out before the start offset is computed, then alpha returns to 1 as the animation
     * begins.
     */
    private fun showAnim(){
        alpha = 0f
        visibility = VISIBLE
        clearAnimation()
        post {
            alpha = 1f
            fadeAnimator(-(top + height).toFloat(), 0f, 500L, interpolator = getEaseInOutQuadInterpolator())
        }
        // The 7000 ms countdown starts with the entry animation, not when that animation ends.
        postDelayed(hideRunnable, 7000)
    }

    /**
     * Removes the pending auto-hide first, so autoDismissCallback never runs for a clicked hint;
     * then it fades over 200 ms and removes itself.
     */
    fun clickHideAnim() {
        removeCallbacks(hideRunnable)
        clearAnimation()
        setAlphaWithListener(toAlpha = 0f, duration = 200L,interpolator = getEaseOutInterpolator()) {
            (parent as? ViewGroup)?.removeView(this)
        }
    }



    //添加异常捕获
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Any exception from dispatching to this view or its children is swallowed, and the event
        // is reported as not handled.
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // isAttachedToWindow is already true here, so adjustView applies its sizes.
        adjustView()
        ScreenOrientation.observeForever(screenRotateObserver)
        showAnim()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(hideRunnable)
        ScreenOrientation.removeObserver(screenRotateObserver)
        scaleAnimator?.cancel()
        scaleAnimator = null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 按下时开始缩小
                animateScale(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                // 释放时恢复原始大小
                animateScale(false)
            }
        }
        // Returning super keeps normal click processing; the scale animation does not consume the
        // event.
        return super.onTouchEvent(event)
    }

}
