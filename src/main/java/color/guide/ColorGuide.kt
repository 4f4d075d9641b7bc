/*
 * Runs a multi-step first-use coloring guide on the paint screen. It shows tooltips anchored to
 * the color panel, a zoom overlay inflated from a view stub, and a blinking highlight on one
 * canvas block. Step, completion and gating state live in the companion object, so every
 * ColorGuide instance shares them. startGuide picks STEP_ONE_NUM or STEP_ONE_ZOOM, and
 * runStepActions, called with the step the user just acted on, moves to the shadow step
 * (STEP_TWO). pauseGuide or completeShadowStep closes that step, and startStepThree and
 * showStepThreeEnd handle the last palette tooltip before markGuideEnd stores completion.
 * resumeGuide replays the current step once the views it measures have been laid out.
 */
package color.guide

import app.abtest2.AbTestHelper
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Point
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import anim.getEaseInOutQuadInterpolator
import anim.getFastOutSlowInterpolator
import anim.getStatusBarHeight
import anim.hasDisplayCutout
import anim.isPaintFragmentActive
import anim.setPaddingBottom
import beltavo.BeltaVoMediator
import com.minovex.App
import com.minovex.base.baseutils.MemoryUtil
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.base.baseutils.VersionUtils
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.color.color_panel.BasePanelRecyclerView
import com.minovex.bussiness.color.color_panel.PanelConfig
import com.minovex.bussiness.color.color_panel.PanelOrientation
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.common.uikit.ColorToast
import com.minovex.bussiness.setting.SettingsPrefs
import com.minovex.framework.RootApplication
import com.minovex.paintcolor.view.PaintColorView
import com.minovex.skin.manager.base.BaseSkinActivity
import app.database.DatabaseHolder
import app.binding.ColorGuideBinding
import app.binding.PaintFragmentBinding
import app.analytics.UserGuideActEvent
import com.bumptech.glide.load.resource.gif.GifDrawable
import happy.paint.coloring.color.number.R
import com.bumptech.glide.Glide
import app.altevel.lazyNone
import app.altevel.toPx
import app.altevel.toPxFloat
import app.altevel.toPxInt
import paint.style.AnimationParams

/**
 * The binding supplies the canvas, the button layout and the overlay stub, and the panel's window
 * position anchors every palette tooltip.
 */
