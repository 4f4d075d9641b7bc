/*
 * Builds the coloring screen's color panel inside a ConstraintLayout and moves it between the
 * bottom, left and right edges. attachPanelView inserts the content view and works out the
 * starting orientation, then calls setOrientation. setOrientation rewrites the constraints, passes
 * the orientation to the panel views and saves choices the user makes. The position overlay, the
 * guide dialog and rotation all lead back into setOrientation. The companion holds settings parsed
 * once from the A/B string, plus currentOrientation, which is shared by every instance and drives
 * the hide and show animations; attachPanelView must run before panelView is used.
 */
package com.minovex.bussiness.color.color_panel

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import anim.translateYAnimator
import anim.setAlphaWithListener
import anim.getEaseInOutQuadInterpolator
import anim.getEaseOutInterpolator
import anim.setAllMargins
import anim.setMargins
import app.abtest2.AbTestHelper
import app.analytics.BtnClickEvent
import app.colorpanel2.PanelPositionDialog
import app.colorpanel2.PanelPositionOverlay
import app.altevel.toPxInt
import app.screen.ScreenOrientation
import beltavo.ThemeColors
import com.minovex.App
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.color.color_panel.normal.ColorPanelBgView
import com.minovex.bussiness.color.color_panel.normal.ColorPanelRecyclerView
import com.minovex.bussiness.color.color_panel.padpanel.PadPanelContentView
import com.minovex.bussiness.common.uikit.TooltipManager
import com.minovex.bussiness.aldatix.AldaTixHelper
import com.minovex.journeymap.replay.view.animateTranslationX
import com.minovex.paintcolor.view.PaintColorView
import happy.paint.coloring.color.number.R

/**
 * 色板配置：统一管理 Panel 的方向设置和 ConstraintLayout 约束。
 */
