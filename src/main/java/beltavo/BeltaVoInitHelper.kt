/*
 * Configures a paint coloring view for one image, starts loading it and reports the result.
 * initSource launches on the fragment's lifecycle scope, builds the ColorConfig on the IO
 * dispatcher through createPaintConfig, then passes it, together with the image's id, project
 * folder and colored numbers, to paintView.init. It registers this object as the
 * ColorPanelCallback. The companion computes the canvas insets in pixels from device level,
 * orientation, panel placement and ad state, and on tablets they are applied again after each
 * orientation change. onSuccess hands the panel colors to the success lambda; onError shows a
 * message unless the load was cancelled.
 */
package beltavo

import android.content.Context
import android.content.res.Resources

import androidx.lifecycle.lifecycleScope

import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.color.color_panel.PanelConfig
import com.minovex.bussiness.color.color_panel.PanelOrientation
import com.minovex.bussiness.color.color_panel.padpanel.PadPanelContentView
import com.minovex.bussiness.color.effect.DrawStuckIncentiveEffect
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.uikit.MessageToast
import com.minovex.bussiness.setting.SettingsPrefs
import com.minovex.bussiness.setting.ShadowSettingDialog
import com.minovex.framework.BaseFragment
import com.minovex.framework.RootApplication
import com.minovex.paintcolor.config.BlockFillAnimationStyle
import com.minovex.paintcolor.config.ColorMode
import com.minovex.paintcolor.config.HintAnimationStyle
import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ColorOfPanel
import com.minovex.paintcolor.entity.ParamsData
import com.minovex.paintcolor.view.PaintColorView

import happy.paint.coloring.color.number.R

import paint.operator.ColorPanelCallback
import paint.operator.PaintCallback
import paint.region.PaintSetup
import paint.style.AnimationParams
import paint.style.ColorConfig
import paint.style.ColorSize
import paint.style.PaintStyle
import paint.style.PatternMode
import paint.style.PatternTexture

import paintview.CircleRevealAnimator
import paintview.HotRegion
import paintview.PaintViewFactory
import paintview.ScaleAnimQueue

import color.guide.ColorGuide

import anim.createCubicInterpolator
import anim.getStatusBarHeight

import app.abtest2.AbTestHelper
import app.purchase.AdRemovalManager
import app.screen.ScreenOrientation
import journeymap.JourneyMap

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The success lambda receives the panel colors once loading finishes; load errors are handled in
 * onError and are never passed to it.
 */
