/*
 * Shows a short-lived banner announcing a normal or epic challenge. When show is called, it picks
 * a translucent gradient background, icon and text colors and a label from the epic flag, then
 * sizes itself by device level. It fades in while sliding down, starts fading out and sliding back
 * up one second later, and runs hideCallback once the fade-out ends. Rotation recomputes size and
 * background, and each show sends an analytics event.
 */
package com.minovex.bussiness.common.ui.hard

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import app.analytics.DlgShowEvent
import anim.setLayoutSize
import anim.getColorRes
import anim.getEaseInOutQuadInterpolator
import anim.postDelayedSafely
import anim.setTextSizeSp
import com.minovex.App
import com.minovex.journeymap.replay.view.setHorizontalMargin
import com.minovex.journeymap.replay.view.setPaddingStart
import happy.paint.coloring.color.number.R
import app.altevel.lazyNone
import app.altevel.toPxFromFloat
import app.altevel.toPxInt
import app.screen.ScreenOrientation
import ui.AnimatorAdapter

class BeltaVoHardView : BaseHardView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // The view starts invisible and 8dp above its resting place, which is the state fadeIn
        // animates away from and fadeOutAndHide returns to.
        alpha = 0f
        translationY = -8f.toPxFromFloat()
        val engineLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val textLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(iconView, engineLp)
        addView(textView, textLp)
    }

    /**
     * Invoked at the end of the fade-out and then cleared, so one assignment fires at most once.
     */
    var hideCallback: (() -> Unit)? = null

    /**
     * Evaluated on first access and cached, so a later change in device level does not change it;
     * for example, "large" gives 72dp.
     */
    val mHeight: Int by lazyNone {
        when (App.resolveDeviceLevel()) {
            "small" -> 64.toPxInt()
            "large" -> 72.toPxInt()
            else -> 56.toPxInt()
        }
    }
    private val padLandscapeBgColors by lazyNone { intArrayOf(0, -0x1, -0x1, 0) }
    private val challengeBgColors by lazyNone { intArrayOf(0x00000000, -0x8600, -0x8600, 0x00000000) }
    private val epicChallengeBgColors by lazyNone { intArrayOf(0x00000000, -0x9b5b3, -0x9b5b3, 0x00000000) }

    /**
     * A width of -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the default level spans the
     * parent with 24dp side margins, while "small" and "large" use fixed widths of 480dp and
     * 560dp. Margins are set only in the default branch.
     */
    private fun adjustView() {
        val iconSize: Int
        var hSpaceWidth = -1
        val textSize: Int
        when (App.resolveDeviceLevel()) {
            "small" -> {
                iconSize = 28.toPxInt()
                textSize = 28
                hSpaceWidth = 480.toPxInt()
            }
            "large" -> {
                iconSize = 32.toPxInt()
                textSize = 32
                hSpaceWidth = 560.toPxInt()
            }
            else -> {
                iconSize = 24.toPxInt()
                hSpaceWidth = -1
                textSize = 24
                setHorizontalMargin(24.toPxInt())
            }
        }
        textView.setTextSizeSp(textSize.toFloat())
        textView.setPaddingStart(8.toPxInt())
        iconView.setLayoutSize(iconSize, iconSize)
        setLayoutSize(hSpaceWidth, mHeight)
    }

    private fun fadeIn() {
        // Passing null removes any end listener left over from fadeOutAndHide, so hideCallback
        // does not fire when a fade-in finishes.
        animate().translationY(0f).alpha(1f).setDuration(600).setInterpolator(getEaseInOutQuadInterpolator())
            .setListener(null)
            .start()
    }

    /**
     * Offsets for the four-entry color arrays: the outer entries sit at the edges and the two
     * middle entries hold across the central half.
     */
    private val gradientStops = floatArrayOf(0.0f, 0.25f, 0.75f, 1.0f)
    private fun createGradientDrawable(colors: IntArray): GradientDrawable {
        val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
        // Per-color offsets need API 29; older devices space the four colors evenly at 0, 1/3, 2/3
        // and 1, which narrows the solid band.
        if (Build.VERSION.SDK_INT >= 29) {
            drawable.setColors(colors, gradientStops)
        } else {
            drawable.setColors(colors)
        }
        // Out of 255, which is about 15% opacity for the whole gradient.
        drawable.alpha = 38
        return drawable
    }

    private fun fadeOutAndHide() {
        animate().translationY(-8f.toPxFromFloat()).alpha(0f).setDuration(600)
            .setInterpolator(getEaseInOutQuadInterpolator())
            .setListener(object : AnimatorAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    hideCallback?.invoke()
                    hideCallback = null
                }
            })
            .start()
    }

    private fun updateBackground() {
        val colors = if (isEpicChallenge) epicChallengeBgColors else challengeBgColors
        // On tablets in landscape, the pad gradient is layered beneath the challenge gradient;
        // everywhere else only the challenge gradient is used.
        if (!!App.isTablet() && !ScreenOrientation.isPortrait()) {
            val padLandscapeBg = createGradientDrawable(padLandscapeBgColors)
            val challengeBg = createGradientDrawable(colors)
            background = LayerDrawable(arrayOf(padLandscapeBg, challengeBg))
        } else {
            background = createGradientDrawable(colors)
        }
    }

    override fun onDetachedFromWindow() {
        clearAnimation()
        super.onDetachedFromWindow()
    }

    /**
     * Rotation can change whether the tablet-landscape background applies, so sizing and
     * background are both rebuilt.
     */
    override fun onScreenRotateChange() {
        super.onScreenRotateChange()
        adjustView()
        updateBackground()
    }

    /**
     * The color follows isEpicChallenge; the halo comes from a resource and is the same in both
     * cases.
     */
    override fun setIconColor() {
        val haloColor = getColorRes(R.color.black_alpha_0_2)
        val iconColor = if (isEpicChallenge) {
            Color.parseColor("#F64A4D")
        } else {
            Color.parseColor("#FF7A00")
        }
        iconView.apply {
            setIconColor(iconColor)
            setHaloColor(haloColor)
            setMaskFilter(1.5f)
        }
    }

    override fun setTextColor() {
        val textColor = if (isEpicChallenge) {
            Color.parseColor("#F64A4D")
        } else {
            Color.parseColor("#FF7A00")
        }
        textView.setTextColor(textColor)
    }

    /**
     * The styling calls read isEpicChallenge, while the label uses the epicChallenge argument.
     */
    override fun show(epicChallenge: Boolean) {
        super.show(epicChallenge)
        updateBackground()
        setIconColor()
        setTextColor()
        if (epicChallenge) {
            textView.text = context.getString(R.string.loading_epic_challenge)
        } else {
            textView.text = context.getString(R.string.loading_challenge)
        }
        adjustView()
        fadeIn()
        // The fade-in takes 600ms, so the banner rests fully visible for about 400ms before a
        // 600ms fade-out, roughly 1.6s in all.
        postDelayedSafely(1000) {
            fadeOutAndHide()
        }
        // Sent on every show, with fixed name, source, id and timing values.
        DlgShowEvent().setDlgName("hard_pic_dlg")
            .setSource("coloring_scr").setDlgId("void").setTiming("auto")
            .send()
    }
}
