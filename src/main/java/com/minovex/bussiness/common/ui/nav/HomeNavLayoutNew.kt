/*
 * Bottom navigation bar with three tabs, numbered 1 for library, 2 for daily and 3 for mine, whose
 * clicks are passed to clickCallback as that number. A selection goes through selectedItem, which
 * records the number, clears every tab through clearAllSelected, cancelling any running animation,
 * and then marks the chosen tab in animateTabSelection. Every selection after the first also plays
 * a blur and glow animation on that tab. Icon paths and theme colours are set at construction and
 * set again on onThemeUpdate.
 */
package com.minovex.bussiness.common.ui.nav

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import binding.NavLayoutBinding
import com.minovex.App
import happy.paint.coloring.color.number.R
import theme.ThemeConfig
import uikit.AnimInterpolators
import uikit.ViewUtils

class HomeNavLayoutNew @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseNavLayout(context, attrs, defStyle) {

    /**
     * Inflated and attached to this view on first access; the init block reaches it through
     * applyThemeColors, so the tab views exist before any click listener is set.
     */
    private val binding by lazy { NavLayoutBinding.inflate(LayoutInflater.from(context), this, true) }
    private val mBinding get() = binding

    // the first selection is applied without animation
    private var firstSelection = true
    /**
     * Keeps the last blur and glow set so clearAllSelected can cancel it before another tab is
     * selected.
     */
    private var runningAnimator: AnimatorSet? = null
    /**
     * Number of the last tab passed to selectedItem; it starts at 1, so isSelectedItem(1) is true
     * before any selection.
     */
    private var selectedItem = 1

    init {
        applyThemeColors()

        // Clicks only report the tab number and change no selection here.
        ViewUtils.setOnSingleClickListener(mBinding.itemLibrary) {
            clickCallback?.invoke(1)
        }
        ViewUtils.setOnSingleClickListener(mBinding.itemDaily) {
            clickCallback?.invoke(2)
        }
        ViewUtils.setOnSingleClickListener(mBinding.itemMine) {
            clickCallback?.invoke(3)
        }
    }

    /**
     * Maps the tab number to its container, icon and glow views; any other number leaves all three
     * null, so the view calls below do nothing.
     */
    private fun animateTabSelection(item: Int) {
        val root: View?
        val icon: NavImageLightView?
        val light: View?
        when (item) {
            1 -> {
                root = mBinding.itemLibrary
                icon = mBinding.ivLibrary
                light = mBinding.ivLibraryLight
            }

            3 -> {
                root = mBinding.itemMine
                icon = mBinding.ivMine
                light = mBinding.ivMineLight
            }

            2 -> {
                root = mBinding.itemDaily
                icon = mBinding.ivDaily
                light = mBinding.ivDailyLight
            }

            else -> {
                root = null
                icon = null
                light = null
            }
        }
        root?.isSelected = true
        // The first call sets the icon's blur to its end value 1 and hides the glow without
        // animating.
        if (firstSelection) {
            icon?.updateBlurMaskFilter(1f)
            resetTabViews(light, root)
            firstSelection = false
        } else {
            // Blur rises from 0.2 to 1 over 1300 ms while the glow runs 2000 ms, so the set lasts
            // 2000 ms and the blur stays at 1 for the last 700 ms.
            val blurAnim = ValueAnimator.ofFloat(0.2f, 1f).apply {
                interpolator = AnimInterpolators.tabInterpolator()
                duration = 1300L
                addUpdateListener {
                    updateIconBlur(icon, it)
                }
            }
            // The glow peaks lower on the dark theme, going 0.09, 0.15, 0 there and 0.6, 1, 0 on
            // the light theme, so it always ends invisible.
            val lightMaxAlpha = if (ThemeConfig.getInstance().isDarkTheme()) {
                0.15f
            } else {
                1f
            }
            val lightAnim = ValueAnimator.ofFloat(lightMaxAlpha * 0.6f, lightMaxAlpha, 0f).apply {
                interpolator = AnimInterpolators.tabInterpolator()
                duration = 2000L
                addUpdateListener {
                    updateLightAlpha(light, it)
                }
            }
            // Whether the set ends or is cancelled, the glow goes back to alpha 0 and the tab
            // stays selected at full alpha and scale.
            runningAnimator = AnimatorSet().apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        resetTabViews(light, root)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        resetTabViews(light, root)
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
            runningAnimator?.playTogether(lightAnim, blurAnim)
            runningAnimator?.start()
        }
    }

