/*
 * Sizes and wires the coloring page's back, music, reset and color-picker controls from the
 * "color_button" A/B test value, which selects style A, B, D or the default C. initSizes fills
 * every dimension field once, using that value and the screen's cutout and status-bar height.
 * setupLoadingBack and bindBinding each trigger it before applying those sizes to views. In A/B/D,
 * bindBinding inflates a bottom-bar stub and takes the music and reset buttons from it; in C it
 * reuses the binding's third and fourth color buttons. The getters and setIconRes work on the
 * views that bindBinding stores.
 */
package beltavo

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import anim.setLayoutSize
import anim.getSkinDrawable
import anim.getStatusBarHeight
import anim.hasDisplayCutout
import anim.setMarginEnd
import anim.setMarginStart
import anim.setPressEffect
import anim.setTopMargin
import app.abtest2.AbTestHelper
import app.binding.PaintFragmentBinding
import app.altevel.lazyNone
import app.altevel.select
import app.altevel.toPxInt
import com.minovex.bussiness.common.ui.CommonNavIcon
import com.minovex.bussiness.common.ui.button.BeltaVoCircleButton
import happy.paint.coloring.color.number.R

class BackNavigationController {

    companion object {
        /**
         * Read from AbTestHelper and, because it sits in the companion, shared by every instance.
         * Any value other than "a", "b" or "d" falls through to style C.
         */
        private val buttonTypeKey by lazyNone {
            AbTestHelper.getString("color_button")
        }

        /**
         * A/B/D 样式判断器
         *
         * 返回 true 表示当前为 A/B/D 样式；false 表示默认（C 样式）。
         */
        val styleAbdChecker by lazyNone {
            buttonTypeKey == "a" || buttonTypeKey == "b" || buttonTypeKey == "d"
        }

        /**
         * True only for the "b" value, so whenever it is true styleAbdChecker is true too.
         */
        val styleBChecker by lazyNone {
            buttonTypeKey == "b"
        }
    }

    /**
     * Starts at 4dp in pixels, and initSizes builds on this starting value. Running initSizes a
     * second time would add btnMargin again; the iconSize == 0 guards prevent that.
     */
    private var baseMargin = 4.toPxInt()
    /**
     * These size fields stay 0 until initSizes runs. Callers treat iconSize == 0 as the sign that
     * sizing has not happened yet.
     */
    private var btnMargin = 0
    private var iconSize = 0
    private var smallIconSize = 0
    private var bigIconSize = 0
    private var musicIconSize = 0
    private var hintWidth = 0
    private var hintPadding = 0
    private var hintMargin = 0
    private var textSize = 0
    private var skipTextSize = 0
    private var iconPadding = 0
    /**
     * The four view fields are set only by bindBinding: from the inflated bottom bar in A/B/D, or
     * from the binding's color buttons in C, where bottomBarView and bgView stay null.
     */
    private var musicButton: View? = null
    private var bottomBarView: View? = null
    private var bgView: View? = null
    private var resetButton: View? = null

    // 获取取色按钮具体对象
    @JvmName("colorButtonView")
    fun getColorButton() = colorButtonOrNull

    // 获取音乐按钮
    fun getMusicButton(): View? {
        return musicButtonOrNull
    }

    // 获取重置按钮
    fun getResetButton(): View? {
        // Returns the reset button only in style C; in A/B/D colorButton is null.
        // getResetButtonRaw returns the bar's reset button in those styles.
        return colorButton
    }

    // 获取重置按钮
    fun getResetButtonRaw(): View? {
        // Returns the reset button in every style: the inflated one in A/B/D, or colorButtonThird
        // in C.
        return resetButtonOrNull
    }

