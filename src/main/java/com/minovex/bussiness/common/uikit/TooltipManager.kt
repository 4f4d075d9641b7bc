/*
 * Shows one floating tooltip bubble over the top activity by adding an inflated layout straight to
 * the activity's WindowManager, with an optional arrow pointing at a color panel. show() stores
 * the options, dismisses any current bubble, builds window params, sets text and arrow, adds the
 * view, and posts layoutAndShow, which shifts y by the measured height and starts the scale and
 * fade-in. When the fade-in ends, a hide runnable is posted after the chosen duration; animateHide
 * fades out and then calls dismiss(). dismiss() cancels animators and callbacks, unregisters the
 * ON_DESTROY observer and removes the view. All state, including a single binding reused across
 * shows, lives in the shared instance.
 */
package com.minovex.bussiness.common.uikit

import android.animation.Animator
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.binding.ColorGuideToastBinding
import app.altevel.toPx
import anim.fadeAnimator
import anim.getEaseOutInterpolator
import anim.getFastOutSlowInterpolator
import anim.getSkinColor
import anim.getStringRes
import anim.scaleSetAnimator
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.color.color_panel.PanelConfig
import com.minovex.bussiness.color.color_panel.PanelOrientation
import com.minovex.framework.RootApplication
import com.minovex.journeymap.replay.view.setPaddingVertical
import happy.paint.coloring.color.number.R
import java.lang.ref.WeakReference
import skin.SkinHelper
import app.altevel.toPxInt

/**
 * Callers normally reach this through getInstance(); showBlockHint and showPanelToast also forward
 * to that shared instance rather than to the receiver.
 */
class TooltipManager {
    /**
     * Chooses which arrow image updateArrows shows and which margins it applies; a null value
     * falls into the else branches.
     */
    enum class PointSide {
        LEFT,
        RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP_RIGHT
    }

    /**
     * y 方向的偏移
     * PLUS: 加上高度 REDUCE: 减去高度 PLUS_HALF: 加上一半高度 REDUCE_HALF: 减去一半高度
     */
    enum class OffsetMode {
        /**
         * applyOffset applies this once the bubble has a measured height; DEFAULT leaves y
         * unchanged. For example, a height of 120 with REDUCE_HALF subtracts 60 from y.
         */
        PLUS, REDUCE, PLUS_HALF, REDUCE_HALF, DEFAULT
    }

    /**
     * Inflated once with the application context and no parent, then reused by every show; its
     * llToast is the view added to the window.
     */
    private val binding by lazy { ColorGuideToastBinding.inflate(LayoutInflater.from(App.instance()), null, false) }
    private var windowManager: WindowManager? = null
    /**
     * Non-null from show until dismiss, and the duplicate check in show relies on it.
     */
    private var popupView: View? = null
    /**
     * Compared in show to skip repeating the same text while it is visible; dismiss does not clear
     * it.
     */
    private var lastMessage: String? = null
    /**
     * Milliseconds the bubble stays after the fade-in; null means 2000.
     */
    private var duration: Long? = null
    private var pointTo: PointSide? = null
    /**
     * Set only after addView succeeds, so dismiss calls removeView only for a view that was
     * actually added.
     */
    private var attached = false
    /**
     * Held weakly so the shared instance does not keep the activity alive; it is used only to
     * remove the observer.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null
    private var lifecycleObserver: LifecycleEventObserver? = null
    /**
     * Holds whatever scaleSetAnimator and fadeAnimator return, so entries are typed Any; it is
     * emptied at every transition and in dismiss.
     */
    private val animators = ArrayList<Any>()

    companion object {
        // Synchronized lazy creation builds the shared instance once, even if several threads
        // request it first.
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TooltipManager()
        }

        // Stored in the companion, so only the first bubble shown in the process waits 200 ms
        // before animating; later ones animate at once.
        private var firstShow = true