    private fun updateIconBlur(icon: NavImageLightView?, it: ValueAnimator) {
        val v = it.animatedValue as Float
        icon?.updateBlurMaskFilter(v)
    }

    private fun updateLightAlpha(light: View?, it: ValueAnimator) {
        val alpha = it.animatedValue as Float
        light?.alpha = alpha
    }

    /**
     * The dark theme tints every glow with text_main_01 as is; the light theme tints it with white
     * blended with bg_tab through NavPaths.blendColor.
     */
    private fun applyThemeColors() {
        mBinding.ivLibrary.setPaths(NavPaths.libraryIconPaths())
        mBinding.ivDaily.setPaths(NavPaths.dailyIconPaths())
        mBinding.ivMine.setPaths(NavPaths.mineIconPaths())
        if (ThemeConfig.getInstance().isDarkTheme()) {
            val color = ViewUtils.getColor(R.color.text_main_01)
            mBinding.ivLibraryLight.setColorFilter(color)
            mBinding.ivDailyLight.setColorFilter(color)
            mBinding.ivMineLight.setColorFilter(color)
        } else {
            val color = ViewUtils.getColor(R.color.bg_tab)
            val c = NavPaths.blendColor(Color.WHITE, color)
            mBinding.ivLibraryLight.setColorFilter(c)
            mBinding.ivDailyLight.setColorFilter(c)
            mBinding.ivMineLight.setColorFilter(c)
        }
    }

    /**
     * Resets the tab's state to its resting values; scale is reset here even though only the glow
     * alpha and the icon blur are animated above.
     */
    private fun resetTabViews(light: View?, root: View?) {
        light?.alpha = 0f
        root?.alpha = 1f
        root?.isSelected = true
        root?.scaleX = 1f
        root?.scaleY = 1f
    }

    override fun adjustPadLayout() {
        super.adjustPadLayout()
        // Tab sizes are adjusted only on tablets, passing each tab's icon, label and container id.
        if (App.isTablet()) {
            updateTabParams(mBinding.ivLibrary, mBinding.tvLibrary, mBinding.itemLibrary.id)
            updateTabParams(mBinding.ivDaily, mBinding.tvDaily, mBinding.itemDaily.id)
            updateTabParams(mBinding.ivMine, mBinding.tvMine, mBinding.itemMine.id)
        }
    }

    override fun clearAllSelected() {
        super.clearAllSelected()
        // Cancelled first: its cancel and end listeners select their tab again, and the lines
        // below clear that.
        runningAnimator?.cancel()
        mBinding.itemLibrary.isSelected = false
        mBinding.itemDaily.isSelected = false
        mBinding.itemMine.isSelected = false
    }

    override fun onThemeUpdate() {
        super.onThemeUpdate()
        applyThemeColors()
    }

    /**
     * Order matters: clearAllSelected cancels the old animation and deselects every tab before
     * animateTabSelection selects the new one; needAnim is only passed on to super.
     */
    override fun selectedItem(item: Int, needAnim: Boolean) {
        super.selectedItem(item, needAnim)
        selectedItem = item
        clearAllSelected()
        animateTabSelection(item)
    }

    /**
     * Only tabs 1 and 3 have a red point; any other number is ignored.
     */
    override fun showItemRedPoint(item: Int, show: Boolean) {
        when (item) {
            1 -> {
                mBinding.ivLibrary.show(show)
            }

            3 -> {
                mBinding.ivMine.show(show)
            }
        }
    }

    /**
     * Goes through the click listener, so the default tab is reported to clickCallback as 1 rather
     * than selected directly.
     */
    override fun defaultSelected() {
        mBinding.itemLibrary.performClick()
    }

    override fun isSelectedItem(item: Int): Boolean {
        return selectedItem == item
    }

}