class BeltaVoInitHelper(
    private val fragment: BaseFragment<*, *>,
    private val imgDetailEntity: ImgDetailEntity,
    private val colorByNumListener: PaintCallback,
    private val success: (mColorPanel: List<ColorOfPanel>?) -> Unit
) : ColorPanelCallback {

    /**
     * Reads only the ripple setting, which picks the ripple block fill animation in
     * createPaintConfig.
     */
    private fun isLargeScreen() = SettingsPrefs.isRippleOn

    /**
     * Runs on the IO dispatcher from initSource. When the fragment is unavailable, only the mode,
     * the paused flag and the low-memory size cap are set, and the style is left unset.
     */
    private fun createPaintConfig(): ColorConfig {
        val config = ColorConfig(PaintMode.AUTO)

        config.paused = false
        // In low-memory mode, an image for which isColoredPic is false is capped at 1024 by 1024.
        if (HomeActivity.isLowMemory && !imgDetailEntity.isColoredPic()){
            config.maxSize = ColorSize(1024,1024)
        }
        if (!fragment.isUnavailable()) {
            val density = fragment.resources.displayMetrics.density
            // Twelve dp in pixels: at density 3.0 this is 36 px.
            config.hotOffset = (12 * density).toInt()
            config.hintStyle = HintAnimationStyle.ANIMATION_ALPHA
            config.blockFillStyle = if (isLargeScreen()) BlockFillAnimationStyle.ANIMATION_RIPPLE else BlockFillAnimationStyle.NONE
            ShadowSettingDialog.ShadowBitmaps.getDrawableRes(fragment.resources)?.let {
                config.pattern = PatternTexture(it, PatternMode.FULL_FILL)
            }
            config.colorMode = ColorMode.NORMAL
            // hiddenLine is a nullable Boolean, so only an explicit true switches lines to colored
            // mode, and only in region mode.
            if (EventDispatcher.isRegionMode() && imgDetailEntity.hiddenLine != null && imgDetailEntity.hiddenLine == true) {
                config.lineMode = LineMode.LINE_COLORED
            }
            config.lowMemoryMode = HomeActivity.isLowMemory
            config.blockAnimationViewEnabled = DrawStuckIncentiveEffect.isStuckRecordValid()

            // The overlay hint is skipped on low-memory devices and while a guide step is active.
            if (!HomeActivity.isLowMemory && !ColorGuide.isStepActive()) {
                config.overlayHintStyle = HintAnimationStyle.ANIMATION_ALPHA
            }
            config.thumbSize = ColorSize(1024, 1024)
            config.canvasInfoEnabled = JourneyMap.isHit

            // Long press is only switched off here; when the setting is on, the config's default
            // is kept.
            if (!SettingsPrefs.isLongPressSelectedColor) {
                config.longPressEnabled = false
            }

            val uiConfig = PaintStyle()
            uiConfig.locked = true
            uiConfig.maxScale = 20f
            uiConfig.minScale = 0.8f
            // This flag is set on the config, not on the style object built around it.
            config.allowSystemGestures = false
            
            ThemeColors.getStatusBarColor()?.let {
                uiConfig.backgroundColor = it
            }

            // Variant "a" sets smoothZoomEnabled, the scale queue and multiPointerScroll. Variant
            // "b" sets smoothZoomEnabled and the scale queue but not multiPointerScroll. Any other
            // value, including none, only sets multiPointerScroll.
            val abColorZoom = app.abtest2.AbTestHelper.getString("color_zoom")
            if (abColorZoom == "a") {
                uiConfig.smoothZoomEnabled = true
                uiConfig.zoomCallback = ScaleAnimQueue()
                uiConfig.multiPointerScroll = true
            } else if (abColorZoom == "b") {
                uiConfig.smoothZoomEnabled = true
                uiConfig.zoomCallback = ScaleAnimQueue()
            } else {
                uiConfig.multiPointerScroll = true
            }

            uiConfig.longPressDuration = AbTestHelper.getLong("longpress_time")

            // The hint runs 600 ms with cubic easing. The reset to the default position runs 300
            // ms with no interpolator given.
            uiConfig.hintParams = AnimationParams(600, createCubicInterpolator(0.7f, 0f, 0.8f, 0.2f))
            uiConfig.resetPosParams = AnimationParams(300, null)

            // Insets need a Context; without one they keep the PaintStyle defaults.
            if (fragment.context != null && !fragment.isUnavailable()) {
                applyConfigTo(uiConfig, fragment.context!!)
            }
            config.style = uiConfig
        }
        return config
    }

    /**
     * Checks availability again because the orientation listener also calls this, possibly after
     * the fragment has become unavailable.
     */
    private fun applyConfigTo(uiConfig: PaintStyle, context: Context) {
        if (fragment.isUnavailable()) {
            return
        }
        applyInsets(uiConfig, context)
    }

    /**
     * The coroutine uses the fragment's lifecycleScope, so it is cancelled with the fragment. The
     * config is built on IO, and init runs back on the scope's main dispatcher.
     */
    fun initSource(paintView: PaintColorView) {

        fragment.lifecycleScope.launch {
            val config = withContext(Dispatchers.IO) { createPaintConfig() }
            val inputParams = ParamsData(
                    imgDetailEntity.id,
                    StoragePaths.projectFolder(imgDetailEntity.id),
                    imgDetailEntity.coloredNumbers
            )

            val viewFactory = PaintSetup.Builder().apply {
                setViewsCreator(PaintViewFactory())
                setRegionFillAnimation(CircleRevealAnimator())
                // Only variant "a" of the tap_area test installs HotRegion as the region
                // calculator; any other value keeps the builder's default.
                val abTextIsBold = app.abtest2.AbTestHelper.getString("tap_area")
                if (abTextIsBold == "a") {
                    setRegionCalculator(HotRegion())
                }
            }.build()

            paintView.init(
                fragment,
                config,
                inputParams,
                viewFactory,
                this@BeltaVoInitHelper,
                colorByNumListener
            )
            // On phones an orientation change leaves the insets unchanged; on tablets they are
            // recomputed for the new layout using the view's context.
            paintView.setOrientationChangeListener { colorConfig ->
                if (!App.isTablet()) {
                    return@setOrientationChangeListener
                }
                applyConfigTo(colorConfig.style, paintView.context)
            }
        }

    }

    companion object {
        /** The canvas insets of the coloring page; the journey replay lays its canvas out with the same. */
        fun applyInsets(uiConfig: PaintStyle, context: Context) {
            // The getters below are called through the companion object itself.
            val panelUtil = Companion
            // Left and right insets both come from getPanelSpacing, so they are always equal.
            uiConfig.topInset = panelUtil.getTopInset(context).toFloat()
            uiConfig.bottomInset = panelUtil.getPanelHeight(context)
            uiConfig.leftInset = panelUtil.getPanelMargin(context)
            uiConfig.rightInset = panelUtil.getPanelOffset(context)
        }

        var dimenOverride = 12

        /**
         * The bottom inset is the scaled base panel size plus panel padding plus spacing. In
         * landscape the spacing is s20 or s32 on large devices and s12 or s20 otherwise, with the
         * smaller value for a side panel; in portrait it is the small-screen spacing. LEFT and
         * RIGHT give a base of 0. For example, if s60 is 180 px and the scale is 1.2, DEFAULT
         * gives a base of 216.
         */
        fun getPanelHeight(context: Context): Float {
            val paddingSpace: Int = if (ScreenOrientation.isLandscape()) {
                val isRhsPanel = PanelConfig.isSidePanel()
                if ("large" == App.resolveDeviceLevel()) {
                    if (isRhsPanel) context.resources.getDimensionPixelSize(R.dimen.s20) else context.resources.getDimensionPixelSize(
                            R.dimen.s32)
                } else {
                    if (isRhsPanel) context.resources.getDimensionPixelSize(R.dimen.s12) else context.resources.getDimensionPixelSize(
                            R.dimen.s20)
                }
            } else {
                getSmallScreenSpacing(context)
            }

            val paddingPanel = getPanelPadding(context)

            val scale = getScreenScale(context.resources)
            val baseSize: Float = when (PanelConfig.currentOrientation) {
                PanelOrientation.DEFAULT -> context.resources.getDimensionPixelSize(R.dimen.s60) * scale
                PanelOrientation.BOTTOM ->  PadPanelContentView.baseSize * scale
                PanelOrientation.UNKNOWN -> context.resources.getDimensionPixelSize(R.dimen.s60) * scale
                PanelOrientation.LEFT -> 0F
                PanelOrientation.RIGHT -> 0F
            }
            return baseSize + paddingPanel + paddingSpace
        }

        /**
         * With ads removed and a side panel, the padding is s8 alone. Otherwise it is a base of s8
         * with ads removed, s90 on large screens or s60 elsewhere, plus s6 twice for the vertical
         * padding.
         */
        fun getPanelPadding(context: Context): Int {
            val hasAdRemoved = AdRemovalManager.getInstance().isAdRemoved()
            if (hasAdRemoved && PanelConfig.isSidePanel()) {
                return context.resources.getDimensionPixelSize(R.dimen.s8)
            }
            val baseLength = if (hasAdRemoved){
                context.resources.getDimensionPixelSize(R.dimen.s8)
            } else if (ScreenUtil.isLarge){
                context.resources.getDimensionPixelSize(R.dimen.s90)
            }else {
                context.resources.getDimensionPixelSize(R.dimen.s60)
            }
            val verticalPadding = context.resources.getDimensionPixelSize(R.dimen.s6) * 2
            return baseLength + verticalPadding
        }

        /**
         * Normal and unrecognized device levels get no spacing.
         */
        private fun getSmallScreenSpacing(context: Context): Int {
            val spaceSize = when (App.resolveDeviceLevel()) {
                "small" -> context.resources.getDimensionPixelSize(R.dimen.s48)
                "normal" -> 0
                "large" -> context.resources.getDimensionPixelSize(R.dimen.s80)
                else -> 0
            }
            return spaceSize
        }

        /**
         * In portrait the top inset is just the small-screen spacing. In landscape it adds a
         * level-based offset, which is zero with a side panel, and a bar height: s48 or s64
         * depending on styleAbdChecker, plus s4 and the status bar height.
         */
        fun getTopInset(context: Context): Int {
            val offset = if (ScreenOrientation.isLandscape()) {
                if (!PanelConfig.isSidePanel()) {
                    when (App.resolveDeviceLevel()) {
                        "small" -> context.resources.getDimensionPixelSize(R.dimen.s8)
                        "normal" -> 0
                        "large" -> context.resources.getDimensionPixelSize(R.dimen.s12)
                        else -> 0
                    }
                } else 0
            } else getSmallScreenSpacing(context)
            val statusBarHeight = if (ScreenOrientation.isLandscape()) {
                val barHeight = context.resources.getDimensionPixelSize(if (BackNavigationController.styleAbdChecker) R.dimen.s48 else R.dimen.s64) + context.resources.getDimensionPixelSize(
                        R.dimen.s4
                )
                val activity = RootApplication.topActivity
                // Status bar height is only known while an activity is available
                (activity?.getStatusBarHeight() ?: 0) + barHeight
            } else 0
            return offset + statusBarHeight
        }

        /**
         * Converts the screen's max size into a scale relative to density. On a normal screen, a
         * max size of 1080 px at density 3 gives 1080 / 375 = 2.88, then 0.96. On a large screen,
         * 2048 px at density 2 gives 3.6, then 1.8.
         */
        fun getScreenScale(resources: Resources): Float {
            val dpiDensity = resources.displayMetrics.density
            val maxSize = when {
                ScreenUtil.isLarge -> ScreenUtil.maxSize * 1.8f / 1024f
                else -> ScreenUtil.maxSize / 375f
            }
            return maxSize / dpiDensity
        }

        fun getPanelMargin(context: Context): Float {
            return getPanelSpacing(context).toFloat()
        }

        fun getPanelOffset(context: Context): Float {
            return getPanelSpacing(context).toFloat()
        }

        private fun getPanelSpacing(context: Context): Int {
           return when (App.resolveDeviceLevel()) {
                "small" -> context.resources.getDimensionPixelSize(R.dimen.s48)
                "normal" -> context.resources.getDimensionPixelSize(R.dimen.s16)
                "large" -> context.resources.getDimensionPixelSize(R.dimen.s80)
                else -> context.resources.getDimensionPixelSize(R.dimen.s16)
            }
        }
    }

    override fun onError(e: Exception?) {
        // The page left while loading: the load was cancelled with it, and nothing failed.
        if (e is CancellationException) return
        EventDispatcher.deleteErrorFile(imgDetailEntity.id)
        MessageToast.instance.show(
                App.instance().getString(R.string.load_error))
        fragment.registerLifecycle()
    }

    override fun onSuccess(mColorPanel: List<ColorOfPanel?>?) {
        success(mColorPanel?.filterNotNull())
    }
}
