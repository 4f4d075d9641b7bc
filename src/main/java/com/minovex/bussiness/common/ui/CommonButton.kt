/*
 * A FrameLayout button whose label is a NestTextView inflated from a data-binding merge layout.
 * Every constructor inflates that layout and then applies the CommonButton XML attributes for
 * text, text size, colors, line cap and background. When useThemeColor is set, colors and the
 * default background are resolved through SkinHelper instead of ContextCompat. Pressing dims the
 * view to 0.6 alpha and disabling it sets 0.4, while adaptView and adaptViewMin resize the height
 * and text by device bucket. Members that touch the label first check that binding has been
 * assigned, and otherwise do nothing or return null.
 */
package com.minovex.bussiness.common.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.altevel.toPxFloat
import anim.setTextSizeSp
import anim.setLayoutSize
import com.minovex.App
import com.minovex.bussiness.common.uikit.NestTextView
import happy.paint.coloring.color.number.R
import app.binding.NestTextBinding
import skin.SkinHelper

class CommonButton : FrameLayout {
    /**
     * Read from attribute index 1 during init; it selects SkinHelper over ContextCompat for the
     * text and background colors.
     */
    private var useThemeColor = true
    /**
     * Read from attribute index 6; when false, onTouchEvent skips the press dimming.
     */
    private var pressAlphaEnabled = true

    constructor(context: Context) : super(context, null) {
        // With no attributes the layout is inflated, but no text size, text, color or background
        // from XML is applied.
        initAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributes(attrs)
    }

    private fun createRoundDrawable(color: Int, value: Float): GradientDrawable {
        return GradientDrawable().also { drawable ->
            drawable.setColor(color)
            drawable.cornerRadius = value
        }
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // attachToRoot true adds the merge layout's views directly to this FrameLayout; the cast
        // that follows fails if the layout's binding is not a NestTextBinding.
        val merge = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.merge_common_button,
            this,
            true
        )
        binding = merge as NestTextBinding

