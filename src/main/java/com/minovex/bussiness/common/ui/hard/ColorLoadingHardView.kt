/*
 * Builds a challenge label whose layout and styling depend on device level and on which
 * BaseHardView color type flag is set. Type A shows the shared iconView with a tinted background
 * drawable and theme-dependent icon, halo and text colors. Type B shows a plain ImageView with a
 * drawable and takes its text color from skin resources in show. With neither flag set, only the
 * text is styled by size.
 */
package com.minovex.bussiness.common.ui.hard

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.graphics.ColorUtils
import anim.getDrawableRes
import anim.getSkinColor
import anim.setBackgroundTint
import anim.setTextSizeSp
import com.minovex.App
import com.minovex.journeymap.replay.view.setPaddingStart
import happy.paint.coloring.color.number.R
import app.altevel.toPxInt

class ColorLoadingHardView : BaseHardView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val padding = 32.toPxInt()
        // Horizontal padding only; the height comes from the layout params the parent supplies.
        setPadding(padding, 0, padding, 0)

        val engineLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val textLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Icon size in dp and text size in sp share one number per level; for example, "small"
        // gives a 22dp icon and 22sp text.
        val textSize: Int
        when (App.resolveDeviceLevel()) {
            "small" -> {
                engineLp.width = 22.toPxInt()
                engineLp.height = 22.toPxInt()
                textSize = 22
            }
            "large" -> {
                engineLp.width = 24.toPxInt()
                engineLp.height = 24.toPxInt()
                textSize = 24
            }
            else -> {
                engineLp.width = 20.toPxInt()
                engineLp.height = 20.toPxInt()
                textSize = 20
            }
        }

        textView.setTextSizeSp(textSize.toFloat())
        textView.setPaddingStart(4.toPxInt())

        // Type A is checked first, so it wins if both flags are set; with neither flag, only the
        // text is added.
        if (BaseHardView.isColorTypeA) {
            addView(iconView, engineLp)
        } else if (BaseHardView.isColorTypeB) {
            val view = ImageView(context)
            addView(view, engineLp)
            imageView = view
        }
        addView(textView, textLp)
    }

    /**
     * Declared after the constructors, but property initializers run before a secondary
     * constructor's body, so the type B assignment above is not reset to null.
     */
    private var imageView: ImageView? = null

    /**
     * Applies only to type A. Dark themes get a lighter tint at alpha 52, and light themes get the
     * accent at alpha 26.
     */
    private fun applyTint() {

        if (!BaseHardView.isColorTypeA) {
            return
        }

        val backgroundTint: Int
        val alpha: Int
        if (isEpicChallenge) {
            if (!isLightTheme()) {
                backgroundTint = Color.parseColor("#FF8082")
                alpha = 52
            } else {
                backgroundTint = Color.parseColor("#F64A4D")
                alpha = 26
            }
        } else {
            if (!isLightTheme()) {
                backgroundTint = Color.parseColor("#FFBC7E")
                alpha = 52
            } else {
                backgroundTint = Color.parseColor("#FF7A00")
                alpha = 26
            }
        }
        setBackgroundTint(backgroundTint, alpha = alpha)
    }

    /**
     * Dark themes use a white icon; its halo is white for epic and the normal accent otherwise, at
     * alpha 52. Light themes use the accent for both icon and halo at alpha 26.
     */
    override fun setIconColor() {
        if (!BaseHardView.isColorTypeA) {
            return
        }

        val iconColor: Int
        val haloColor: Int
        if (isEpicChallenge) {
            if (!isLightTheme()) {
                iconColor = Color.WHITE
                haloColor = ColorUtils.setAlphaComponent(iconColor, 52)
            } else {
                iconColor = Color.parseColor("#F64A4D")
                haloColor = ColorUtils.setAlphaComponent(Color.parseColor("#F64A4D"), 26)
            }
        } else {
            if (!isLightTheme()) {
                iconColor = Color.WHITE
                haloColor = ColorUtils.setAlphaComponent(Color.parseColor("#FF7A00"), 52)
            } else {
                iconColor = Color.parseColor("#FF7A00")
                haloColor = ColorUtils.setAlphaComponent(iconColor, 26)
            }
        }

        iconView.apply {
            setIconColor(iconColor)
            setHaloColor(haloColor)
            setMaskFilter(4f)
        }
    }

    /**
     * Returns early for type B, whose text color is set later in show from skin colors.
     */
    override fun setTextColor() {
        if (!BaseHardView.isColorTypeA) {
            return
        }

        val textColor: Int
        if (isEpicChallenge) {
            if (!isLightTheme()) {
                textColor = Color.WHITE
            } else {
                textColor = Color.parseColor("#F64A4D")
            }
        } else {
            if (!isLightTheme()) {
                textColor = Color.WHITE
            } else {
                textColor = Color.parseColor("#FF7A00")
            }
        }
        textView.setTextColor(textColor)
    }

    override fun show(epicChallenge: Boolean) {
        super.show(epicChallenge)
        if (BaseHardView.isColorTypeA) {
            // The drawable must be set before applyTint so the tint lands on it.
            setBackground(getDrawableRes(R.drawable.loading_challenge_light))
        }
        applyTint()
        setIconColor()
        setTextColor()
        if (epicChallenge) {
            textView.text = context.getString(R.string.loading_epic_challenge)
            // Type B text color is set here because setTextColor skips this type.
            if (BaseHardView.isColorTypeB) {
                imageView?.setImageResource(R.drawable.challenge_2)
                textView.setTextColor(getSkinColor(R.color.challenge_epic_hard_text_color))
            }
        } else {
            textView.text = context.getString(R.string.loading_challenge)
            if (BaseHardView.isColorTypeB) {
                imageView?.setImageResource(R.drawable.challenge_1)
                textView.setTextColor(getSkinColor(R.color.challenge_hard_text_color))
            }
        }
    }
}
