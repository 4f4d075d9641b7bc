/*
 * Extension helpers for views covering touch feedback, debounced clicks, property animations,
 * margins, padding and layout size, plus shared interpolator factories. Debounced clicks keep
 * their delay and last click time in the view's own tags, so that state lives with each view and
 * survives setting a new listener. The three animate functions build an ObjectAnimator, set its
 * timing, attach callbacks, start it and return it so callers can cancel it. Default timing for
 * those animations comes from createStandardInterpolator.
 */
package com.minovex.journeymap.replay.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * The touch listener's Boolean result tells Android whether the event was consumed, so whatever
 * TouchFeedback.onTouchAlpha returns decides if click handling still runs.
 */
@SuppressLint("ClickableViewAccessibility")
fun <T : View> T.setDefaultTouchListener() {
    setOnTouchListener { v, event ->
        TouchFeedback.onTouchAlpha(event, v)
    }
}

/**
 * Same wiring as setDefaultTouchListener, but delegates to TouchFeedback.onTouchScale.
 */
@SuppressLint("ClickableViewAccessibility")
fun <T : View> T.setDefaultTouchListenerUnused() {
    setOnTouchListener { v, event ->
        TouchFeedback.onTouchScale(event, v)
    }
}

/**
 * 判断按钮是否触发点击事件
 */
private fun <T : View> T.shouldTriggerClick(): Boolean {
    val current = System.currentTimeMillis()
    // The last time is updated whether or not the click passes, so a rejected tap restarts the
    // wait. With a 300 ms delay, taps 200 ms apart after the first never fire again.
    return (current - triggerLastTime >= triggerDelay).apply {
        triggerLastTime = current
    }
}

/**
 * 防抖非重复点击事件，连续点击无效
 * [1123460103]给view打的tag
 */
fun <T : View> T.clickWithTrigger(time: Long = 300, block: (T) -> Unit) {
    // The delay is stored on the view before the listener is set, so calling this again with a new
    // time replaces both the delay and the block.
    triggerDelay = time
    setOnClickListener {
        if (shouldTriggerClick()) {
            // The cast is sound because the listener is registered on this same receiver.
            block(it as T)
        }
    }
}

/**
 * Without a stored tag this returns -1, and any elapsed time is at least -1, so the check passes.
 * An unset last time of 0 makes the first real click pass too.
 */
private var <T : View> T.triggerDelay: Long
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else -1
    set(value) {
        setTag(1123461123, value)
    }

private var <T : View> T.triggerLastTime: Long
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else 0
    set(value) {
        setTag(1123460103, value)
    }

fun <T : View> T.animateAlpha(
    fromAlpha: Float = 0f,
    toAlpha: Float = 1f,
    duration: Long,
    startOffsetTime: Long? = null,
    interpolator: Interpolator = createStandardInterpolator(),
    repeatCount: Int = 0,
    onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
): Animator {
    val animator = ObjectAnimator.ofFloat(this, "alpha", fromAlpha, toAlpha)
    animator.addListener(object : AnimatorListenerAdapter() {
        // Android calls onAnimationCancel and then onAnimationEnd when an animator is cancelled,
        // so this flag makes onEnd run once per run.
        private var endCalled = false

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            // Reset on each start so a reused or restarted animator can report its end again.
            endCalled = false
            onStart?.invoke()
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (!endCalled) {
                endCalled = true
                onEnd?.invoke()
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            if (!endCalled) {
                endCalled = true
                onEnd?.invoke()
            }
        }

        override fun onAnimationRepeat(animation: Animator) {
            super.onAnimationRepeat(animation)
        }
    })
    startOffsetTime?.let {
        animator.startDelay = startOffsetTime
    }
    // With ObjectAnimator.INFINITE the animation never ends by itself, and onEnd runs only after a
    // cancel.
    animator.repeatCount = repeatCount
    animator.duration = duration
    animator.interpolator = interpolator
    animator.start()
    return animator
}

fun <T : View> T.animateScaleY(
    fromScale: Float = 0f,
    toScale: Float = 1f,
    duration: Long,
    startOffsetTime: Long? = null,
    interpolator: Interpolator = createStandardInterpolator(),
    repeatCount: Int = 0,
    onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
): Animator {
    val animator = ObjectAnimator.ofFloat(this, "scaleY", fromScale, toScale).apply {
        this.repeatCount = repeatCount
        this.duration = duration
        this.interpolator = interpolator
        startOffsetTime?.let {
            startDelay = it
        }
        // No guard here: a cancel still reaches onAnimationEnd, so onEnd also runs for cancelled
        // animations.
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                onStart?.invoke()
            }

            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }
    animator.start()
    return animator
}

