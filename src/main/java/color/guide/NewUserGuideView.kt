/*
 * Runs the new-user guide overlay on the color-loading screen. It uses a given binding plus a
 * guide layout inflated into badgeLayout. tryShow asks ColorGuide whether the guide may appear; if
 * so it sets STEP_COLOR_LOADING, hides the progress and title, and sizes the layout for the device
 * level. show then places ratioFrame, fades the overlay in, and wires three buttons. Each button
 * fades the overlay out. When the badge fade ends, the step goes back to STEP_UNKNOWN, the loading
 * guide is marked in ColorGuide, and the caller's onGuideEnd runs.
 */
package color.guide

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.minovex.journeymap.replay.view.animateAlpha
import anim.easeOutInterpolator
import anim.getColorRes
import anim.setAutoSizeTextBounds
import anim.clickWithTrigger as setDebouncedClick
import anim.setLayoutSize
import anim.setMarginStartEnd
import anim.setMaxWidth
import anim.setPressEffect
import anim.setTopMargin
import app.analytics.BtnClickEvent
import app.binding.ColorLoadingGuideBinding
import app.binding.AldaTixProfileBinding
import app.altevel.lazyNone
import app.altevel.select
import app.altevel.toPx
import app.altevel.toPxFloat
import app.skin.SkinManager
import beltavo.AnalyticsEvent
import com.minovex.App
import com.minovex.skin.manager.base.BaseSkinActivity
import happy.paint.coloring.color.number.R

/**
 * guideId is used only as the picture id in button click events.
 */
class NewUserGuideView(private val guideId: String?, private val binding: AldaTixProfileBinding) {

    /**
     * Inflated and attached to badgeLayout on first access. Any access, even the attach check in
     * applyButtonColor, inflates it.
     */
    private val guideBinding: ColorLoadingGuideBinding by lazy {
        ColorLoadingGuideBinding.inflate(
            LayoutInflater.from(binding.root.context),
            binding.badgeLayout,
            true
        )
    }

    /**
     * Built once, with a white or translucent-black fill chosen by the skin's isLight value at
     * that moment.
     */
    private val bgDrawable by lazyNone {
        val color = (SkinManager.instance.isLight).select(
            Color.WHITE,
            Color.parseColor("#66000000")
        )

        GradientDrawable().apply {
            setColor(color)
            cornerRadius = toPxFloat(58)
        }
    }

    /**
     * The measured height of badgeLayout, which is 0 before it has been laid out.
     */
    val guideHeight: Int
        get() = binding.badgeLayout.height

    private fun applyLayout() {
        val g = guideBinding

        // Only "small" and "large" change the button sizes and margins. Any other value just sets
        // a 24 top margin on notPlayBtn and uses zero padding.
        val displaySize = App.resolveDeviceLevel()
        // 依次为：内边距、按钮字号、跳过按钮字号
        val (paddingSize, btnFontSize, skipFontSize) = when (displaySize) {
            "small" -> {
                g.notPlayBtn.setLayoutSize(toPxFloat(320), toPxFloat(64))
                g.notPlayBtn.setTopMargin(32.toPx)

                g.playedBtn.setLayoutSize(toPxFloat(320), toPxFloat(64))
                g.skipBtn.setTopMargin(toPxFloat(42).toInt())

                g.root.setMarginStartEnd(toPxFloat(48).toInt())

                binding.badgeLayout.setMaxWidth(toPxFloat(480).toInt())

                // For example, "small" gives horizontal padding of toPxFloat(48), a button text
                // cap of 22 and a skip text cap of 24.
                Triple(toPxFloat(48), 22f, 24f)
            }
            "large" -> {
                g.notPlayBtn.setLayoutSize(toPxFloat(400), toPxFloat(72))
                g.playedBtn.setLayoutSize(toPxFloat(400), toPxFloat(72))

                g.notPlayBtn.setTopMargin(toPxFloat(40).toInt())
                g.skipBtn.setTopMargin(toPxFloat(58).toInt())

                g.root.setMarginStartEnd(toPxFloat(64).toInt())

                binding.badgeLayout.setMaxWidth(toPxFloat(640).toInt())
                binding.badgeLayout.setMarginStartEnd(toPxFloat(64).toInt())

                Triple(toPxFloat(64), 24f, 26f)
            }
            else -> {
                g.notPlayBtn.setTopMargin(toPxFloat(24).toInt())

                Triple(0f, 20f, 22f)
            }
        }
        // Padding is horizontal only. toInt drops the fraction of the px value.
        binding.badgeLayout.setPadding(paddingSize.toInt(), 0, paddingSize.toInt(), 0)
        // Auto-size text ranges from 10 up to the cap for this device level. A button with no
        // textView is skipped.
        g.notPlayBtn.textView?.setAutoSizeTextBounds(10, btnFontSize.toInt())
        g.playedBtn.textView?.setAutoSizeTextBounds(10, btnFontSize.toInt())
        g.skipBtn.setAutoSizeTextBounds(10, skipFontSize.toInt())

        // The rootFrame background is replaced only in the light skin; otherwise it is kept.
        if (SkinManager.instance.isLight) {
            binding.rootFrame.background =
                ContextCompat.getDrawable(App.instance(), R.drawable.skip_effects)
        }

        binding.levelText.background = bgDrawable
    }