class PanelConfig(
    private val id: String,
    private val container: ConstraintLayout,
    private val paintView: PaintColorView,
    private val resetBtn: View,
    private val triggerOrientation: () -> Unit
) {
    // Panel View (延迟获取，addView 后才有值)
    private var panelView: BasePanelRecyclerView? = null
    /**
     * Position overlay opened from the pad panel's button; showPanel replaces it each time and
     * clearPanelHolder drops it once a position is chosen.
     */
    private var panelHolder: PanelPositionOverlay? = null

    // Panel 方向状态
    private var orientation: PanelOrientation = PanelOrientation.DEFAULT

    companion object {
        /**
         * Read once per process; the code expects "orientation,threshold", so "left,3" gives LEFT
         * with a threshold of 3, while "off" disables both.
         */
        val paletteConfig: String? by lazy { AbTestHelper.getString("pad_palette") }

        // 解析默认方向
        val defaultOrientation: PanelOrientation by lazy {
            // A single token such as "left" has fewer than two parts and falls back to DEFAULT;
            // parts[0] is matched untrimmed, so "left ,3" also gives DEFAULT.
            if (paletteConfig == "off") return@lazy PanelOrientation.DEFAULT
            val parts = paletteConfig?.split(",")
            if (parts.isNullOrEmpty() || parts.size < 2) {
                return@lazy PanelOrientation.DEFAULT
            }
            parseOrientationName(parts[0])
        }

        // 解析完成阈值（完成多少张后显示引导弹窗）
        val completeThreshold: Int? by lazy {
            // Off tablets the threshold is always null, so the guide never shows and the completion
            // count never grows.
            if (!App.isTablet()) return@lazy null
            if (paletteConfig == "off") return@lazy null
            try {
                val parts = paletteConfig?.split(",")
                if (parts.isNullOrEmpty() || parts.size < 2) {
                    return@lazy null
                }
                // Only the second token is read and trimmed: "right, 5" gives 5, "right,5,x" still
                // gives 5, and "right,abc" throws and is caught as null.
                parts[1].trim().toInt()
            } catch (t: Throwable) {
                null
            }
        }

        // 判断是否启用 panel 功能
        val panelEnabled: Boolean
            by lazy { defaultOrientation != PanelOrientation.DEFAULT && App.isTablet() }

        /**
         * Shared by all instances; it stays UNKNOWN until the first setOrientation call, which
         * then returns early whenever it is asked for this same value again.
         */
        var currentOrientation: PanelOrientation = PanelOrientation.UNKNOWN

        /**
         * Static, so the guide dialog shows at most once per process, whatever the number of
         * PanelConfig instances.
         */
        private var guideShown = false
        private var guidePopup: PanelPositionDialog? = null

        // 完成次数
        fun getCompleteCount(): Int =
            SharedPrefs.getInt("new_panel_complete_count", 0)

        /**
         * Counts only while a threshold exists, so the stored count stays frozen when the feature
         * is off or the device is not a tablet.
         */
        fun incrementCompleteCount() {
            // 如果关闭，不增加
            if (completeThreshold == null) return
            val count = getCompleteCount() + 1
            SharedPrefs.putInt("new_panel_complete_count", count)
        }

        // 解析方向字符串
        private fun parseOrientationName(config: String?): PanelOrientation {
            // Null or any unknown text maps to DEFAULT, which makes panelEnabled false when it
            // comes from the A/B string.
            return when (config) {
                "bottom" -> PanelOrientation.BOTTOM
                "left" -> PanelOrientation.LEFT
                "right" -> PanelOrientation.RIGHT
                else -> PanelOrientation.DEFAULT
            }
        }

        // 方向转字符串
        fun orientationToString(orientation: PanelOrientation): String = when (orientation) {
            // DEFAULT and UNKNOWN both map to "bottom", so the string form never carries those
            // states.
            PanelOrientation.BOTTOM -> "bottom"
            PanelOrientation.LEFT -> "left"
            PanelOrientation.RIGHT -> "right"
            else -> "bottom"
        }

        // 按屏幕尺寸设置 View 的 margin
        fun applyPanelMargins(view: View) {
            // Only the end margin depends on the device level, for example "large" gives s80; the
            // bottom margin is a fixed 8dp and start and top are zero.
            val resource = view.resources
            val level = App.resolveDeviceLevel()
            val margin = when (level) {
                "small" -> resource.getDimensionPixelOffset(R.dimen.s48)
                "large" -> resource.getDimensionPixelOffset(R.dimen.s80)
                else -> resource.getDimensionPixelOffset(R.dimen.s8)
            }
            // Start and top margins are zero, the end margin is the one chosen above, and the
            // bottom margin is a fixed 8dp.
            view.setMargins(0, 0, margin, 8.toPxInt())
        }

        fun resetOrientation() {
            currentOrientation = PanelOrientation.UNKNOWN
        }

        fun isSidePanel() = currentOrientation == PanelOrientation.LEFT || currentOrientation == PanelOrientation.RIGHT
    }

    // Panel Content View：根据是否启用 Panel 功能创建 PadPanelContentView 或 ColorPanelRecyclerView
    private val contentView: ViewGroup by lazy {
        // Built on first access; the pad panel's click callback closes any tooltip and opens the
        // position overlay, while the plain recycler has no such entry point.
        val view = if (panelEnabled) {
            PadPanelContentView(container.context) {
                TooltipManager.getInstance().dismiss()
                showPanel()
            }
        } else {
            ColorPanelRecyclerView(container.context)
        }
        // A generated id is required because ConstraintSet addresses views only by id.
        view.id = View.generateViewId()
        view
    }

    /**
     * Central switch: skips unchanged orientations except on rotation, applies constraints and
     * view orientation, then saves the value only when the user picked it.
     */
    private fun setOrientation(
        orientation: PanelOrientation,
        userTrigger: Boolean = true,
        screenRotate: Boolean = false
    ) {
        // 屏幕旋转时不判断方向是否变化
        if (currentOrientation == orientation && !screenRotate) {
            return
        }
        // A choice made in portrait is still saved to prefs below but does not replace the
        // remembered landscape position.
        if (ScreenOrientation.isLandscape() && userTrigger) {
            this.orientation = orientation
        }
        currentOrientation = orientation

        // 1. 应用约束布局
        applyConstraints(orientation)

        // 2. 设置 View 的 orientation
        (contentView as? PadPanelContentView)?.setPanelOrientation(orientation)
        panelView?.setPanelOrientation(orientation)

        // 3. 停止滚动
        panelView?.stopScroll()

        // 4. 通知 paintView 方向变化
        if (!screenRotate) {
            // On rotation the paint view is left alone, because only an actual change of panel
            // position is reported to it.
            paintView.changeOrientation()
        }

        // 5. 持久化和回调
        if (userTrigger) {
            // attachPanelView and rotation pass userTrigger false, so a forced BOTTOM in portrait
            // is never written over the saved choice; the saved label is read back through
            // parseOrientationName.
            SharedPrefs.putString("pre_local_panel_set", orientation.label)
            triggerOrientation()
            panelView?.scrollCurrentItem()
        }
    }

    private fun notifyPanelShown() {
        TooltipManager.getInstance().dismiss()
        TooltipManager.getInstance().showPanelToast(contentView)
    }

    /**
     * Dismisses any earlier overlay first, so only one is ever shown; choosing a position applies
     * it as a user choice and closes the overlay.
     */
    private fun showPanel() {
        panelHolder?.dismiss()
        panelHolder = PanelPositionOverlay { position ->
            setOrientation(position, true)
            // 选定位置后关闭浮层
            clearPanelHolder()
        }
        panelHolder?.show(contentView)

        BtnClickEvent().setSource("coloring_scr")
            .setPicId(id)
            .setBtnName("pattle_position_btn")
            .send()
    }

    /**
     * Checks run in this order: an activity exists, the guide has not shown yet, a threshold
     * exists, the count has reached it, no position has been saved, and the screen is landscape;
     * for example, a threshold of 3 with a count of 2 returns.
     */
    fun showGuide(activity: FragmentActivity?) {
        if (activity == null) return
        // 已经显示过
        if (guideShown) return
        // 完成数未达到阈值时不显示
        val threshold = completeThreshold ?: return
        val count = getCompleteCount()
        if (count < threshold) return
        // 用户已设置过方向时不显示
        val setting = SharedPrefs.getString("pre_local_panel_set", "")
        if (setting.isNotEmpty()) return

        if (ScreenOrientation.isPortrait()) return

        guidePopup?.dismiss()

        guidePopup = PanelPositionDialog(activity, id, {
            // A position picked in the dialog counts as a user choice, so it is saved and makes
            // later showGuide calls return at the prefs check.
            setOrientation(it, true)
            BtnClickEvent().setSource("coloring_scr")
                .setPicId(id)
                .setBtnName("pattle_position_btn")
                .send()
        }, {
            // The dialog's second callback replaces any open tooltip with the panel toast anchored
            // on the content view.
            notifyPanelShown()
        })
        guidePopup?.showAsDialog()
        guideShown = true

        // The click event is sent once when the dialog opens and again for each position picked in
        // it.
        BtnClickEvent().setSource("coloring_scr")
            .setPicId(id)
            .setBtnName("pattle_position_btn")
            .send()
    }

    /**
     * Panel 与 Banner 移出屏幕的动画
     */
    fun animateBannerIn(bannerContainer: View) {
        // Hides panel and banner: with AldaTix both fade to zero alpha in 200ms; otherwise they
        // slide off toward the panel's edge over 1000ms.
        if (AldaTixHelper.isAldaTixEnabled()) {
            contentView.setAlphaWithListener(
                0f,
                200,
                interpolator = getEaseInOutQuadInterpolator()

            )
            bannerContainer.setAlphaWithListener(
                0f,
                200,
                interpolator = getEaseInOutQuadInterpolator()
            )
        } else {
            val interpolator = getEaseOutInterpolator()
            // For side panels the banner moves down by its own height only; for the bottom case
            // the panel height is added, e.g. banner 100px plus panel 300px gives 400px.
            var dy = bannerContainer.height.toFloat()
            when (currentOrientation) {
                PanelOrientation.LEFT -> {
                    contentView.animateTranslationX(
                        0f, -contentView.width.toFloat(), 1000, interpolator = interpolator
                    )
                }

                PanelOrientation.RIGHT -> {
                    contentView.animateTranslationX(
                        0f, contentView.width.toFloat(), 1000, interpolator = interpolator
                    )
                }

                else -> {
                    dy += contentView.height
                    contentView.alpha = 1f
                    contentView.translateYAnimator(
                        0f,
                        dy,
                        1000,
                        interpolator = interpolator
                    )
                }
            }

            // The banner becomes INVISIBLE only after its slide ends.
            bannerContainer.translateYAnimator(
                0f, dy, 1000, endBlock = {
                    bannerContainer.visibility = View.INVISIBLE
                }, interpolator = getEaseOutInterpolator()
            )
        }
    }

    /**
     * Reverse of the hide slide over 800ms, starting from the same offsets that
     * prepareBannerHidden sets; endCallback runs when the banner's animation ends.
     */
    fun animateBannerOut(bannerContainer: View, endCallback: (() -> Unit)?) {
        val interpolator = getEaseOutInterpolator()
        var dy = bannerContainer.height.toFloat()
        // Alpha is restored to 1 because prepareBannerHidden and the AldaTix fade leave it at
        // zero.
        contentView.alpha = 1f
        when (currentOrientation) {
            PanelOrientation.LEFT -> {
                contentView.animateTranslationX(
                    -contentView.width.toFloat(), 0f, 800, interpolator = interpolator
                )
            }

            PanelOrientation.RIGHT -> {
                contentView.animateTranslationX(
                    contentView.width.toFloat(), 0f, 800, interpolator = interpolator
                )
            }

            else -> {
                dy += contentView.height.toFloat()
                contentView.translateYAnimator(
                    dy, 0f, 800, interpolator = interpolator
                )
            }
        }

        bannerContainer.alpha = 1f
        bannerContainer.translateYAnimator(
            dy, 0f,
            800, interpolator = getEaseOutInterpolator(),
            endBlock = endCallback,
        )
    }

    // 清理位置选择浮层
    fun clearPanelHolder() {
        panelHolder?.dismiss()
        panelHolder = null
    }

    fun dismissGuide() {
        guidePopup?.dismiss()
        guidePopup = null
    }

    /**
     * 根据配置动态插入 View 到 ConstraintLayout
     * 返回其中的 BasePanelRecyclerView
     */
    fun attachPanelView(): BasePanelRecyclerView {
        // 如果已经存在，直接返回
        if (contentView.parent != null && panelView != null) return panelView!!

        val setString = SharedPrefs.getString("pre_local_panel_set")
        // 查找 "color_guide" 的索引（作为子 View 的插入参考）
        val index = container.children.indexOfFirst { it.id == R.id.color_guide }

        (contentView.parent as? ViewGroup)?.removeView(contentView)

        // MATCH_PARENT width and WRAP_CONTENT height; side orientations then set the height to
        // match constraints.
        val params = ConstraintLayout.LayoutParams(
            -1, -2
        )
        if (index >= 0) {
            container.addView(contentView, index, params)
        } else {
            container.addView(contentView, params)
        }

        // Disabled gives DEFAULT; otherwise a saved position wins over the A/B default, and an
        // unreadable saved label parses to DEFAULT.
        val finalOrientation = if (!panelEnabled) {
            PanelOrientation.DEFAULT
        } else {
            when {
                setString.isNullOrEmpty() -> defaultOrientation
                else -> {
                    parseOrientationName(setString)
                }
            }
        }
        // The pad wrapper holds the recycler inside; otherwise the content view is itself the
        // recycler.
        panelView =
            if (contentView is PadPanelContentView) (contentView as PadPanelContentView).panelView else contentView as BasePanelRecyclerView
        orientation = finalOrientation
        // In portrait this applies BOTTOM while still remembering the landscape position;
        // userTrigger false keeps it from being saved.
        setOrientation(resolveOrientation(), false)

        return panelView!!
    }

    // ==================== ConstraintLayout 约束逻辑 ====================

    private fun applyConstraints(orientation: PanelOrientation) {
        val portrait = ScreenOrientation.isPortrait()
        val set = ConstraintSet().apply {
            // With forceId off, clone does not insist that every child of the container has an id.
            isForceId = false
            clone(container)
            when (orientation) {
                PanelOrientation.LEFT -> {
                    // Target id 0 is the parent. Side panels sit between back_btn and resetBtn
                    // with height 0 (match constraints), and the reset button moves to that side
                    // above the banner.
                    connect(contentView.id, ConstraintSet.START, 0, ConstraintSet.START)
                    connect(
                        contentView.id, ConstraintSet.TOP, R.id.back_btn, ConstraintSet.BOTTOM
                    )
                    connect(
                        contentView.id, ConstraintSet.BOTTOM, resetBtn.id, ConstraintSet.TOP
                    )
                    constrainHeight(contentView.id, 0)
                    clear(contentView.id, ConstraintSet.END)

                    connect(resetBtn.id, ConstraintSet.BOTTOM, R.id.bannerContainer, ConstraintSet.TOP)
                    connect(resetBtn.id, ConstraintSet.START, 0, ConstraintSet.START)
                    clear(resetBtn.id, ConstraintSet.END)
                }

                PanelOrientation.RIGHT -> {
                    connect(contentView.id, ConstraintSet.END, 0, ConstraintSet.END)
                    connect(
                        contentView.id, ConstraintSet.TOP, R.id.back_btn, ConstraintSet.BOTTOM
                    )
                    connect(
                        contentView.id, ConstraintSet.BOTTOM, resetBtn.id, ConstraintSet.TOP
                    )
                    constrainHeight(contentView.id, 0)
                    clear(contentView.id, ConstraintSet.START)

                    connect(resetBtn.id, ConstraintSet.BOTTOM, R.id.bannerContainer, ConstraintSet.TOP)
                    connect(resetBtn.id, ConstraintSet.END, 0, ConstraintSet.END)
                    clear(resetBtn.id, ConstraintSet.START)
                }

                else -> {
                    // Bottom layout spans the full width above the banner; the reset button sits
                    // above the panel in portrait or when disabled, otherwise above the banner at
                    // the end.
                    clear(contentView.id, ConstraintSet.TOP)
                    connect(contentView.id, ConstraintSet.START, 0, ConstraintSet.START)
                    connect(
                        contentView.id, ConstraintSet.BOTTOM, R.id.bannerContainer, ConstraintSet.TOP
                    )
                    connect(contentView.id, ConstraintSet.END, 0, ConstraintSet.END)

                    if (portrait || !panelEnabled) {
                        connect(
                            resetBtn.id,
                            ConstraintSet.BOTTOM,
                            contentView.id,
                            ConstraintSet.TOP
                        )
                    } else {
                        connect(
                            resetBtn.id,
                            ConstraintSet.BOTTOM,
                            R.id.bannerContainer,
                            ConstraintSet.TOP
                        )
                    }
                    connect(resetBtn.id, ConstraintSet.END, 0, ConstraintSet.END)
                    clear(resetBtn.id, ConstraintSet.START)
                }
            }
        }

        // Applying replaces the container's constraints with the cloned set plus these edits.
        set.applyTo(container)
        // 根据方向更新 resetBtn 的 margin
        resetBtn.post {
            if (!portrait && panelEnabled) {
                resetBtn.setAllMargins(8.toPxInt())
            } else {
                applyPanelMargins(resetBtn)
            }
        }
    }

    /**
     * 将 Panel 与 Banner 置于隐藏时的初始位置
     */
    fun prepareBannerHidden(bannerContainer: View) {
        // Puts panel and banner at the offsets animateBannerOut starts from, then makes both fully
        // transparent.
        var dy = bannerContainer.height.toFloat()
        when (currentOrientation) {
            PanelOrientation.LEFT -> {
                contentView.translationX = -contentView.width.toFloat()
            }

            PanelOrientation.RIGHT -> {
                contentView.translationX = contentView.width.toFloat()
            }

            else -> {
                contentView.alpha = 1f
                dy += contentView.height
                contentView.translationY = dy
            }
        }
        bannerContainer.alpha = 0f
        contentView.alpha = 0f
        bannerContainer.translationY = dy
    }

    /**
     * 计算应该应用的方向
     * - 未启用 Panel 功能：返回 DEFAULT
     * - 竖屏：返回 BOTTOM（自动底部）
     * - 横屏：返回用户保存的方向
     */
    private fun resolveOrientation(): PanelOrientation {
        // Portrait always forces BOTTOM; landscape uses the remembered position, which is DEFAULT
        // only when nothing valid was configured.
        return if (!panelEnabled) {
            PanelOrientation.DEFAULT
        } else {
            // 竖屏下强制底排
            if (ScreenOrientation.isPortrait()) {
                PanelOrientation.BOTTOM
            } else {
                orientation
            }
        }
    }

    // ==================== Lifecycle 方法 ====================

    /**
     * 屏幕旋转回调
     */
    fun onScreenRotated(orientation: Int) {
        // screenRotate true bypasses setOrientation's equality check, so constraints are rebuilt
        // for the new screen shape even when the position is unchanged.
        if (!panelEnabled) return

        val targetOrientation = resolveOrientation()
        setOrientation(targetOrientation, false, true)

        applyConstraints(targetOrientation)

        // 更新当前方向状态
        currentOrientation = targetOrientation
        panelView?.setPanelOrientation(targetOrientation)
        (contentView as? PadPanelContentView)?.setPanelOrientation(targetOrientation)

        // 刷新弹窗选项
        guidePopup?.refreshSelection()
    }

    /**
     * 更新 Banner 背景色
     */
    fun updateBannerBackground(bannerContainer: View?) {
        // The default theme leaves the banner background untouched; otherwise an enabled panel
        // uses the window color and a disabled one uses the dialog color.
        if (ThemeColors.isDefault()) return
        val container = bannerContainer ?: return

        if (panelEnabled) {
            container.setBackgroundColor(ThemeColors.getWindowBackground())
        } else {
            container.setBackgroundColor(ThemeColors.getDialogBackground())
        }
    }

    /**
     * 清理资源
     */
    fun release() {
        // Clears the shared composition, closes the overlay and dismisses the guide dialog.
        com.minovex.bussiness.color.color_panel.normal.ColorPanelBgView.clearComposition()
        clearPanelHolder()
        dismissGuide()
    }
}