class ColorGuide
(
    private val binding: PaintFragmentBinding,

    private val panelView: BasePanelRecyclerView
) {

    // resumeGuide posts this to replay the shadow step with the canvas zoom (ignoreMaxBlock
    // false), and cancelDismiss removes it.
    private val dismissRunnable = Runnable { showShadowGuide(false) }

    // Host for every ColorToast; it is null when the canvas parent is not a ConstraintLayout, and
    // it is passed on as is.
    private val guideLayout by lazy {
        binding.paintColorView.parent as? ConstraintLayout
    }

    // Step three needs group "d", auto color switching off, and no stored step-three flag. It is
    // evaluated once per instance, so the flag written by startStepThree only affects later
    // instances.
    private val endGuideLazy by lazy { getNewUserGroup() == "d" && !isSkinSettingEnabled && !SharedPrefs.getBoolean("step_3_show_state", false) }

    // Cached once per instance, while startGuide reads SettingsPrefs.isAutoSwitchColor live each
    // time.
    private val skinSettingLazy by lazy { SettingsPrefs.isAutoSwitchColor }

    // Points a tooltip at the first panel item from outside the panel. LEFT places it right of the
    // panel at the item's y. RIGHT uses marginEnd = screen width minus panel x, e.g. 1080 - 960 =
    // 120. Any other orientation puts it above the panel at the item's x, with marginBottom =
    // screen height minus panel top.
    private fun showToastFirst(text: String, toolTipCenter: Point) {

        // Any toast already on screen wins, and this one is simply not shown.
        if (ColorToast.isShowing()) {
            return
        }

        val loc = IntArray(2)
        // loc[0] and loc[1] are the panel's top-left x and y in window coordinates, and all
        // margins below are derived from them.
        panelView.getLocationInWindow(loc)
        when (PanelConfig.currentOrientation) {

            PanelOrientation.LEFT -> ColorToast.show(
                guideLayout,
                text,
                arrowGravity = Gravity.START or Gravity.CENTER_VERTICAL,
                gravity = Gravity.START or Gravity.TOP,
                marginStart = loc[0] + panelView.width,
                marginTop = toolTipCenter.y,
                duration = -1L,
                isVertical = false
            )

            PanelOrientation.RIGHT -> ColorToast.show(
                guideLayout,
                text,
                arrowGravity = Gravity.END or Gravity.CENTER_VERTICAL,
                gravity = Gravity.END or Gravity.TOP,
                marginEnd = ScreenUtil.width - loc[0],
                marginTop = toolTipCenter.y,
                duration = -1L,
                isVertical = false
            )


            else -> ColorToast.show(
                guideLayout,
                text,
                arrowGravity = Gravity.START or Gravity.BOTTOM,
                gravity = Gravity.START or Gravity.BOTTOM,
                marginStart = toolTipCenter.x,
                marginBottom = ScreenUtil.height - loc[1],
                duration = -1L,
                isVertical = true
            )

        }
    }

    // Uses the same side-of-panel placement as showToastFirst, but centred along the panel rather
    // than aimed at one item.
    private fun showToastEnd(text: String) {

        if (ColorToast.isShowing()) {
            return
        }

        val loc = IntArray(2)
        panelView.getLocationInWindow(loc)
        when (PanelConfig.currentOrientation) {

            PanelOrientation.LEFT -> ColorToast.show(
                guideLayout,
                text,
                arrowGravity = Gravity.START or Gravity.CENTER_VERTICAL,
                gravity = Gravity.START or Gravity.CENTER_VERTICAL,
                marginStart = loc[0] + panelView.width,
                duration = -1L,
                isVertical = false
            )

            PanelOrientation.RIGHT -> ColorToast.show(
                guideLayout,
                text,
                arrowGravity = Gravity.END or Gravity.CENTER_VERTICAL,
                gravity = Gravity.END or Gravity.CENTER_VERTICAL,
                marginEnd = ScreenUtil.width - loc[0],
                marginTop = 0,
                duration = -1L,
                isVertical = false
            )


            else -> ColorToast.show(
                guideLayout,
                text,
                arrowGravity = Gravity.CENTER_HORIZONTAL,
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM,
                marginBottom = ScreenUtil.height - loc[1],
                duration = -1L,
                isVertical = true
            )

        }
    }


    // Places the shadow text above the canvas bottom by half the canvas height plus the icon size.
    // It clears shadowShown so resumeGuide may replay this step.
    private fun showToastShadow(paintColorView: PaintColorView) {
        ColorToast.show(
            guideLayout,
            App.instance().getString(R.string.starter_guide_shadow),
            arrowGravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM,
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM,
            marginBottom = paintColorView.height / 2 + getIconSize(),
            duration = -1L
        )
        shadowShown = false

        // From showShadowGuide(true) the switch to STEP_TWO is still pending on its 300 ms post,
        // so the blink starts only if the step was already STEP_TWO.
        if (currentStep != GuideStep.STEP_TWO) {
            return
        }

        // The callback receives the block view, which may be null, and must return the animator it
        // started. Alpha is reset to 1 on cancel or end, so the block is never left faded.
        paintColorView.startBlockAnimation {
            val animator = createBlinkAnimator(it)
            animator.startDelay = 500
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    it?.alpha = 1f
                }

                override fun onAnimationEnd(animation: Animator) {
                    it?.alpha = 1f
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            animator.start()
            animator
        }
    }

    // The alpha keyframes split the cycle into five segments: two fade-outs and returns, then one
    // segment held at full opacity. The 2000 ms cycle uses an ease-in-out curve and repeats
    // forever inside a set with a 500 ms start delay.
    private fun createBlinkAnimator(it: View?): AnimatorSet {
        val animator = ObjectAnimator.ofFloat(
            it,
            "alpha",
            1f, 0f, 1f, 0f, 1f, 1f
        )
        animator.duration = 2000
        animator.interpolator = getEaseInOutQuadInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        return AnimatorSet().apply {
            startDelay = 500
            playSequentially(animator)
        }
    }

    private fun advanceToStepTwo() {
        currentStep = GuideStep.STEP_TWO
    }

    // Only in STEP_TWO does this flag the shadow step as seen, which stops resumeGuide from
    // replaying it, and remove its toast by text. The step itself is not changed.
    private fun markShadowStep() {
        if (currentStep == GuideStep.STEP_TWO) {
            shadowShown = true
            ColorToast.dismiss(App.instance().getString(R.string.starter_guide_shadow))
        }
    }
    // Only in STEP_THREE: it removes the palette-end tooltip, stores completion and logs the
    // disappear event.
    private fun showStepThreeEnd() {
        if (currentStep == GuideStep.STEP_THREE) {
            ColorToast.dismiss(
                App.instance().getString(R.string.color_guide_palette_end)
            )
            markGuideEnd()
            logGuideEvent("second_select_color_guide", false)
        }
    }

    // All conditions must hold: the top activity is a FragmentActivity with the paint fragment
    // active, the group is b, c or d, the guide is not complete, and loadStepCount found no
    // records.
    private fun canShowGuide(): Boolean {
        val activity = RootApplication.topActivity ?: return false
        return activity is FragmentActivity &&
            activity.isPaintFragmentActive() &&
            isStepBCD &&
            !isColorGuideComplete() &&
            blockingCount <= 0;
    }

    // With ignoreMaxBlock false, the canvas zooms to its largest block at scale 5 over 600 ms and
    // the toast follows in the completion callback. With true, the toast shows at once. In both
    // cases the step becomes STEP_TWO only 300 ms later.
    private fun showShadowGuide(ignoreMaxBlock: Boolean) {
        if (!canShowGuide()) {
            return
        }

        binding.root.postDelayed({
            advanceToStepTwo()
        }, 300)

        logGuideEvent("shadow_guide", true)
        if (ignoreMaxBlock) {
            showToastShadow(binding.paintColorView)
        } else {
            binding.paintColorView.maxSelectMaxBlock(
                5f,
                AnimationParams(600, getFastOutSlowInterpolator())
            ) { _, _, _ ->
                if (skipGuide) {
                    return@maxSelectMaxBlock
                }
                showToastShadow(binding.paintColorView)
            }
        }
    }


    // Acts only when step matches currentStep. For example, the overlay's touch callback calling
    // runStepActions(STEP_ONE_ZOOM) does nothing once the guide has moved to STEP_TWO.
    fun runStepActions(step: GuideStep, ignoreMaxBlock: Boolean = false) {
        if (step != currentStep) {
            return
        }

        when (currentStep) {
            GuideStep.STEP_ONE_NUM -> {
                logGuideEvent("select_color_guide", false)
                ColorToast.dismiss(App.instance().getString(R.string.starter_guide_palette))
                showShadowGuide(false)
            }

            GuideStep.STEP_ONE_ZOOM -> {
                logGuideEvent("zoom_scale_guide", false)
                binding.stubPalette.binding?.run {
                    //remove gif view
                    this.root?.let { root ->
                        root.findViewById<AppCompatImageView>(R.id.guide_gif_view)?.let { imageView ->
                            (root as ViewGroup).removeView(imageView)
                            // The removed image view is also dropped from the skin activity's view
                            // tracking.
                            val baseSkinActivity = root.context as? BaseSkinActivity
                            baseSkinActivity?.removeSkinView(imageView)
                            val drawable = imageView.drawable
                            imageView.setImageDrawable(null)
                            // The drawable is captured before being cleared from the view, and
                            // only a running GifDrawable is stopped and recycled.
                            if (drawable is GifDrawable && drawable.isRunning) {
                                drawable.stop()
                                drawable.recycle()
                            }
                        }
                        //remove root
                        val parent = root.parent ?: return@let
                        (parent as ViewGroup).let {
                            it.removeView(root)
                            (it.context as? BaseSkinActivity)?.removeSkinView(root)
                        }
                    }
                }
                // onZoomCancel passes true here, so after a cancelled zoom the shadow toast shows
                // without another automatic zoom.
                showShadowGuide(ignoreMaxBlock)
            }

            else -> {}
        }


    }

    // Shared state for the whole process, so guide progress outlives any one ColorGuide or
    // binding.
    companion object {
        // number of existing records; the guide only runs while this is zero
        private var blockingCount = 0
        /**
         * Null means not yet read: isColorGuideComplete loads it from prefs once, and markGuideEnd
         * sets it to true.
         */
        private var stepCompleted: Boolean? = null
        /**
         * True once the shadow step has been dismissed, and showToastShadow resets it to false.
         */
        private var shadowShown = false
        /**
         * Set by enableLayer, cleared by startGuide, and read in the zoom completion callback.
         */
        @Volatile
        private var skipGuide = false
        private var currentStep: GuideStep = GuideStep.STEP_UNKNOWN

        /**
         * Icon size is 12 on "large" devices, 8 on "small" and 4 otherwise, passed through toPx
         * and computed once.
         */
        private val iconSizeLazy by lazyNone { toPx(if (App.resolveDeviceLevel() == "large") 12 else if (App.resolveDeviceLevel() == "small") 8 else 4) }
        /**
         * Resolves to "off" when versioNewUserLazy is false, otherwise to the A/B value for
         * "newuser", which may be null. isStepAOrC, isStepBCD and endGuideLazy all compare against
         * this single cached value.
         */
        private val newUserGroupLazy by lazyNone {
            if (!isNewUserSettingOff()) "off" else AbTestHelper.getString(
                "newuser"
            )
        }

        /**
         * True when the first-create version compares at or above "1.53.0", or when it is null or
         * empty.
         */
        private val versioNewUserLazy by lazyNone {
            UserTimestamp.getFirstOnCreateVersion().let {
                VersionUtils.compareVersion(
                    it,
                    "1.53.0"
                ) >= 0 || it.isNullOrEmpty()
            }
        }

        private fun isNewUserSettingOff(): Boolean {
            return versioNewUserLazy
        }

        private fun getNewUserGroup(): String? {
            return newUserGroupLazy
        }

        private fun getIconSize(): Int {
            return iconSizeLazy
        }

        /**
         * Only the first call reads SharedPrefs, and later calls return the cached flag.
         */
        fun isColorGuideComplete(): Boolean {
            if (stepCompleted == null) {
                stepCompleted = SharedPrefs.getBoolean("color_guide_step_complete", false)
            }
            return stepCompleted!!
        }

        fun isStepActive(): Boolean {
            return currentStep != GuideStep.STEP_UNKNOWN && currentStep != GuideStep.STEP_END
        }

        fun isColorLoading(): Boolean {
            return currentStep == GuideStep.STEP_COLOR_LOADING;
        }

        /**
         * The new-user loading guide needs group a or c, no stored records, and no earlier call to
         * markNewUserLoadingGuide.
         */
        fun canShowNewUserGuide(): Boolean {
            return isStepAOrC && blockingCount <= 0 && !SharedPrefs.getBoolean(
                "new_user_loading_guide_state", false
            )
        }

        private val isStepAOrC: Boolean
            get() = getNewUserGroup() == "a" || getNewUserGroup() == "c"

        private val isStepBCD: Boolean
            get() = getNewUserGroup() == "b" || getNewUserGroup() == "c" || getNewUserGroup() == "d"

        /**
         * Returns the status bar height only when the top activity has a display cutout. It
         * returns 0 otherwise, including when there is no top activity, and startGuide uses it as
         * the overlay's bottom padding.
         */
        private fun getBannerHeight(): Int {
            return if (RootApplication.topActivity?.hasDisplayCutout() != true) 0 else App.instance().getStatusBarHeight()
        }

        /**
         * Only the first call has an effect; after that stepCompleted is true and the step and
         * prefs are left untouched.
         */
        fun markGuideEnd() {
            if (stepCompleted != true) {
                currentStep = GuideStep.STEP_END
                stepCompleted = true
                SharedPrefs.putBoolean("color_guide_step_complete", true)
            }
        }

        /**
         * Runs the count query on the calling thread, and any count above zero blocks canShowGuide
         * and canShowNewUserGuide.
         */
        fun loadStepCount() {
            blockingCount = DatabaseHolder.instance.database.imgDetailDao().countAll();
        }

        fun markNewUserLoadingGuide() {
            SharedPrefs.putBoolean("new_user_loading_guide_state", true)
        }

        /**
         * Stops a zoom that is still running from showing the shadow toast when it ends.
         */
        fun enableLayer() {
            skipGuide = true;
        }

        fun resetStepUnknown() {
            currentStep = GuideStep.STEP_UNKNOWN;
        }

        fun setStepState(stepState: GuideStep) {
            currentStep = stepState
        }

        fun markNoPlayClicked() {
            SharedPrefs.putBoolean("user_click_no_play_btn", true)
        }

    }

    // With auto switching and first-number both off, it shows the palette tooltip. Otherwise it
    // inflates the zoom overlay.
    fun startGuide() {
        if (!canShowGuide()) {
            return
        }

        skipGuide = false
        shadowShown = false

        if (!SettingsPrefs.isAutoSwitchColor && !BeltaVoMediator.isFirstNumberEnabled()) {
            logGuideEvent("select_color_guide", true)
            currentStep = GuideStep.STEP_ONE_NUM
            // currentStep is already STEP_ONE_NUM here, so if the panel has no first-item position
            // the step stays set but no tooltip appears.
            val tooltipPos = panelView.getFirstItemPosCenter() ?: return
            val text = App.instance().getString(R.string.starter_guide_palette)
            showToastFirst(text, tooltipPos)
        } else {
            logGuideEvent("zoom_scale_guide", true)
            currentStep = GuideStep.STEP_ONE_ZOOM
            if (binding.root.parent is ConstraintLayout) {
                // A ViewStub inflates only once, so a repeat call returns with the overlay already
                // present.
                if (binding.stubPalette.isInflated) {
                    return
                }
                binding.stubPalette.viewStub?.inflate() ?: return
                val guideZoomBinding = binding.stubPalette.binding as ColorGuideBinding
                guideZoomBinding.interceptLayout.setPaddingBottom(getBannerHeight())
                // The first down-touch clears itself, disables the canvas and advances the zoom
                // step, while a cancelled touch only re-enables the canvas.
                guideZoomBinding.interceptLayout.mDownTouch = {
                    guideZoomBinding.interceptLayout.mDownTouch = null
                    binding.paintColorView.isEnabled = false
                    runStepActions(GuideStep.STEP_ONE_ZOOM, false)
                }
                guideZoomBinding.interceptLayout.mCancelTouch = {
                    binding.paintColorView.isEnabled = true
                }
                val reminderSize = 240
                // Low-memory devices get a static image, and others load the animated drawable
                // through Glide.
                if (MemoryUtil.isLowDevice) {
                    guideZoomBinding.iconView.setImageResource(R.drawable.img_color_zoom_guide)
                } else {
                    Glide.with(guideZoomBinding.iconView)
                        .load(R.drawable.img_coloring_guide_canvas_zoom)
                        .into(guideZoomBinding.iconView)
                }

                (if (App.resolveDeviceLevel() == "small") {
                    guideZoomBinding.iconView.scaleX = 1.25f
                    guideZoomBinding.iconView.scaleY = 1.25f
                    guideZoomBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPxFloat(22))
                    360
                } else if (App.resolveDeviceLevel() == "large") {
                    guideZoomBinding.iconView.scaleX = 1.5f
                    guideZoomBinding.iconView.scaleY = 1.5f
                    guideZoomBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPxFloat(26))
                    440
                } else {
                    reminderSize
                }).toPxInt().let {
                    guideZoomBinding.titleText.maxWidth = it.toInt()
                }

            }
        }
    }

    // Writing the flag turns endGuideLazy false for later instances, so the tooltip appears once
    // per install.
    fun startStepThree() {
        if (!isStepThreeActive() || isColorGuideComplete()) {
            return;
        }
        currentStep = GuideStep.STEP_THREE
        val text = App.instance().getString(R.string.color_guide_palette_end)
        showToastEnd(text)
        //only show once
        SharedPrefs.putBoolean("step_3_show_state", true)
        logGuideEvent("second_select_color_guide", true)
    }

    // Acts only in STEP_TWO and leaves the step unchanged. With ignore true and step three not
    // eligible, it also ends the whole guide.
    fun pauseGuide(ignore: Boolean = false) {
        if (currentStep == GuideStep.STEP_TWO) {
            markShadowStep()
            binding.paintColorView.stopBlockAnimation()
            logGuideEvent("shadow_guide", false)
            if (ignore && !isStepThreeActive()) {
                markGuideEnd()
            }
        }
    }

    // Each call has its own step check. Because runStepActions sets STEP_TWO only after 300 ms,
    // pauseGuide here does not see the new step.
    fun resetToStepOne() {
        runStepActions(GuideStep.STEP_ONE_NUM)
        pauseGuide()
        showStepThreeEnd()
    }

    // Pausing first stops any blink before the zoom step re-runs the shadow guide without zooming.
    fun onZoomCancel() {
        pauseGuide()
        runStepActions(GuideStep.STEP_ONE_ZOOM, true)
    }

    // Clears any toast, then replays the current step. Each layout listener removes itself on
    // first call, so it starts the step once after btnLayout or the canvas is laid out, since
    // tooltip positions depend on measured views.
    fun resumeGuide() {
        if (!isStepBCD || isColorGuideComplete()) {
            return
        }
        // cancel toast
        ColorToast.dismiss()

        when (currentStep) {
            GuideStep.STEP_ONE_NUM -> {
                val banner = binding.btnLayout

                if (banner.isLaidOut && !banner.isLayoutRequested) {
                    startGuide()
                } else {
                    banner.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                            v.removeOnLayoutChangeListener(this)
                            startGuide()
                        }
                    })
                }
            }

            else -> {}
        }

        // The shadow step is replayed only while it has not been dismissed.
        if (currentStep == GuideStep.STEP_TWO && !shadowShown) {
            binding.paintColorView.stopBlockAnimation()
            // Removing first keeps a repeated resume from queuing a second replay in this branch.
            binding.paintColorView.removeCallbacks(dismissRunnable)
            val paintColorView = binding.paintColorView
            if (paintColorView.isLaidOut && !paintColorView.isLayoutRequested) {
                binding.paintColorView.postDelayed(dismissRunnable, 300)
            } else {
                paintColorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                        v.removeOnLayoutChangeListener(this)
                        binding.paintColorView.postDelayed(dismissRunnable, 300)
                    }

                })
            }
        } else if (currentStep == GuideStep.STEP_THREE) {
            val banner = binding.btnLayout

            if (banner.isLaidOut && !banner.isLayoutRequested) {
                startStepThree()
            } else {
                banner.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                        v.removeOnLayoutChangeListener(this)
                        startStepThree()
                    }
                })
            }
        }
    }

    // Cached per instance through endGuideLazy.
    private fun isStepThreeActive(): Boolean = endGuideLazy
    val isZoomStep: Boolean
        get() = currentStep == GuideStep.STEP_ONE_ZOOM

    // Sends one UserGuideActEvent, with type "show" when show is true and "disappear" otherwise.
    fun logGuideEvent(actName: String, show: Boolean) {
        UserGuideActEvent().setActName(actName)
            .setType(if (show) "show" else "disappear").send()
    }
    fun cancelDismiss() {
        binding.paintColorView.removeCallbacks(dismissRunnable)
    }

    fun getBinding(): PaintFragmentBinding {
        return binding
    }

    private val isSkinSettingEnabled: Boolean
        get() {
            return skinSettingLazy
        }

    // Unlike pauseGuide, this leaves the block blink running and logs nothing.
    fun completeShadowStep() {
        markShadowStep()
    }
}
