/*
 * Abstract finish-screen text block that shows a title slogan and a description, with an optional
 * statistics panel. show gates on checkCanShow, sizes the views by device level, stores the texts,
 * switches the layout when statistics exist, and then startSlogan animates the title and fades in
 * the description. Subclasses supply titleView and descView. mBinding is inflated into this view
 * on first access. release cancels the running animations.
 */
package com.minovex.bussiness.preview.skip

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import anim.cancelIfRunning
import anim.fadeAnimator
import anim.getSkinColor
import anim.linearInterpolator
import anim.setAutoSizeTextSp
import anim.setMarginStartEnd
import anim.setTextSizeSp
import app.binding.LayoutFinishWorkNormalBinding
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.common.ui.slogan.SloganTextView
import app.dataclear.AppFonts
import happy.paint.coloring.color.number.R
import app.altevel.lazyNone
import app.altevel.toPxInt

/**
 * 默认的文字精彩文案
 */

abstract class BaseFinishWorkNormalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseFinishWorkView(context, attrs, defStyle) {

    /**
     * Slogan animation only happens when the supplied view is a SloganTextView; any other TextView
     * is left static.
     */
    abstract val titleView: TextView

    abstract val descView: AppCompatTextView

    /**
     * Inflated lazily with attachToRoot true, so the first access adds the layout's children to
     * this view.
     */
    protected val mBinding: LayoutFinishWorkNormalBinding by lazyNone {
        LayoutFinishWorkNormalBinding.inflate(
            LayoutInflater.from(context),
            this@BaseFinishWorkNormalView,
            true
        )
    }

    /**
     * Kept so that a later call can replay the stored texts through checkLastTextHasShow.
     */
    protected var lastTitleText: String? = null
    protected var lastDescText: CharSequence? = null

    /**
     * Set by adjustView and passed to setSlogan. It stays 0 if startSlogan runs before adjustView.
     */
    private var viewWidth = 0

    /**
     * Only ever set to true here. Once statistics have been shown, startSlogan uses a plain fade
     * instead of the slogan animation.
     */
    private var statisticsShown = false

    override fun show(skipText: ExcitationText?, withAnimation: Boolean) {
        if (!checkCanShow(skipText)) {
            return
        }
        // If the text is not a SkipExcitationText, show returns here, but checkCanShow has already
        // set hasShowed, so later calls also return early.
        val entryText = skipText as? SkipExcitationText ?: return

        setTextColor()
        adjustView()
        lastTitleText = entryText.title
        lastDescText = entryText.desc

        // With statistics, the height wraps its content, the slogan's bottom is pinned to the
        // container's bottom, the description is hidden, and the statistics view is shown.
        if (entryText.statistics != null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            ConstraintSet().apply {
                // Without this, clone throws if any child lacks an id.
                setForceId(false)
                clone(this@BaseFinishWorkNormalView)
                connect(
                    mBinding.sloganView.id,
                    ConstraintSet.BOTTOM,
                    mBinding.containerLayout.id,
                    ConstraintSet.BOTTOM
                )
                applyTo(this@BaseFinishWorkNormalView)
            }

            // 加入统计百分比模块
            mBinding.sloganView.setSimpleAnimation(true)
            mBinding.tvDesc.isGone = true

            mBinding.statisticsView.run {
                show(entryText.statistics, withAnimation)
                isVisible = true
                statisticsShown = true
            }
        }

        // Without animation, the texts are only stored; the slogan is not started here.
        if (withAnimation) {
            startSlogan()
        }
    }

    override fun darkTheme() {
        titleView.setTextColor(ContextCompat.getColor(context, R.color.white_alpha_0_8))
        descView.setTextColor(ContextCompat.getColor(context, R.color.white_alpha_0_6))
        mBinding.statisticsView.darkTheme()
    }

    protected open fun setTextColor() {
        titleView.setTextColor(getSkinColor(R.color.text_02))
        descView.setTextColor(getSkinColor(R.color.text_03))
    }

    /**
     * Device level picks width, margins and text sizes. "large" gives 640dp width and 80dp
     * margins, "small" gives 544dp and 48dp, and any other value uses screen width minus 32dp. For
     * example, 1080px at density 3 gives 1080-96=984px, matching the 16dp on each side.
     */
    protected fun adjustView() {
        val dpi = App.resolveDeviceLevel()
        if (dpi == "large") {
            viewWidth = 640.toPxInt()
            this.setMarginStartEnd(80.toPxInt())
            titleView.setTextSizeSp(28f)
            descView.setAutoSizeTextSp(22)
        } else if (dpi == "small") {
            viewWidth = 544.toPxInt()
            this.setMarginStartEnd(48.toPxInt())
            titleView.setTextSizeSp(26f)
            descView.setAutoSizeTextSp(20)
        } else {
            viewWidth = ScreenUtil.width - 32.toPxInt()
            this.setMarginStartEnd(16.toPxInt())
            titleView.setTextSizeSp(24f)
            descView.setAutoSizeTextSp(18)
        }
    }

    /**
     * The hasShowed check comes first, so a null text still uses up the single show. Stored text
     * is replayed before null is checked, and a null text hides the view.
     */
    protected open fun checkCanShow(skipText: ExcitationText?): Boolean {
        if (hasShowed) {
            return false
        }
        hasShowed = true
        if (checkLastTextHasShow()) {
            return false
        }
        if (skipText == null) {
            visibility = View.GONE
            return false
        }
        return true
    }

    /**
     * Returns true and restarts the slogan whenever either stored text is non-empty.
     */
    protected open fun checkLastTextHasShow(): Boolean {
        if (lastTitleText.isNullOrEmpty() && lastDescText.isNullOrEmpty()) {
            return false
        }
        startSlogan()
        return true
    }

    protected open fun startSlogan() {
        // An empty title skips everything, even when a description is stored.
        if (lastTitleText.isNullOrEmpty()) return

        // Cancels the previous slogan and description animations; the base release also sets
        // isRelease to true.
        release()

        descView.alpha = 0f
        descView.text = lastDescText
        (titleView as? SloganTextView)?.run {
            setMyTypeface(AppFonts.boldFont)
            setSlogan(viewWidth, lastTitleText!!, 1)
            // With statistics, the title fades in over 600ms with no delay. The description is
            // gone, so showDesc is not called.
            if (statisticsShown) {
                fadeAnimator(0f, 1f, 600L, 0L, linearInterpolator)
            } else {
                // The slogan animation passes its duration to showDesc.
                animateSlogan({
                    showDesc(it)
                })
            }
        }
    }

    /**
     * Kept so that release can cancel a pending or running fade.
     */
    private var descAnimator: ObjectAnimator? = null
    protected fun showDesc(sloganAnimTime: Long) {
        descAnimator = ObjectAnimator.ofFloat(descView, View.ALPHA, 0f, 1f)
        descAnimator?.run {
            duration = 800
            // The description starts 300ms before the slogan ends. For example, a 1000ms slogan
            // gives a 700ms delay, and the fade finishes at 1500ms.
            startDelay = sloganAnimTime - 300
            start()
        }
    }

    override fun release() {
        super.release()
        // Exceptions are swallowed. If the title release throws, the animator is not cancelled.
        runCatching {
            (titleView as? SloganTextView)?.release()
            descAnimator?.cancelIfRunning()
        }
    }
}