        // All attribute handling needs attrs, so construction from code skips it.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.CommonButton)
            try {
                // Indices refer to R.styleable.CommonButton; the value at index 7 (default 20)
                // is applied as the text size in dp.
                val maxLines =
                    typedArray.getInteger(7, 20)
                val txt =
                    typedArray.getString(2)
                val maxTextLines =
                    typedArray.getInteger(4, 0)
                val minTextScale =
                    typedArray.getFloat(5, 0.8f)
                val txtColor =
                    typedArray.getResourceId(3, R.color.white)
                // -1 marks a missing background attribute and selects the default drawable below.
                val bgRes = typedArray.getResourceId(0, -1)
                useThemeColor = typedArray.getBoolean(1, true)
                pressAlphaEnabled = typedArray.getBoolean(6, true)

                val txtFinalColor = if (useThemeColor) SkinHelper.instance.getSkinColor(txtColor) else
                    ContextCompat.getColor(context, txtColor)

                // Only the sign of the scale is used: any positive value, such as the 0.8 default,
                // turns adjustment on.
                binding.tvNest.setNeedAdjust(minTextScale > 0f)
                binding.tvNest.setTextSize(TypedValue.COMPLEX_UNIT_DIP, maxLines.toFloat())
                binding.tvNest.setText(txt)
                binding.tvNest.setTextColor(txtFinalColor)

                // The default of 0 leaves the line count uncapped.
                if (maxTextLines > 0) {
                    binding.tvNest.maxLines = maxTextLines
                    binding.tvNest.ellipsize = TextUtils.TruncateAt.END
                }

                // init background
                background = if (bgRes != -1) {
                    val colorRes = if (useThemeColor) SkinHelper.instance.getSkinColor(bgRes)
                    else ContextCompat.getColor(context, bgRes)
                    // A solid color with corner radius toPxFloat(48), the same shape that
                    // setBgDrawable builds.
                    createRoundDrawable(colorRes, toPxFloat(48))
                } else {
                    if (useThemeColor) SkinHelper.instance
                        .getSkinDrawable(R.drawable.shape_button_normal_bg)
                    else ContextCompat.getDrawable(context, R.drawable.shape_button_normal_bg)
                }
            } catch (e: Exception) {
                // ignore
            } finally {
                // Recycled in finally so the typed array is released even when a lookup throws; an
                // exception silently skips every step after it.
                typedArray.recycle()
            }
        }
    }

    /**
     * Buckets by App.resolveDeviceLevel(): "small" gets s64 and 28sp, "large" s72 and 32sp, anything else s56 and
     * 24sp.
     */
    fun adaptView() {
        val dpi = App.resolveDeviceLevel()
        val size = if (dpi == "small") {
            Pair(resources.getDimensionPixelOffset(R.dimen.s64), 28f)
        } else if (dpi == "large") {
            Pair(resources.getDimensionPixelOffset(R.dimen.s72), 32f)
        } else {
            Pair(resources.getDimensionPixelOffset(R.dimen.s56), 24f)
        }
        getTextView()?.run {
            setTextSizeSp(size.second)
        }
        setLayoutSize(height = size.first)
    }

    /**
     * One size step below adaptView in each bucket: "small" gets s56 and 24sp, "large" gets s64
     * and 28sp, and any other value gets s48 and 20sp.
     */
    fun adaptViewMin() {
        val dpi = App.resolveDeviceLevel()
        val size = if (dpi == "small") {
            Pair(resources.getDimensionPixelOffset(R.dimen.s56), 24f)
        } else if (dpi == "large") {
            Pair(resources.getDimensionPixelOffset(R.dimen.s64), 28f)
        } else {
            Pair(resources.getDimensionPixelOffset(R.dimen.s48), 20f)
        }
        getTextView()?.run {
            setTextSizeSp(size.second)
        }
        setLayoutSize(height = size.first)
    }

    lateinit var binding: NestTextBinding
    fun getTextView(): NestTextView? {
        // Returns null before binding is assigned.
        return if (::binding.isInitialized) binding.tvNest else null
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!pressAlphaEnabled) {
            return super.onTouchEvent(event)
        }
        // Disabled or unclickable buttons get no press feedback, so the 0.4 alpha set by
        // setEnabled stays.
        if (!isClickable || !isEnabled || !::binding.isInitialized) {
            return super.onTouchEvent(event)
        }

        // Dims on down and restores on up, cancel or outside. Moves are ignored, so dragging off
        // the button leaves it dimmed until the gesture ends, and super is always called so click
        // handling is unchanged.
        event?.let {
            when (it.action) {
                MotionEvent.ACTION_UP -> {
                    alpha = 1f
                }
                MotionEvent.ACTION_CANCEL -> {
                    alpha = 1f
                }
                MotionEvent.ACTION_DOWN -> {
                    alpha = 0.6f
                }
                MotionEvent.ACTION_OUTSIDE -> {
                    alpha = 1f
                }
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Replaces any background set from attributes or the skin.
     */
    fun setBgDrawable(color: Int, value: Float = toPxFloat(48)) {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(color)
        gradientDrawable.cornerRadius = value
        background = gradientDrawable
    }

    override fun setEnabled(enabled: Boolean) {
        if (::binding.isInitialized) {
            // Overwrites any pressed alpha.
            alpha = if (!enabled) 0.4f else 1f
        }
        super.setEnabled(enabled)
    }

    fun setText(text: String?) {
        if (::binding.isInitialized) {
            binding.tvNest.text = text
        }
    }

    fun setTextColor(color: Int) {
        if (::binding.isInitialized) {
            binding.tvNest.setTextColor(color)
        }
    }

    /**
     * Takes a string resource id, unlike the String overload.
     */
    fun setText(text: Int) {
        if (::binding.isInitialized) {
            binding.tvNest.setText(text)
        }
    }

    /**
     * Reads null when binding is unassigned or the text is null.
     */
    var buttonText: String?
        get() = if (::binding.isInitialized) binding.tvNest.text?.toString() else null
        set(value) {
            if (::binding.isInitialized) {
                binding.tvNest.text = value
            }
        }
}