    private fun applyConstraints() {
        // Clears any offset so ratioFrame ends up exactly where the constraints place it.
        binding.ratioFrame.translationY = 0f
        binding.ratioFrame.translationX = 0f

        val constraintSet = ConstraintSet()
        constraintSet.Z(false)
        constraintSet.s(binding.contentLayout)
        // By ConstraintSet side ids, this ties ratioFrame's end to the parent's end and its bottom
        // to badgeLayout's top.
        constraintSet.connect(binding.ratioFrame.id, 7, 0, 7)
        constraintSet.connect(binding.ratioFrame.id, 4, binding.badgeLayout.id, 3)
        constraintSet.d0(binding.ratioFrame.id, 2)
        constraintSet.i(binding.contentLayout)
    }

    /**
     * The two fades start together. The 200 ms badge fade ends first and runs the state reset and
     * the callback. The 300 ms rootFrame fade then removes the frame.
     */
    private fun animateOut(onAnimationComplete: () -> Unit) {
        animateAlpha(
            view = binding.rootFrame,
            start = 1f,
            end = 0f,
            duration = 300,
            interpolator = easeOutInterpolator,
        ) {
            // The frame is also dropped from the skin views, when the context is a
            // BaseSkinActivity, so later skin changes no longer touch it.
            binding.infoLayout.removeView(binding.rootFrame)
            (binding.contentLayout.context as? BaseSkinActivity)?.removeSkinView(binding.rootFrame)
        }

        animateAlpha(
            view = binding.badgeLayout,
            start = 1f,
            end = 0f,
            duration = 200,
            interpolator = easeOutInterpolator,
        ) {
            ColorGuide.setStepState(GuideStep.STEP_UNKNOWN)
            ColorGuide.markNewUserLoadingGuide()
            onAnimationComplete()
        }
    }

    /**
     * Returns early if the guide is not attached. levelText gets a new translucent-black
     * background whatever the skin, which replaces bgDrawable.
     */
    fun applyButtonColor(iconColorId: Int) {
        if (!guideBinding.root.isAttachedToWindow) return
        guideBinding.playedBtn.setBgDrawable(iconColorId)
        guideBinding.playedBtn.setTextColor(Color.WHITE)

        guideBinding.notPlayBtn.setBgDrawable(iconColorId)
        guideBinding.notPlayBtn.setTextColor(Color.WHITE)

        guideBinding.skipBtn.setTextColor(getColorRes(R.color.text_01))

        binding.levelText.setTextColor(getColorRes(R.color.text_01))

        val bgDrawable2 = GradientDrawable().apply {
            setColor(Color.parseColor("#66000000"))
            cornerRadius = toPxFloat(58)
        }
        binding.levelText.background = bgDrawable2
    }

    fun removeGuide() {
        // Removes the badge at once, with no fade and no change to the step state.
        binding.contentLayout.removeView(binding.badgeLayout)
        (binding.contentLayout.context as? BaseSkinActivity)?.removeSkinView(binding.badgeLayout)
    }

    fun show(onGuideEnd: () -> Unit) {
        applyConstraints()

        // The badge, nav icon and frame fade in together over 300 ms. The nav icon is enabled and
        // made visible as its fade starts.
        animateAlpha(binding.badgeLayout, 0f, 1f, duration = 300, interpolator = LinearInterpolator())
        animateAlpha(
            view = binding.navIcon,
            start = 0f,
            end = 1f,
            duration = 300,
            interpolator = LinearInterpolator(),
            startAction = {
                binding.navIcon.isEnabled = true
                binding.navIcon.visibility = View.VISIBLE
            }
        )
        animateAlpha(binding.rootFrame, 0f, 1f, duration = 300, interpolator = LinearInterpolator())

        // Skip path. markGuideEnd runs right away, before the fade ends; the step reset comes
        // later from animateOut.
        binding.rootFrame.setDebouncedClick {
            AnalyticsEvent.NAV_BTN.report()
            animateOut {
                onGuideEnd()
            }

            ColorGuide.markGuideEnd()

            BtnClickEvent()
                .setPicId(guideId)
                .setBtnName("skip_btn")
                .setSource("pic_load_scr")
                .send()
        }
        binding.rootFrame.setPressEffect()

        // Same flow as skip, except that it marks the no-play choice instead of the guide end.
        guideBinding.notPlayBtn.setDebouncedClick {
            ColorGuide.markNoPlayClicked()
            animateOut {
                onGuideEnd()
            }
            BtnClickEvent()
                .setPicId(guideId)
                .setSource("pic_load_scr")
                .setBtnName("new_user_btn")
                .send()
        }

        // Same flow as skip, reported as old_user_btn.
        guideBinding.playedBtn.setDebouncedClick {
            animateOut {
                onGuideEnd()
            }
            ColorGuide.markGuideEnd()

            BtnClickEvent()
                .setPicId(guideId)
                .setSource("pic_load_scr")
                .setBtnName("old_user_btn")
                .send()
        }
    }

    /**
     * 满足条件时显示新手引导，返回是否显示
     */
    fun tryShow(): Boolean {
        // If this check fails, nothing is changed and false is returned. If it passes, the step is
        // set before the layout is adjusted.
        if (ColorGuide.canShowNewUserGuide()) {
            ColorGuide.setStepState(GuideStep.STEP_COLOR_LOADING)

            // Alpha 0 hides these views but keeps their space in the layout.
            binding.progressBar.alpha = 0f
            binding.titleText.alpha = 0f
            applyLayout()
            return true
        }
        return false
    }
}