    /**
     * Leaves every field untouched when the fragment is missing or unavailable. iconSize then
     * stays 0, so a later call retries.
     */
    private fun initSizes(fragment: BeltaVoFragment?) {
        if (fragment == null || fragment.isUnavailable()) {
            return
        }
        val activityContext = fragment.activity
        // Both values are used only in the baseMargin choice. With no activity, the cutout counts
        // as absent and the status-bar height as 0.
        val hasCutout = activityContext?.hasDisplayCutout() == true
        val statusBarHeight = activityContext?.getStatusBarHeight() ?: 0

        // 若命中 A 样式（color_button == "a"）下调控件尺寸
        when (buttonTypeKey) {
            "a" -> {
                // 按钮大小
                iconSize = 48.toPxInt()
                // 文字大小
                textSize = 32.toPxInt()
                // 文字按钮图标/音乐开关大小
                smallIconSize = 24.toPxInt()
                // cta中的取色按钮大小
                bigIconSize = 64.toPxInt()
                // 音乐引导图标大小
                musicIconSize = 32.toPxInt()

                // Centers the 48dp button against the 64dp picker and adds 4dp. At a density where
                // toPxInt triples dp, this gives (192 - 144) / 2 + 12 = 36 px.
                btnMargin = (bigIconSize - iconSize) / 2 + 4.toPxInt()
                hintWidth = 20.toPxInt()
                hintPadding = 14.toPxInt()
                hintMargin = 8.toPxInt()
                // select chooses on hasCutout between the status-bar height and the start margin
                // plus btnMargin. Unlike style C, the A, B and D styles do not add the start
                // margin on top of the status-bar height.
                baseMargin = select(hasCutout, 
                    statusBarHeight, baseMargin + btnMargin
                )

                // 底部栏背景尺寸
                skipTextSize = 80.toPxInt()
                // A 模版靠中一点
                iconPadding = 10.toPxInt()
            }

            "b" -> {
                // 按钮大小
                iconSize = 48.toPxInt()
                // 文字大小
                textSize = 32.toPxInt()
                // 文字按钮图标/音乐开关大小
                smallIconSize = 24.toPxInt()
                // cta中的取色按钮大小
                bigIconSize = 48.toPxInt()
                // 音乐引导图标大小
                musicIconSize = 24.toPxInt()

                btnMargin = 4.toPxInt()
                hintWidth = 16.toPxInt()
                // Truncates toward zero. If 14.toPxInt() is 42, hintPadding is 31.
                hintPadding = (14.toPxInt() * 0.75f).toInt()
                // Scales 8dp by about four thirds and truncates. If 8.toPxInt() is 8, then 8 *
                // 1.3333334 = 10.67, which becomes 10.
                hintMargin = (8.toPxInt() * 1.33333333f).toInt()
                baseMargin = select(hasCutout, 
                    statusBarHeight, baseMargin + btnMargin
                )
                // 底部栏背景尺寸
                skipTextSize = 80.toPxInt()
                // B 模版靠中一点
                iconPadding = 10.toPxInt()
            }

            "d" -> {
                // 按钮大小
                iconSize = 64.toPxInt()
                // 文字大小
                textSize = 48.toPxInt()
                // 文字按钮图标/音乐开关大小
                smallIconSize = 28.toPxInt()
                // cta中的取色按钮大小
                bigIconSize = 64.toPxInt()
                // 音乐引导图标大小
                musicIconSize = 32.toPxInt()

                // 底部栏背景尺寸
                skipTextSize = 92.toPxInt()
                // D 模版靠中一点
                iconPadding = 12.toPxInt()

                btnMargin = 4.toPxInt()
                hintWidth = 20.toPxInt()
                hintPadding = 14.toPxInt()
                hintMargin = 8.toPxInt()
                baseMargin =
                    select(hasCutout, statusBarHeight, baseMargin + btnMargin)
            }

            else -> {
                // 样式 C（默认）保持原尺寸
                iconSize = 64.toPxInt() // 按钮大小
                textSize = 48.toPxInt() // 文字大小
                smallIconSize = 28.toPxInt() // 文字按钮图标/音乐开关大小
                bigIconSize = 64.toPxInt() // cta中的取色按钮大小
                musicIconSize = 32.toPxInt() // 音乐引导图标大小

                btnMargin = 4.toPxInt()
                hintWidth = 20.toPxInt()
                hintPadding = 14.toPxInt()
                hintMargin = 8.toPxInt()
                // 刘海屏时在状态栏高度基础上再加原边距
                baseMargin = select(hasCutout, 
                    statusBarHeight + baseMargin, baseMargin + btnMargin
                )
            }
        }
    }

    /**
     * 计算尺寸并应用到 loadingBack / skipText。
     */
    fun setupLoadingBack(
        beltaVoFragment: BeltaVoFragment?, loadingBack: CommonNavIcon, skipText: AppCompatTextView
    ) {
        if (beltaVoFragment == null || beltaVoFragment.isUnavailable()) {
            return
        }
        // iconSize doubles as the initialized flag, so whichever of this method or bindBinding
        // runs first computes the sizes for both.
        if (iconSize == 0) {
            initSizes(beltaVoFragment)
        }

        loadingBack.setTopMargin(baseMargin)
        loadingBack.setLayoutSize(iconSize, iconSize)
        skipText.setLayoutSize(width = textSize)
        loadingBack.setIconSize(smallIconSize)
    }

