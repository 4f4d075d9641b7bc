/*
 * Shows one reusable hint bubble at a time, with an optional arrow, inside a caller's
 * ConstraintLayout, and fades it in and out. A single lazily inflated binding is shared by every
 * call: show first dismisses whatever is on screen, fills the text, attaches the root invisible,
 * then posts showAfterLayout. That method arranges the arrow, applies constraints and margins, and
 * on the following layout pass starts the arrow and fades in. After the fade-in a delayed runnable
 * fades out and calls dismiss, which detaches the view, runs the caller's callback and clears the
 * shared state. Sizes are fixed once per process from the device level.
 */
package com.minovex.bussiness.common.uikit

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleObserver
import anim.fadeAnimator
import anim.getEaseOutInterpolator
import app.binding.MiscLayoutBinding
import app.altevel.lazyNone
import app.altevel.toPxFloat
import app.altevel.toPxFromFloat
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.minovex.App
import com.minovex.base.baseutils.MemoryUtil
import happy.paint.coloring.color.number.R
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import logging.AppLogger

object ColorToast {

    private var toastWidth: Float
    private var textSize: Float
    private var offsetMargin: Float
    private var spacing: Float

    private var scale = 1.0f

    /**
     * Each branch must set all four sizes, since they have no initializers; scale stays 1.0
     * outside the small and large levels and multiplies the arrow size below.
     */
    init {
        when (App.resolveDeviceLevel()) {
            "small" -> {
                textSize = toPxFloat(20)
                offsetMargin = toPxFloat(2)
                spacing = toPxFloat(4)
                toastWidth = toPxFloat(360)
                scale = 1.25f
            }

            "large" -> {
                textSize = toPxFloat(24)
                offsetMargin = toPxFloat(4)
                spacing = toPxFloat(6)
                toastWidth = toPxFloat(400)
                scale = 1.5f
            }

            else -> {
                textSize = toPxFloat(18)
                offsetMargin = 0f
                spacing = toPxFloat(2)
                toastWidth = toPxFloat(280)
            }
        }
    }

    /**
     * Arrow length along its pointing direction: toPxFloat(50) times scale, truncated to Int, so
     * on the large level it is 1.5 times the default.
     */
    private val arrowHeightValue = lazyNone { (toPxFloat(50) * scale).toInt() }

    private val arrowHeight: Int by arrowHeightValue

    /**
     * On tablets the arrow is square (width equals arrowHeight); otherwise it is toPxFloat(40)
     * times scale, four fifths of the height.
     */
    private val arrowWidthValue = lazyNone {
        if (App.isTablet()) {
            arrowHeight
        } else {
            (toPxFloat(40) * scale).toInt()
        }
    }

    private val arrowWidth: Int by arrowWidthValue

    /**
     * Inflated once with no parent, so the same views are moved between containers on every show;
     * setupArrow and layoutToast therefore reset each property they touch rather than relying on
     * fresh defaults.
     */
    private val bindingValue = lazyNone {
        DataBindingUtil.inflate<MiscLayoutBinding>(
            LayoutInflater.from(App.instance()),
            R.layout.view_color_special_toast,
            null,
            false
        )
    }

    private val binding by bindingValue

    /**
     * Text of the latest show, used for duplicate suppression and to match dismiss(content);
     * dismiss does not clear it.
     */
    private var currentMessage: String? = null

    private val arrowImageValue = lazy {
        binding.imageView
    }

    private val arrowImage by arrowImageValue

    private var lifecycleObserver: LifecycleObserver? = null
    private var activityRef: WeakReference<AppCompatActivity>? = null

    private var dismissCallback: (() -> Unit)? = null

    /**
     * Set by show and nulled by dismiss; dismiss and isShowing treat a null reference or a cleared
     * referent as nothing on screen.
     */
    private var toastViewRef: SoftReference<View>? = null

    /**
     * Pending auto-hide posted on the binding root, kept so dismiss can cancel it before a later
     * show reuses the same views.
     */
    private var hideRunnable: Runnable? = null

