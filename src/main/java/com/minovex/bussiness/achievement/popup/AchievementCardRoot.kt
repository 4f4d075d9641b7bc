/*
 * Turns a shadowed card container into a touch surface: because interception always wins, every
 * touch inside the card reaches this onTouchEvent. A press shrinks the card, an upward drag fires
 * a one-shot dismiss callback, and a short release counts as a click. One shared animator handle
 * is reused by all of these paths and by resetScale, and it is cancelled on detach.
 */
package com.minovex.bussiness.achievement.popup

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewPropertyAnimator
import com.minovex.color.common.widget.shadow.ShadowConstraintLayout
import kotlin.math.abs

/**
 * 成就弹窗卡片的根布局：继承 [ShadowConstraintLayout]，在卡片阴影外叠加上滑关闭手势。
 *
 * 内部监听手指按下/上滑/抬起以实现上滑收起效果：
 * 按下立即轻微缩小，向上滑动超过 100px 触发 [scrollDismissListener]，抬起或取消时恢复原大小。
 *
 * [onInterceptTouchEvent] 始终返回 true，自行接管所有触摸事件；
 * 抬起时位移小于 10px 视为点击，调用 performClick。
 */
class AchievementCardRoot @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ShadowConstraintLayout(context, attrs, defStyle) {

    /**
     * One-shot: it is cleared right after it fires, so no later drag triggers it again until a
     * caller assigns a new listener.
     */
    var scrollDismissListener: (() -> Unit)? = null

    private var touchStartY = 0f
    /**
     * Set when the upward threshold is crossed and reset on each ACTION_DOWN, so the following
     * ACTION_UP returns early without clicking.
     */
    private var dismissTriggered = false

    // 按下缩小与松手/取消恢复共用的缩放动画
    private var scaleAnimator: ViewPropertyAnimator? = null

    private val animDuration = 300L

    private fun animateScale(isScale: Boolean) {
        // Cancelling first lets a release during the shrink reverse from the current scale instead
        // of competing with the earlier animation.
        scaleAnimator?.cancel()
        scaleAnimator = animate()
            .scaleX(if (isScale) 0.95f else 1f)
            .scaleY(if (isScale) 0.95f else 1f)
            .setDuration(animDuration)
            .apply { start() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the animator so a detached view holds no running animation.
        scaleAnimator?.cancel()
        scaleAnimator = null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = event.rawY
                dismissTriggered = false
                animateScale(true)
            }
            MotionEvent.ACTION_UP -> {
                animateScale(false)
                // 已触发上滑收起后，抬起事件直接消费
                if (dismissTriggered) {
                    return true
                }
                // Only vertical travel is measured, so a sideways drag of any length still counts
                // as a click.
                if (abs(event.rawY - touchStartY) < 10f) {
                    performClick()
                    // The superclass receives a cancel instead of the release, so it clears the
                    // pressed state without clicking a second time.
                    val cancelEvent = MotionEvent.obtain(event)
                    cancelEvent.action = MotionEvent.ACTION_CANCEL
                    super.onTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // rawY grows downward, so start minus current is the upward distance. A press at
                // 900 moved to 790 gives 110, which is above 100 and triggers.
                if (scrollDismissListener != null && (touchStartY - event.rawY) > 100) {
                    animateScale(false)
                    dismissTriggered = true
                    scrollDismissListener?.invoke()
                    scrollDismissListener = null
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                animateScale(false)
            }
        }
        // Events that do not return early are still passed to the superclass, so its own
        // pressed-state handling runs.
        return super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = true

    /** 对外 API：恢复原始缩放 */
    fun resetScale() {
        animateScale(false)
    }
}
