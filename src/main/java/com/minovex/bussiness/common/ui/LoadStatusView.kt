/*
 * Hosts one of three state views (loading spinner, failure view, empty view) or none after
 * success. Each state view is built on first request and kept in a field. Every switch removes all
 * three and adds the requested one, and asking for a state whose view is already the first child
 * does nothing. The failure and empty views reread the attention text, image and retry listener
 * each time they are added, so those setters only show on the next switch. On detach the spinner
 * stops and the views are removed from the skin activity's tracking.
 */
package com.minovex.bussiness.common.ui

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import anim.setLayoutSize
import anim.getColorRes
import anim.setMarginStartEnd
import anim.setTextSizeSp
import anim.getSkinColor
import app.altevel.lazyNone
import app.altevel.toPx
import com.minovex.App
import com.minovex.skin.manager.base.BaseSkinActivity
import happy.paint.coloring.color.number.R
import app.altevel.toPxInt

/**
 * 加载状态视图：加载中、失败、空内容
 */
open class LoadStatusView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Cached state views, created lazily and reused across switches.
     */
    private var loadingView: View? = null
    private var emptyView: View? = null
    private var failedView: View? = null
    private var retryClickListener: OnClickListener? = null

    /**
     * Zero means keep the image defined in the inflated layout.
     */
    private var failedImg = 0
    private var emptyImg = 0
    private var failedTips: String? = null
    private var failedAction: String? = null
    private var emptyTips: String? = null

    /**
     * When false, tips use a fixed text_01 color and the retry button gets the plain background.
     * The loading icon is only tinted if this is true when it is first created.
     */
    private var themeEnabled = true

    /**
     * Text size chosen by device level (large 22, small 20, otherwise 18), resolved once on first
     * use.
     */
    private val textSizeLazy = lazyNone {
        val level = App.resolveDeviceLevel()
        when (level) {
            "large" -> 22f
            "small" -> 20f
            else -> 18f
        }
    }

    /**
     * 展示加载中ui
     */
    open fun loading() {
        loadingView?.also {
            // Already showing loading, so the spinner is not restarted.
            if (it === getChildAt(0)) {
                return@loading
            }
        }
        // Only the three state views are removed; other children of this frame stay.
        clearViews()

        // loading 固定宽高
        val size: Int = context.resources.getDimensionPixelSize(R.dimen.s64)
        // The spinner is given a centred square of the s64 dimension.
        val lp = LayoutParams(size, size)
        lp.gravity = Gravity.CENTER
        addView(getLoadingView(), lp)
    }

    /**
     * 展示失败ui
     */
    open fun error() {
        failedView?.also {
            if (it === getChildAt(0)) {
                return@error
            }
        }
        // Stops the spinner before it is detached.
        loadingView?.clearAnimation()
        clearViews()
        addView(getFailedView())
    }

    /**
     * 展示内容为空ui
     */
    open fun empty() {
        emptyView?.also {
            if (it === getChildAt(0)) {
                return@empty
            }
        }
        loadingView?.clearAnimation()
        clearViews()
        addView(getEmptyView())
    }

    /**
     * 隐藏所有ui
     */
    open fun success() {
        loadingView?.clearAnimation()
        clearViews()
    }

    open fun setEmptyAttention(@DrawableRes emptyImg: Int, emptyTips: String) {
        // Applied the next time the empty view is added.
        this.emptyImg = emptyImg
        this.emptyTips = emptyTips
    }

    open fun setFailedAttention(@DrawableRes failedImg: Int, failedTxt: String?, actionTxt: String?) {
        this.failedImg = failedImg
        this.failedTips = failedTxt
        this.failedAction = actionTxt
    }

    private fun clearViews() {
        loadingView?.also { removeView(it) }
        failedView?.also { removeView(it) }
        emptyView?.also { removeView(it) }
    }

    private fun getEmptyView(): View {
        if (emptyView == null) {
            // Inflated with no parent, so the layout root's params are dropped and addView gives
            // it FrameLayout's default match-parent params.
            emptyView = LayoutInflater.from(context).inflate(R.layout.view_global_empty, null)
        }
        val imageView = emptyView?.findViewById<ImageView>(R.id.empty_ic)
        val tip = emptyView?.findViewById<TextView>(R.id.empty_tips)
        val deviceLevel = App.resolveDeviceLevel()
        val imgSize: Int
        // Tip margins and image size by level: large 280 and 220, small 200 and 210, otherwise 48
        // and 200, all passed through toPxInt.
        when (deviceLevel) {
            "large" -> {
                tip?.setMarginStartEnd(280.toPxInt())
                imgSize = 220.toPxInt()
            }
            "small" -> {
                tip?.setMarginStartEnd(200.toPxInt())
                imgSize = 210.toPxInt()
            }
            else -> {
                tip?.setMarginStartEnd(48.toPxInt())
                imgSize = 200.toPxInt()
            }
        }
        // Only a custom image is replaced, tinted with text_03 and resized; otherwise the layout's
        // image and size remain.
        if (emptyImg != 0) {
            imageView?.setImageResource(emptyImg)
            imageView?.imageTintList = ColorStateList.valueOf(getSkinColor(R.color.text_03))
            imageView?.setLayoutSize(imgSize, imgSize)
        }
        tip?.setTextSizeSp(textSize)
        if (!themeEnabled) {
            tip?.setTextColor(getColorRes(R.color.text_01))
        }
        // Empty tips keep the text from the layout.
        if (!TextUtils.isEmpty(emptyTips) && tip != null) {
            tip.text = emptyTips
        }
        return emptyView!!
    }

    private fun getFailedView(): View {
        if (failedView == null) {
            failedView = LayoutInflater.from(context).inflate(R.layout.view_global_error, null)
        }
        val ic = failedView?.findViewById<ImageView>(R.id.error_ic)
        if (failedImg != 0) {
            ic?.setImageResource(failedImg)
        }
        val tips = failedView?.findViewById<TextView>(R.id.error_tips)
        if (!TextUtils.isEmpty(failedTips) && tips != null) {
            tips.text = failedTips
        }
        tips?.setTextSizeSp(textSize)
        val action = failedView?.findViewById<CommonButton>(R.id.error_action)
        // The button is hidden without action text. Otherwise it shows the text and takes whatever
        // retry listener is set at this moment, so set the listener before error().
        if (TextUtils.isEmpty(failedAction)) {
            action?.visibility = View.GONE
        } else {
            action?.setText(failedAction)
            action?.setOnClickListener(retryClickListener)
            action?.visibility = View.VISIBLE
        }
        if (!themeEnabled) {
            tips?.setTextColor(getColorRes(R.color.text_01))
            action?.background = ContextCompat.getDrawable(context, R.drawable.shape_button_normal_bg)
        }
        return failedView!!
    }

    private fun getLoadingView(): View {
        // Each call builds a new infinite one-second rotation about the icon centre, clearing the
        // previous one first.
        loadingView?.clearAnimation()
        val anim: Animation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        anim.duration = 1_000
        anim.repeatCount = Animation.INFINITE
        if (loadingView == null) {
            val ic = AppCompatImageView(context)
            ic.setImageResource(R.drawable.ic_loading)
            ic.scaleType = ImageView.ScaleType.CENTER_INSIDE
            if (themeEnabled) {
                // The tint is set only at creation; later theme changes do not reach an existing
                // spinner.
                ic.setColorFilter(getSkinColor(R.color.text_01))
            }
            loadingView = ic
            // Icon size by level: large 44, small 36, otherwise 28.
            val level = App.resolveDeviceLevel()
            val dimen = when (level) {
                "large" -> 44
                "small" -> 36
                else -> 28
            }
            val size = dimen.toPxInt()
            ic.setLayoutSize(size, size)
            ic.startAnimation(anim)
        } else {
            loadingView?.startAnimation(anim)
        }
        return loadingView!!
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The cached views stay in their fields, so a later state switch reuses them after
        // re-attachment.
        loadingView?.clearAnimation()
        // 从换肤 Activity 中移除这些 View 的引用
        loadingView?.also { (context as? BaseSkinActivity)?.removeSkinView(it) }
        failedView?.also { (context as? BaseSkinActivity)?.removeSkinView(it) }
        emptyView?.also { (context as? BaseSkinActivity)?.removeSkinView(it) }
    }

    private val textSize: Float
        get() = textSizeLazy.value

    fun enableTheme(enable: Boolean) {
        themeEnabled = enable
    }

    open fun setRetryClickListener(failedClickListener: OnClickListener?) {
        // Read only when the failure view is next added.
        retryClickListener = failedClickListener
    }
}