        @JvmName("instance")
        fun getInstance(): TooltipManager = instance
    }

    /**
     * Kept as fields so removeCallbacks can cancel the exact instances that were posted.
     */
    private val showRunnable = Runnable {
        animateShow()
    }

    private val hideRunnable = Runnable {
        animateHide()
    }

    /**
     * Activities that are not AppCompatActivity get no observer, so their bubble goes away only
     * through its timer or an explicit dismiss.
     */
    private fun observeActivity(activity: Activity) {
        if (activity is AppCompatActivity) {
            val observer = createLifecycleObserver(activity)
            if (observer != null) {
                activity.lifecycle.addObserver(observer)
            }
        }
    }

    /**
     * Hides and tints all five arrow images, then uses the device level and pointTo to show at
     * most one arrow and set toastBg margins. show calls it before addView and layoutAndShow calls
     * it again after layout, with the same pointTo both times.
     */
    private fun updateArrows() {
        binding.imICur.visibility = View.GONE
        binding.imIUnder.visibility = View.GONE
        binding.imImgIcon5.visibility = View.GONE
        binding.imImgIcon4.visibility = View.GONE
        binding.imImgIcon6.visibility = View.GONE
        binding.imIUnder.setColorFilter(getSkinColor(R.color.primary_01))
        binding.imICur.setColorFilter(getSkinColor(R.color.primary_01))
        binding.imIUnder.setColorFilter(getSkinColor(R.color.primary_01))
        binding.imImgIcon5.setColorFilter(getSkinColor(R.color.primary_01))
        binding.imImgIcon4.setColorFilter(getSkinColor(R.color.primary_01))
        binding.imImgIcon6.setColorFilter(getSkinColor(R.color.primary_01))

        // width: 左右边距, margin: 上下边距
        var width = 0
        val margin: Int
        val normalMargin = 20.toPxInt()
        // Any level other than "large" or "small" ignores LEFT, RIGHT and BOTTOM_RIGHT. It shows
        // either the TOP_RIGHT arrow or imICur, and in the imICur case the padding from the
        // previous show is left unchanged.
        when(App.resolveDeviceLevel()) {
            "large" -> {
                margin = when(pointTo) {
                    PointSide.LEFT -> {
                        binding.imImgIcon4.visibility = View.VISIBLE
                        // Tilts the side arrow: -30 degrees on the left, 30 on the right.
                        binding.imImgIcon4.rotation = -30f
                        binding.llToast.setPaddingVertical(normalMargin)
                        width = App.instance().resources.getDimensionPixelSize(R.dimen.s26)
                        0
                    }
                    PointSide.RIGHT -> {
                        binding.imImgIcon5.visibility = View.VISIBLE
                        binding.imImgIcon5.rotation = 30f
                        binding.llToast.setPaddingVertical(normalMargin)
                        width = App.instance().resources.getDimensionPixelSize(R.dimen.s26)
                        0
                    }
                    PointSide.BOTTOM_RIGHT -> {
                        binding.imIUnder.visibility = View.VISIBLE
                        // Arrows pointing down use no vertical padding, and the s48 margin
                        // supplies the spacing instead.
                        binding.llToast.setPaddingVertical(0)
                        App.instance().resources.getDimensionPixelSize(R.dimen.s48)
                    }
                    PointSide.TOP_RIGHT -> {
                        binding.imImgIcon6.visibility = View.VISIBLE
                        binding.llToast.setPaddingVertical(normalMargin)
                        App.instance().resources.getDimensionPixelSize(R.dimen.s48)
                    }
                    PointSide.BOTTOM_LEFT -> {
                        binding.imICur.visibility = View.VISIBLE
                        binding.llToast.setPaddingVertical(0)
                        App.instance().resources.getDimensionPixelSize(R.dimen.s48)
                    }
                    else -> 0
                }
            }

            "small" -> {
                margin = when(pointTo) {
                    PointSide.LEFT -> {
                        binding.imImgIcon4.visibility = View.VISIBLE
                        binding.imImgIcon4.rotation = -30f
                        binding.llToast.setPaddingVertical(normalMargin)
                        width = App.instance().resources.getDimensionPixelSize(R.dimen.s35)
                        0
                    }
                    PointSide.RIGHT -> {
                        binding.imImgIcon5.visibility = View.VISIBLE
                        binding.imImgIcon5.rotation = 30f
                        binding.llToast.setPaddingVertical(normalMargin)
                        width = App.instance().resources.getDimensionPixelSize(R.dimen.s35)
                        0
                    }
                    PointSide.BOTTOM_RIGHT -> {
                        binding.imIUnder.visibility = View.VISIBLE
                        binding.llToast.setPaddingVertical(0)
                        App.instance().resources.getDimensionPixelSize(R.dimen.s46)
                    }
                    PointSide.TOP_RIGHT -> {
                        binding.imImgIcon6.visibility = View.VISIBLE
                        binding.llToast.setPaddingVertical(normalMargin)
                        App.instance().resources.getDimensionPixelSize(R.dimen.s46)
                    }
                    PointSide.BOTTOM_LEFT -> {
                        binding.imICur.visibility = View.VISIBLE
                        binding.llToast.setPaddingVertical(0)
                        App.instance().resources.getDimensionPixelSize(R.dimen.s46)
                    }
                    else -> 0
                }
            }

            else -> {
                margin = if(pointTo == PointSide.TOP_RIGHT) {
                    binding.imImgIcon6.visibility = View.VISIBLE
                    binding.llToast.setPaddingVertical(normalMargin)
                    App.instance().resources.getDimensionPixelSize(R.dimen.s46)
                } else {
                    binding.imICur.visibility = View.VISIBLE
                    App.instance().resources.getDimensionPixelSize(R.dimen.s46)
                }
            }
        }

        // Assigning the params back makes the view lay out again with the new margins.
        var lp = binding.toastBg.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.marginStart = width
            lp.marginEnd = width
            lp.topMargin = margin
            lp.bottomMargin = margin
        }
        binding.toastBg.layoutParams = lp
    }

    /**
     * Stores the activity and observer in fields so detachLifecycle can remove it later; on
     * ON_DESTROY the bubble is dismissed before the activity goes away.
     */
    private fun createLifecycleObserver(activity: AppCompatActivity): LifecycleEventObserver {
        activityRef = WeakReference(activity)
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                dismiss()
            }
        }
        lifecycleObserver = observer
        return observer
    }

    /**
     * Removes the observer only while the activity is still reachable, and clears the field only
     * in that case.
     */
    private fun detachLifecycle() {
        if (lifecycleObserver == null) return
        val activity = activityRef?.get()
        if (activity != null) {
            activity.lifecycle.removeObserver(lifecycleObserver!!)
            lifecycleObserver = null
        }
    }

    /**
     * A null gravity becomes CENTER and null offsets become 0; x and y are window offsets measured
     * from the gravity edge.
     */
    fun show(
        msg: String?,
        gravity: Int? = Gravity.CENTER,
        offsetY: Int? = 0,
        offsetX: Int? = 0,
        duration: Long? = null,
        pointTo: PointSide? = null,
        xyOffset: OffsetMode = OffsetMode.DEFAULT
    ) {
        val activity = RootApplication.topActivity
        // Repeating the same visible message returns early, so its animation and timer are not
        // restarted, and any new duration or pointTo is ignored.
        if (lastMessage != null && msg == lastMessage && popupView != null && popupView?.visibility == View.VISIBLE) return
        this.duration = duration
        this.pointTo = pointTo

        // Runs before the activity check, so a previous bubble is removed even when nothing new
        // can be shown.
        dismiss()

        if (activity != null) {
            val wmParams = WindowManager.LayoutParams().apply {
                type = WindowManager.LayoutParams.TYPE_APPLICATION
                format = PixelFormat.TRANSPARENT
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                this.gravity = gravity ?: Gravity.CENTER
                // Not focusable and not touchable, so the bubble never takes input from the
                // activity beneath it; the screen stays on while the bubble is shown.
                flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                y = offsetY ?: 0
                x = offsetX ?: 0
            }
            // Returns after the earlier dismiss has already run, so a finishing activity just ends
            // up with no bubble.
            if (activity.isDestroyed || activity.isFinishing) return
            windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?

            binding.toastBg.setWillNotDraw(false)
            // The bubble's root, which is also the view added to the window, so it serves both for
            // posting and for removal.
            popupView = binding.llToast
            binding.tvContent.text = msg
            binding.tvContent.setTextColor(SkinHelper.instance.getSkinColor(R.color.white))
            binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, MessageToast.textSize)

            // The first pass gives the added view the correct arrow and margins for its first
            // layout.
            updateArrows()
            lastMessage = msg
            // View.post on a view that is not yet attached is queued until it attaches, so
            // layoutAndShow sees real measured sizes.
            popupView?.post {
                layoutAndShow(xyOffset, wmParams)
            }

            windowManager?.apply {
                // A failed addView is swallowed and leaves attached false, so dismiss will not
                // call removeView.
                runCatching {
                    addView(binding.llToast, wmParams)
                    attached = true
                }
            }

            // A new observer is registered on each show; the earlier dismiss already removed the
            // previous one.
            observeActivity(activity)
        }
    }

    /**
     * Caps the text width only when the measured text is already wider than MessageToast.maxWidth.
     */
    private fun layoutAndShow(xyOffset: OffsetMode, wmParams: WindowManager.LayoutParams) {
        if (binding.tvContent.width > MessageToast.maxWidth) {
            binding.tvContent.maxWidth = MessageToast.maxWidth
        }
        // Must run here because llToast.height is only known after layout.
        applyOffset(xyOffset, wmParams)
        updateArrows()
        // removeCallbacks keeps a repeated first show from queuing the delayed start twice.
        if (firstShow) {
            popupView?.removeCallbacks(showRunnable)
            popupView?.postDelayed(showRunnable, 200)
        } else {
            showRunnable.run()
        }
        firstShow = false
    }

    /**
     * When the 600 ms fade-in ends, the hide timer starts. With showPanelToast's 5000, the bubble
     * begins hiding 5 s after it is fully shown.
     */
    private fun animateShow() {
        animateTransition(
            fromScale = 0.8f,
            toScale = 1.0f,
            fromAlpha = 0.0f,
            toAlpha = 1.0f,
            show = true
        ) {
            binding.root.removeCallbacks(hideRunnable)
            binding.root.postDelayed(hideRunnable, duration ?: 2000L)
        }
    }

    /**
     * Uses 400 ms with fast-out-slow-in, then removes the window view.
     */
    private fun animateHide() {
        animateTransition(
            fromScale = 1.0f,
            toScale = 0.8f,
            fromAlpha = 1.0f,
            toAlpha = 0.0f,
            show = false,
            time = 400L
        ) {
            dismiss()
        }
    }

    /**
     * Returns without doing anything if the popup is not attached, so end is not invoked and no
     * hide timer is posted.
     */
    private fun animateTransition(
        fromScale: Float,
        toScale: Float,
        fromAlpha: Float,
        toAlpha: Float,
        show: Boolean,
        time: Long = 600L,
        end: () -> Unit
    ) {
        if (popupView?.isAttachedToWindow != true) return
        popupView?.apply {
            // Cancels anything still running from the previous transition so two animations never
            // fight over alpha and scale.
            animators.forEach { ani ->
                if (ani is Animator && ani.isRunning) ani.cancel()
                if (ani is AnimatorSet && ani.isRunning) ani.cancel()
            }
            animators.clear()

            clearAnimation()

            // Resets the reused view to its starting values so it does not flash at last time's
            // final alpha and scale.
            if (show) {
                alpha = 0f
                scaleX = 0.8f
                scaleY = 0.8f
            } else if (!isAttachedToWindow) {
                end.invoke()
                return
            }

            // Both animators share duration and interpolator, but only the fade carries end, so
            // the callback runs once.
            animators.add(this.scaleSetAnimator(
                fromScale = fromScale,
                toScale = toScale,
                duration = time,
                interpolator = if (show) getEaseOutInterpolator() else getFastOutSlowInterpolator(),
            ))
            animators.add(this.fadeAnimator(
                fromAlpha = fromAlpha,
                toAlpha = toAlpha,
                duration = time,
                interpolator = if (show) getEaseOutInterpolator() else getFastOutSlowInterpolator(),
                startBlock = {
                    if (show) {
                        // dismiss left the reused view INVISIBLE, so it is made visible only as
                        // the fade-in starts.
                        visibility = View.VISIBLE
                    }
                },
                endBlock = end
            ))
        }
    }

    /**
     * Changes wmParams in place and pushes it with updateViewLayout. For example, y = 0 with
     * height 100 and REDUCE_HALF gives y = -50.
     */
    private fun applyOffset(xyOffset: OffsetMode, wmParams: WindowManager.LayoutParams) {
        when (xyOffset) {
            OffsetMode.PLUS -> {
                wmParams.y += binding.llToast.height
                windowManager?.updateViewLayout(binding.llToast, wmParams)
            }

            OffsetMode.PLUS_HALF -> {
                wmParams.y +=  binding.llToast.height / 2
                windowManager?.updateViewLayout(binding.llToast, wmParams)
            }

            OffsetMode.REDUCE -> {
                wmParams.y -= binding.llToast.height
                windowManager?.updateViewLayout(binding.llToast, wmParams)
            }

            OffsetMode.REDUCE_HALF -> {
                wmParams.y -=  binding.llToast.height / 2
                windowManager?.updateViewLayout(binding.llToast, wmParams)
            }

            else -> {}
        }
    }

    /**
     * Takes a snapshot and clears the list before cancelling, so any callback that cancel triggers
     * and that reaches dismiss again finds an empty list.
     */
    fun dismiss() {
        val running = animators.toList()
        animators.clear()
        running.forEach { ani -> if (ani is Animator) ani.cancel() }
        // The binding is shared, so a stale hide timer must not fire against a later bubble.
        binding.root.removeCallbacks(hideRunnable)
        detachLifecycle()
        popupView?.apply {
            // Marking the view INVISIBLE stops show's duplicate check from matching this bubble.
            visibility = View.INVISIBLE
            if (attached) {
                try {
                    windowManager?.removeView(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                attached = false
            }
            animators.clear()
            // Cancels a pending 200 ms first-show start.
            removeCallbacks(showRunnable)
            // These fields are cleared only when a popup existed; a null popupView marks that no
            // bubble is shown.
            popupView = null
            windowManager = null
        }
    }

    /**
     * Positions the hint from the panel's location in the window. On the right, offsetX is the
     * distance from the panel's left edge to the screen edge, for example 1080 - 900 = 180. At the
     * bottom, offsetY is the height below the panel's top, for example 2000 - 1600 = 400.
     */
    fun showBlockHint(panelView: ViewGroup) {
        val message = getStringRes(R.string.color_select_block_hint)
        val area = IntArray(2)
        panelView.getLocationInWindow(area)
        val x = area[0]
        val y = area[1]
        when (PanelConfig.currentOrientation) {
            PanelOrientation.LEFT -> {
                getInstance().show(
                    message,
                    gravity = Gravity.LEFT,
                    offsetX = x + panelView.width,
                    offsetY = 0,
                    pointTo = PointSide.LEFT,
                    xyOffset = OffsetMode.REDUCE_HALF
                )
            }

            PanelOrientation.RIGHT -> {
                getInstance().show(
                    message,
                    gravity = Gravity.RIGHT,
                    offsetX = ScreenUtil.width - x,
                    offsetY = 0,
                    pointTo = PointSide.RIGHT,
                    xyOffset = OffsetMode.REDUCE_HALF
                )
            }

            PanelOrientation.BOTTOM -> {
                getInstance().show(
                    message,
                    gravity = Gravity.BOTTOM,
                    offsetY = ScreenUtil.height - y,
                    offsetX = 0,
                    pointTo = PointSide.BOTTOM_LEFT
                )
            }

            else -> {
                // Same as BOTTOM but pulled 16dp closer to the bottom edge.
                getInstance().show(
                    message,
                    gravity = Gravity.BOTTOM,
                    offsetY = ScreenUtil.height - y - 16.toPxInt(),
                    offsetX = 0,
                    pointTo = PointSide.BOTTOM_LEFT
                )
            }
        }
    }

    /**
     * Keeps the bubble for 5 s and places it from the panel's y and margins. The side offset
     * overlaps the panel by 13dp; for example, margin 16, width 200 and offset 39 give offsetX
     * 177.
     */
    fun showPanelToast(panelView: ViewGroup) {
        val message = getStringRes(R.string.panel_switch_toast)
        val offset = 13.toPxInt()
        when (PanelConfig.currentOrientation) {
            PanelOrientation.LEFT -> {
                getInstance().show(message,
                    gravity = Gravity.START or Gravity.BOTTOM,
                    offsetY = ScreenUtil.height - panelView.y.toInt() - panelView.height,
                    offsetX = ((panelView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.marginStart } ?: 0) + panelView.width - offset,
                    duration = 5000,
                    pointTo = PointSide.LEFT)
            }

            PanelOrientation.RIGHT -> {
                getInstance().show(message,
                    gravity = Gravity.END or Gravity.BOTTOM,
                    offsetY = ScreenUtil.height - panelView.y.toInt() - panelView.height,
                    offsetX = ((panelView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.marginEnd } ?: 0) + panelView.width - offset,
                    duration = 5000,
                    pointTo = PointSide.RIGHT)
            }

            // At the bottom, only the end margin sets x, and y is the space below the panel's top
            // minus the 13dp offset.
            PanelOrientation.BOTTOM -> {
                getInstance().show(message,
                    gravity = Gravity.END or Gravity.BOTTOM,
                    offsetY = ScreenUtil.height - panelView.y.toInt() - offset,
                    offsetX = (panelView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.marginEnd } ?: 0,
                    duration = 5000,
                    pointTo = PointSide.BOTTOM_RIGHT)
            }

            else -> {}
        }
    }
}