fun <T : View> T.animateTranslationX(
    fromX: Float = 0f,
    toX: Float = 1f,
    duration: Long,
    startOffsetTime: Long? = null,
    interpolator: Interpolator = createStandardInterpolator(),
    repeatCount: Int = 0,
    onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
): Animator {
    val animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, fromX, toX).apply {
        this.duration = duration
        this.interpolator = interpolator
        startOffsetTime?.let {
            startDelay = it
        }
        this.repeatCount = repeatCount
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                onStart?.invoke()
            }

            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }
    animator.start()
    return animator
}

/**
 * marginStart and marginEnd resolve by layout direction. Params that are not MarginLayoutParams
 * are left unchanged, but assigning them back still requests a new layout.
 */
fun <T : View> T.setHorizontalMargin(margin: Int) {
    var layoutParams = this.layoutParams
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams.marginStart = margin
        layoutParams.marginEnd = margin
    }
    this.layoutParams = layoutParams
}

fun <T : View> T.setTopMargin(margin: Int) {
    var layoutParams = this.layoutParams
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams.topMargin = margin
    }
    this.layoutParams = layoutParams
}

fun <T : View> T.setVerticalMargins(topMargin: Int, bottomMargin: Int) {
    var layoutParams = this.layoutParams
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams.topMargin = topMargin
        layoutParams.bottomMargin = bottomMargin
    }
    this.layoutParams = layoutParams
}

// flag bits: 8 = start, 2 = end, 4 = top, 1 = bottom
fun <T : View> T.setPaddingStart(start: Int) = applyPadding(start, 8, true)

/**
 * 10 is 8 | 2, which sets start and end. 5 is 4 | 1, which sets top and bottom.
 */
fun <T : View> T.setPaddingHorizontal(padding: Int) = applyPadding(padding, 10, true)

fun <T : View> T.setPaddingTop(top: Int) = applyPadding(top, 4, true)

fun <T : View> T.setPaddingVertical(padding: Int) = applyPadding(padding, 5, true)

fun <T : View> T.applyPadding(padding: Int, flag: Int, useStartEnd: Boolean) {
    // In a right-to-left layout, start maps to the right edge and end to the left. For example,
    // setPaddingStart(16) there sets the right padding to 16.
    val loseStart = useStartEnd && layoutDirection == View.LAYOUT_DIRECTION_RTL

    var l: Int? = null
    var r: Int? = null
    var t: Int? = null
    var b: Int? = null

    if (flag and 8 != 0) {
        if (!loseStart) {
            l = padding
        } else {
            r = padding
        }
    }
    if (flag and 2 != 0) {
        if (!loseStart) {
            r = padding
        } else {
            l = padding
        }
    }

    if (flag and 4 != 0) {
        t = padding
    }
    if (flag and 1 != 0) {
        b = padding
    }
    // Edges whose bit is not in flag stay null here and keep the view's current padding.
    setPadding(l ?: paddingLeft, t ?: paddingTop, r ?: paddingRight, b ?: paddingBottom)
}

/**
 * A null argument leaves that dimension as it is. Values may be pixel sizes or the
 * ViewGroup.LayoutParams constants.
 */
fun <T : View> T.setLayoutSize(dstWidth: Int? = null, dstHeight: Int? = null) {
    var layoutParams = this.layoutParams
    dstWidth?.let {
        layoutParams.width = dstWidth
    }
    dstHeight?.let {
        layoutParams.height = dstHeight
    }
    this.layoutParams = layoutParams
}

/**
 * Cubic Bezier control points (x1, y1, x2, y2) with fixed endpoints (0, 0) and (1, 1). A new
 * instance is made on each call, including for each default argument above.
 */
fun createStandardInterpolator(): Interpolator {
    return PathInterpolatorCompat.create(0.1f, 0.3f, 0.2f, 1f)
}

/**
 * Same curve form as createStandardInterpolator, with different control points.
 */
fun createEmphasizedInterpolator(): Interpolator {
    return PathInterpolatorCompat.create(0.2f, 0.8f, 0.5f, 1f)
}

fun createSmoothInterpolator(): Interpolator {
    return PathInterpolatorCompat.create(0.25f, 0.8f, 0.5f, 1f)
}

fun createSharpInterpolator(): Interpolator {
    return PathInterpolatorCompat.create(0.2f, 0.8f, 0.3f, 1f)
}