    fun show(
        container: ConstraintLayout?,
        msg: String?,
        showArrow: Boolean = true,
        arrowGravity: Int, // 箭头的方向,必须是Gravity#xxx
        gravity:Int, // 提示框的方向,必须是Gravity#xxx
        marginStart: Int = 0,
        marginEnd: Int = 0,
        marginTop: Int = 0,
        marginBottom: Int = 0,
        duration:Long? = 3000L,
        isVertical:Boolean = true,
        scene:String? = null,
        dismiss: (() -> Unit)? = null
    ) {
        if (container == null) {
            return
        }

        // 防止重复添加
        if (msg != null && msg == currentMessage && isShowing()) {
            // Reached only when the same non-null text is already visible. isShowing turns true
            // only once the fade-in starts, so a repeat call during the posted layout wait is not
            // caught here and restarts the toast.
            AppLogger.error("ColorToast", "duplicate")
            return
        }

        // Tears down the previous toast before the new callback is stored, so the old callback
        // fires for the old toast and the shared root is detached before it is added again.
        this.dismiss()

        AppLogger.error("ColorToast","show")

        this.dismissCallback = dismiss
        binding.textView.text = msg
        binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        toastViewRef = SoftReference(binding.rootLayout)
        currentMessage = msg
        // Any exception while attaching is swallowed; the message, callback and view reference are
        // already stored, so a later dismiss still runs the callback.
        runCatching {
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )

            // Kept at alpha 0 and INVISIBLE so nothing flashes while it is measured; the post
            // waits for the first layout so width and height are known.
            binding.rootLayout.alpha = 0f
            binding.rootLayout.visibility = View.INVISIBLE
            container.addView(binding.rootLayout, params)
            binding.rootLayout.post(Runnable {
                showAfterLayout(showArrow,arrowGravity,isVertical,gravity,scene,marginStart,marginEnd,marginTop,marginBottom,duration)
            })
        }
    }

    private fun showAfterLayout(
        showArrow: Boolean,
        arrowGravity: Int,
        isVertical: Boolean,
        gravity: Int,
        scene: String?,
        marginStart: Int,
        marginEnd: Int,
        marginTop: Int,
        marginBottom: Int,
        duration: Long?
    ) {

        // Step 1: 验证布局尺寸
        val width = binding.rootLayout.width
        val height = binding.rootLayout.height
        // A root that lays out with zero size is left attached but invisible, with no fade or
        // auto-hide scheduled, until the next show or dismiss removes it.
        if (width <= 0 || height <= 0) {
            return  // 尺寸无效，提前退出
        }

        // Step 2: 配置箭头图标与方向
        setupArrow(showArrow, arrowGravity, isVertical)

        // Step 3: 设置容器约束（位置和尺寸）
        applyContainerConstraints(binding.rootLayout, gravity)

        // Step 4: 调整文本布局边距
        layoutToast(scene, gravity, showArrow, arrowGravity, marginStart, marginEnd, marginTop, marginBottom, isVertical)

        // Step 5: 布局稳定后执行动画
        binding.rootLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removes itself first so the arrow and fade start once, on the layout pass that
                // follows the constraint and margin changes above, not on every later relayout.
                v.removeOnLayoutChangeListener(this)

                // 开始箭头动画
                startArrowAnimation()

                // 执行Toast渐显动画
                animateAlpha(0f, 1f, true, 500,) {
                    // A null duration means 5000 ms, while show defaults to 3000 ms; zero or
                    // negative skips the auto-hide and keeps the toast until dismiss is called.
                    val hideDuration = if (duration != null) {
                        duration
                    } else {
                        5000L
                    }

                    // 根据时长决定是否自动隐藏
                    if (hideDuration > 0) {
                        // Fade-out uses animateAlpha's default 200 ms and dismiss runs only when
                        // it completes; if the root is already detached, animateAlpha returns
                        // early and dismiss is not called from here.
                        val hide = Runnable {
                            animateAlpha(1f, 0f, false) {
                                dismiss()
                            }
                        }
                        hideRunnable = hide
                        binding.root.postDelayed(hide, hideDuration)
                    }
                }
            }
        })
    }



    private fun setupArrow(
        showArrow: Boolean,
        arrowGravity: Int,
        isVertical: Boolean
    ) {
        if (showArrow) {
            val params = binding.imageView.layoutParams as? LinearLayout.LayoutParams
            // arrowGravity is passed straight through as the arrow's position across the
            // LinearLayout's axis.
            params?.gravity = arrowGravity
            // Low-memory devices get the static drawable; others load the Lottie asset
            // synchronously on this thread.
            if (MemoryUtil.isLowDevice) {
                binding.imageView.setImageResource(R.drawable.img_coloring_guide_arrow)
            } else {
                binding.imageView.loadArrowLottie()
            }

            if (isVertical) {
                // --- 垂直排布逻辑 ---
                params?.width = arrowWidth
                params?.height = arrowHeight

                // Clear any potential horizontal offsets
                params?.marginStart = 0
                params?.marginEnd = 0

                // Add a small gap between text and arrow by adjusting top margin
                params?.topMargin = toPxFloat(4).toInt()

                binding.imageView.rotation = 0f
                binding.linearLayout.orientation = LinearLayout.VERTICAL
                // Removing and re-adding both children sets their order on the shared layout,
                // which a previous horizontal show may have reversed: here text first, arrow below
                // it.
                binding.linearLayout.removeView(binding.textView)
                binding.linearLayout.removeView(binding.imageView)

                binding.linearLayout.addView(binding.textView)
                binding.linearLayout.addView(binding.imageView)
            } else {
                binding.linearLayout.orientation = LinearLayout.HORIZONTAL
                binding.linearLayout.removeView(binding.textView)
                binding.linearLayout.removeView(binding.imageView)
                // In horizontal layout, the width and height are effectively swapped
                params?.height = arrowWidth
                params?.width = arrowHeight

                // Remove top margin in horizontal layout
                params?.topMargin = 0


                // Only values containing all START bits match: Gravity.END (0x00800005) masked
                // with START gives 0x00800001, and LEFT (3) lacks the relative bit, so both put
                // the arrow after the text, rotated -90.
                if ((arrowGravity and Gravity.START) == Gravity.START) {
                    binding.linearLayout.addView(binding.imageView)
                    binding.linearLayout.addView(binding.textView)
                    binding.imageView.rotation = 90f
                    // Add a small gap between text and arrow
                    params?.marginEnd = toPxFloat(4).toInt()
                    params?.marginStart = 0
                } else {
                    binding.linearLayout.addView(binding.textView)
                    binding.linearLayout.addView(binding.imageView)
                    binding.imageView.rotation = -90f
                    // Add a small gap between text and arrow
                    params?.marginStart = toPxFloat(4).toInt()
                    params?.marginEnd = 0
                }
            }
            // Reassigning the params makes the image relayout with the new size and margins.
            binding.imageView.setLayoutParams(params)

            binding.imageView.visibility = View.VISIBLE
        } else {
            binding.imageView.visibility = View.GONE
        }
    }

    // 加载 Lottie 动画
    private fun ImageView.loadArrowLottie() {
        // fromAssetSync parses on the calling thread; when the load fails, value is null and the
        // drawable is left without a composition, so it has nothing to draw.
        val composition = LottieCompositionFactory
            .fromAssetSync(
                this.context,
                "lottie_coloring_guide_arrow/data.json"
            )
            .value
        val drawable = LottieDrawable()
        // Images referenced by the composition are resolved from this asset folder.
        drawable.setImagesAssetsFolder("lottie_coloring_guide_arrow/images")
        if (composition != null) {
            drawable.setComposition(composition)
        }
        // Loops until stopped; startArrowAnimation starts it after layout and dismiss stops it.
        drawable.repeatCount = LottieDrawable.INFINITE
        this.setImageDrawable(drawable)

    }

    /**
     * 启动箭头动画
     */
    private fun startArrowAnimation() {
        // Only the Lottie drawable animates; the static image used on low-memory devices is left
        // as is.
        val drawable = arrowImage.drawable
        if (drawable is LottieDrawable) {
            drawable.start()
        }
    }

    /**
     * 停止箭头动画
     */
    private fun stopArrowAnimation() {
        val drawable = arrowImage.drawable
        if (drawable is LottieDrawable) {
            drawable.stop()
        }
    }

    private fun animateAlpha(
        startAlpha: Float,
        endAlpha: Float,
        show: Boolean,
        time: Long = 200L,
        end: () -> Unit
    ) {
        // Fades the shared root and the arrow together; when the root is gone or detached it does
        // nothing and end is never called.
        val view = toastViewRef?.get()

        if (view?.isAttachedToWindow != true) {
            return
        }

        view.clearAnimation()
        // A fade-in first forces both views fully transparent, and visibility flips to VISIBLE
        // only when the root's animator starts, which is the state isShowing reads.
        if (show) {
            view.alpha = 0f
            arrowImage.alpha = 0f
        } else {
            if (view.isAttachedToWindow != true) {
                end()
                return
            }
        }

        arrowImage.fadeAnimator(
            startAlpha,
            endAlpha,
            time,
            interpolator = getEaseOutInterpolator()
        )
        // Only the root's animator carries endBlock, so end runs once even though two animators
        // run with the same timing.
        view.fadeAnimator(
            startAlpha,
            endAlpha,
            time,
            interpolator = getEaseOutInterpolator(),
            startBlock = {
                if (show) {
                    view.visibility = View.VISIBLE
                    arrowImage.visibility = View.VISIBLE
                }
            },
            endBlock = {
                end()
            }
        )
    }

    private fun applyContainerConstraints(
        container: ConstraintLayout,
        gravity: Int
    ) {
        val constraintSet = ConstraintSet().apply {
            // setForceId(false) lets clone skip children without ids instead of throwing; clear
            // drops toast_root's constraints from any earlier show, since the layout is reused.
            setForceId(false)
            clone(container)
            clear(R.id.toast_root)

            // 按设备尺寸约束提示框宽度
            constrainMaxWidth(R.id.toast_root, toastWidth.toInt())

            // Width is WRAP_CONTENT in every branch, capped by the max width set above from
            // toastWidth, for example toPxFloat(280) outside the small and large levels.
            applyHorizontalConstraints(this, gravity)
            applyVerticalConstraints(this, gravity)
        }
        constraintSet.applyTo(container)
    }

    private fun applyHorizontalConstraints(
        constraintSet: ConstraintSet,
        gravity: Int
    ) {
        // Masks to the relative horizontal bits: Gravity.START pins the start edge and Gravity.END
        // the end edge. CENTER_HORIZONTAL and every other value, including LEFT, RIGHT (no
        // relative bit) and 0, center between both parent edges.
        when (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            Gravity.START -> {
                constraintSet.connect(
                    R.id.toast_root,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )
                constraintSet.constrainWidth(R.id.toast_root, ConstraintSet.WRAP_CONTENT)
            }
            Gravity.END -> {
                constraintSet.connect(
                    R.id.toast_root,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                constraintSet.constrainWidth(R.id.toast_root, ConstraintSet.WRAP_CONTENT)
            }
            Gravity.CENTER_HORIZONTAL -> {
                constraintSet.connect(
                    R.id.toast_root,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )
                constraintSet.connect(
                    R.id.toast_root,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                constraintSet.constrainWidth(R.id.toast_root, ConstraintSet.WRAP_CONTENT)
            }
            else -> {
                constraintSet.connect(
                    R.id.toast_root,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )
                constraintSet.connect(
                    R.id.toast_root,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                constraintSet.constrainWidth(R.id.toast_root, ConstraintSet.WRAP_CONTENT)
            }
        }
    }

    private fun applyVerticalConstraints(
        constraintSet: ConstraintSet,
        gravity: Int
    ) {
        // TOP and BOTTOM pin one edge; every other vertical value, including 0, centers
        // vertically, so the CENTER_VERTICAL branch and the fallback behave the same.
        when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> {
                constraintSet.connect(
                    R.id.toast_root,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                constraintSet.constrainHeight(R.id.toast_root, ConstraintSet.WRAP_CONTENT)
            }
            Gravity.BOTTOM -> {
                constraintSet.connect(
                    R.id.toast_root,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                constraintSet.constrainHeight(R.id.toast_root, ConstraintSet.WRAP_CONTENT)
            }
            Gravity.CENTER_VERTICAL -> {
                constraintSet.centerVertically(R.id.toast_root, ConstraintSet.PARENT_ID)
                constraintSet.constrainHeight(R.id.toast_root, ConstraintSet.WRAP_CONTENT)
            }
            else -> {
                constraintSet.centerVertically(R.id.toast_root, ConstraintSet.PARENT_ID)
                constraintSet.constrainHeight(R.id.toast_root, ConstraintSet.WRAP_CONTENT)
            }
        }
    }

    private fun layoutToast(
        scene: String?,
        gravity: Int,
        showArrow: Boolean,
        arrowGravity: Int,
        marginStart: Int,
        marginEnd: Int,
        marginTop: Int,
        marginBottom: Int,
        isVertical: Boolean
    ) {
        // 获取LinearLayout的布局参数
        val lp = binding.linearLayout.layoutParams as? ConstraintLayout.LayoutParams ?: return

        // 水平方向边距计算
        val (finalMarginStart, finalMarginEnd) = computeHorizontalMargins(
            gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK,
            showArrow, arrowGravity, marginStart, marginEnd, isVertical
        )

        // 垂直方向边距计算
        val (finalVerticalOffsetTop, finalVerticalOffsetBottom) = computeArrowVerticalMargins(
            gravity and Gravity.VERTICAL_GRAVITY_MASK,
            showArrow, arrowGravity, marginTop, marginBottom, isVertical
        )

        // 应用最终边距
        lp.marginStart = finalMarginStart
        // Margins go on the LinearLayout inside the root, and the method has already returned if
        // its params are not ConstraintLayout params. With an arrow, horizontal margins were
        // shifted only for the vertical layout and vertical margins only for the horizontal one.
        lp.marginEnd = finalMarginEnd
        lp.topMargin = finalVerticalOffsetTop
        lp.bottomMargin = finalVerticalOffsetBottom
        binding.linearLayout.layoutParams = lp

        // 应用场景特定的偏移
        binding.textView.translationX = 0f
        // translationX was reset above because the text view is reused. For HideComplete the text
        // moves back by finalMarginStart and forward by 12, 24 or 48 chosen by device level and
        // then converted, e.g. a marginStart of 30 gives -30 plus that converted value.
        scene?.let {
            when (it) {
                "HideComplete" -> {
                    binding.textView.translationX = -finalMarginStart + App.pickByDeviceLevel(
                        12f,
                        24f,
                        48f
                    ).toPxFromFloat()
                }

                else -> {}
            }
        }
    }

    /**
     * 计算垂直方向边距（考虑箭头方向和布局方向）
     */
    private fun computeVerticalMargins(
        finalGravity: Int,
        arrowGravity: Int,
        marginTop: Int,
        marginBottom: Int
    ): Pair<Int, Int> {
        // Used only for the horizontal layout. A centered arrow on a top- or bottom-aligned toast
        // subtracts half the text height from both margins: a 60 px text view with margins 100 and
        // 0 gives 70 and -30. An arrow at TOP on a TOP toast reduces the top margin by
        // arrowHeight/2; BOTTOM on BOTTOM does the same to the bottom margin.
        val (top, bottom) = when (arrowGravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.CENTER_VERTICAL -> {
                if (finalGravity == Gravity.CENTER_VERTICAL) {
                    marginTop to marginBottom
                } else {
                    val offset = getMessageHeight() / 2 // 消息高度或默认值的一半
                    (marginTop - offset) to (marginBottom - offset)
                }
            }
            Gravity.TOP -> when (finalGravity) {
                Gravity.TOP -> (marginTop - arrowHeight / 2) to marginBottom
                Gravity.BOTTOM -> marginTop to marginBottom
                else -> marginTop to marginBottom
            }

            Gravity.BOTTOM -> when (finalGravity) {
                Gravity.TOP -> marginTop to marginBottom
                Gravity.BOTTOM -> marginTop to (marginBottom - arrowHeight / 2)
                else -> marginTop to marginBottom
            }
            else -> marginTop to marginBottom
        }
        return top to bottom
    }

    /**
     * 计算水平方向边距（考虑方向和箭头位置）
     */
    private fun computeHorizontalMargins(
        finalGravity: Int,
        showArrow: Boolean,
        arrowGravity: Int,
        marginStart: Int,
        marginEnd: Int,
        isVertical: Boolean
    ): Pair<Int, Int> {
        // Without an arrow the caller's margins pass through unchanged; with one, only the
        // vertical layout (text above arrow) adjusts horizontally.
        if (!showArrow) return marginStart to marginEnd
        return if (isVertical) {
            computeArrowHorizontalMargins(finalGravity, arrowGravity, marginStart, marginEnd)
        } else {
            marginStart to marginEnd
        }
    }

    /**
     * 计算箭头相关的水平边距
     */
    private fun computeArrowHorizontalMargins(
        finalGravity: Int,
        arrowGravity: Int,
        marginStart: Int,
        marginEnd: Int
    ): Pair<Int, Int> {
        // Mirrors the vertical case along the horizontal axis: an arrow at START on a START toast
        // with marginStart 20 and arrowWidth 50 yields -5. A centered arrow on a non-centered
        // toast subtracts half the text width, or toastWidth/4 when the text view is unmeasured.
        val (start, end) = when (arrowGravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            Gravity.CENTER_HORIZONTAL -> {
                if (finalGravity == Gravity.CENTER_HORIZONTAL) {
                    marginStart to marginEnd
                } else {
                    val offset = getMessageWidth() / 2 // 消息宽度或默认值的一半
                    (marginStart - offset) to (marginEnd - offset)
                }
            }

            Gravity.START -> when (finalGravity) {
                Gravity.START -> marginStart - arrowWidth / 2 to marginEnd
                Gravity.END -> marginStart to marginEnd
                else -> marginStart to marginEnd
            }
            Gravity.END -> when (finalGravity) {
                Gravity.START -> marginStart to marginEnd
                Gravity.END -> marginStart to marginEnd - arrowWidth / 2
                else -> marginStart to marginEnd
            }

            else -> marginStart to marginEnd
        }
        return start to end
    }

    /**
     * 计算箭头相关的垂直边距
     */
    private fun computeArrowVerticalMargins(
        finalGravity: Int,
        showArrow: Boolean,
        arrowGravity: Int,
        marginTop: Int,
        marginBottom: Int,
        isVertical: Boolean
    ): Pair<Int, Int> {
        // Only the horizontal layout adjusts vertical margins; the vertical layout keeps them as
        // given.
        if (!showArrow) return marginTop to marginBottom
        return if (!isVertical) {
            computeVerticalMargins(
                finalGravity,
                arrowGravity,
                marginTop,
                marginBottom
            )
        } else {
            marginTop to marginBottom
        }
    }

    private fun removeLifecycleObserver() {
        // The field is cleared only while the activity is still reachable; if the weak reference
        // is empty, the observer reference stays set.
        lifecycleObserver?.let { observer ->
            activityRef?.get()?.let { activity ->
                activity.lifecycle.removeObserver(observer)
                lifecycleObserver = null
            }
        }
    }

    fun dismiss(content:String? = null) {
        // No-op when nothing was shown since the last dismiss. With content, only a toast showing
        // that exact text is dismissed; null content dismisses whatever is current.
        if (toastViewRef == null) {
            return
        }

        if (content != null && content != currentMessage) {
            return
        }

        removeLifecycleObserver()
        // If the soft reference has been cleared, none of this runs and toastViewRef stays
        // non-null, so the pending hide and the callback are left in place.
        toastViewRef?.get()?.let {
            // Cancels the pending auto-hide so it cannot fade out and dismiss a later toast that
            // reuses the same views.
            hideRunnable?.let { r -> binding.root.removeCallbacks(r) }
            hideRunnable = null
            stopArrowAnimation()
            it.visibility = View.INVISIBLE
            arrowImage.visibility = View.GONE
            (it.parent as? ViewGroup)?.removeView(it)
            // Runs after the view is detached and is then cleared, so each callback fires at most
            // once.
            dismissCallback?.invoke()
            dismissCallback = null
            toastViewRef = null
        }
    }

    private fun getMessageHeight(): Int {
        // Falls back to twice textSize before the text view has been measured.
        return binding.textView.height.takeIf { it > 0 } ?: (textSize * 2).toInt()
    }

    private fun getMessageWidth(): Int {
        // Falls back to half of toastWidth while the text view has no measured width.
        return binding.textView.width.takeIf { it > 0 } ?: (toastWidth / 2).toInt()
    }

    fun isShowing(): Boolean {
        // False while the toast waits for layout or once its view reference is cleared; true from
        // the start of the fade-in until dismiss.
        return toastViewRef?.get()?.visibility == View.VISIBLE
    }
}