    /**
     * 计算尺寸并应用到 Binding。
     */
    fun bindBinding(
        beltaVoFragment: BeltaVoFragment?,
        mBinding: PaintFragmentBinding?,
    ) {
        // All three checks must pass. Otherwise no view is changed, and the stored view fields
        // keep their previous values.
        if (mBinding == null || beltaVoFragment == null || beltaVoFragment.isUnavailable()) {
            return
        }
        if (iconSize == 0) {
            initSizes(beltaVoFragment)
        }

        if (styleAbdChecker) {
            // A/B/D 样式
            bottomBarView = mBinding.stubLayer.viewStub?.inflate() as? ViewGroup
            bgView = bottomBarView?.findViewById(R.id.bg)
            musicButton = bottomBarView?.findViewById(R.id.btnNewMusic)
            resetButton = bottomBarView?.findViewById(R.id.btnNewReset)

            musicButton?.setPressEffect()
            resetButton?.setPressEffect()

            // The third color button is hidden because the bar's own reset button takes its place.
            mBinding.colorButtonThird.visibility = View.GONE
            bgView?.setLayoutSize(skipTextSize)
            resetButton?.setMarginStart(iconPadding)

            // Only non-default themes recolor: both icons get the overlay tint, the reset button
            // loses its background, and the bar takes the card background color.
            if (!ThemeColors.isDefault()) {
                (musicButton as? ImageView)?.setColorFilter(ThemeColors.getOverlayColor())
                (resetButton as? ImageView)?.run {
                    setColorFilter(ThemeColors.getOverlayColor())
                    background = null
                }
                bgView?.setBackgroundColor(ThemeColors.getCardBackground())
            }
        } else {
            // c 样式的按钮
            resetButton = mBinding.colorButtonThird
            musicButton = mBinding.colorButtonFourth
        }

        // 取色按钮样式动态控制
        when (buttonTypeKey) {
            "a", "b", "d" -> {
                mBinding.colorButtonFourth.visibility = View.GONE
                bottomBarView?.visibility = View.VISIBLE
            }

            else -> {
                mBinding.colorButtonFourth.visibility = View.VISIBLE
                bottomBarView?.visibility = View.GONE

                mBinding.colorButtonFourth.setLayoutSize(iconSize, iconSize)
                mBinding.colorButtonFourth.setIconSize(
                    smallIconSize
                )
            }
        }

        // 通用样式尺寸控制
        mBinding.colorButton.setTopMargin(baseMargin)
        mBinding.colorButton.setLayoutSize(iconSize, iconSize)
        mBinding.colorButton.setIconSize(
            smallIconSize
        )
        mBinding.colorButtonSecond.setLayoutSize(bigIconSize, bigIconSize)
        mBinding.colorButtonSecond.setMarginEnd(hintMargin)

        mBinding.btnBg.setLayoutSize(musicIconSize, musicIconSize)

        // Passes false, so the label gets hintWidth as both its width and its minimum width rather
        // than a square size.
        setHintWidth(mBinding.labelText, false)

        mBinding.bottomView.setMarginEnd(hintPadding)
        mBinding.bottomView.setTopMargin(hintPadding)
    }

    /**
     * 设置音乐按钮图标。A/B/D 样式用 ImageView；C 样式用 BeltaVoCircleButton。
     */
    fun setIconRes(resId: Int) {
        // The cast must match the style's view type. A mismatch, or a call before bindBinding
        // while musicButton is null, makes this do nothing without any error.
        if (styleAbdChecker) {
            (musicButton as? AppCompatImageView)?.setImageResource(resId)
        } else {
            (musicButton as? BeltaVoCircleButton)?.setIcon(getSkinDrawable(resId))
        }
    }

    /**
     * 配置引导气泡宽度。
     */
    fun setHintWidth(textView: TextView?, unlimitedHint: Boolean) {
        // hintWidth is 0 until initSizes has run, so calling this earlier sizes the view to 0.
        if (textView == null) {
            return
        }
        // true gives a square box of hintWidth by hintWidth. false fixes only the width and also
        // sets minWidth, so the text cannot shrink the view below that width.
        if (unlimitedHint) {
            textView.setLayoutSize(hintWidth, hintWidth)
        } else {
            textView.setLayoutSize(width = hintWidth)
            textView.minWidth = hintWidth
        }
    }

    /**
     * Null in A/B/D and the reset button in C. Like the views below, it is built through lazyNone
     * from fields that bindBinding sets, so the getters need bindBinding to have run first to see
     * those views.
     */
    private val colorButton: View? by lazyNone {
        when {
            styleAbdChecker -> null
            else -> resetButton
        }
    }

    private val resetButtonOrNull: View? by lazyNone {
        resetButton
    }

    private val musicButtonOrNull: View? by lazyNone {
        musicButton
    }

    /**
     * In A/B/D this is the whole bottom bar container, not a single button. In C it is the music
     * button, but only when it is a BeltaVoCircleButton.
     */
    private val colorButtonOrNull: View? by lazyNone {
        when {
            styleAbdChecker -> bottomBarView
            else -> musicButton as? BeltaVoCircleButton
        }
    }
}
