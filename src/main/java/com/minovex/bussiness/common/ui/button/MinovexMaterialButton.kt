/*
 * A MaterialButton that reads stroke, corner and colour settings from XML and resolves them
 * through SkinManager. It can paint a gradient background, dims itself while pressed and swaps its
 * icon tint when selection changes. The init block fills mStrokeColor, bgCornerRadius and
 * mStrokeWidth first, so setBgGradient, which init may call later, can use them when it builds its
 * GradientDrawable. Icon tint state lives in two ColorStateList fields. Press feedback goes
 * through bgAlphaChange, which subclasses may override.
 */
package com.minovex.bussiness.common.ui.button

import happy.paint.coloring.color.number.R

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.google.android.material.button.MaterialButton
import app.skin.SkinManager
import anim.getSkinColor
import anim.getSkinColorStateList

open class MinovexMaterialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MaterialButton(context, attrs, defStyle) {

    /**
     * When false, onTouchEvent skips onTouchUiChange, so presses give no alpha feedback; init sets
     * it from the ColorIconButton boolean at index 3, defaulting to true.
     */
    protected var enableTouchUiChange = true

    /**
     * The setter re-runs adjustCommonBtnSize on every assignment, including the one in init, so
     * setting it true later resizes the button at once; setting it false does not undo a size
     * already applied.
     */
    protected var mIsCommonAdapter = true
        set(value) {
            field = value
            adjustCommonBtnSize()
        }

    /**
     * Kept equal to the view's bounds by onSizeChanged and stays empty until the first size
     * change.
     */
    protected val bgRect = RectF()

    /**
     * Zero means no stroke: setBgGradient adds a stroke only when both mStrokeColor and
     * mStrokeWidth are non-zero.
     */
    protected var mStrokeColor = 0

    protected var bgCornerRadius = 0f

    protected var mStrokeWidth = 0f

    private var iconNormalTintColor: ColorStateList? = null
    private var iconSelectedTintColor: ColorStateList? = null

    var buttonTag: String? = null

    init {
        // consumeHover always returns true, so every hover event counts as handled by the
        // listener.
        setOnHoverListener(this::consumeHover)
        this.context.obtainStyledAttributes(
            attrs, com.google.android.material.R.styleable.MaterialButton, 0, 0
        ).apply {
            // A zero resource id means the attribute is absent, and only a non-zero id is resolved
            // through SkinManager.getColor2.
            var strokeColor = getResourceId(19, 0)
            if (strokeColor != 0) {
                mStrokeColor = SkinManager.instance.getColor2(strokeColor)
            }

            bgCornerRadius = getDimension(8, 0f)
            mStrokeWidth = getDimension(20, 0f)


            // The first typed array is recycled here and must not be read after this point.
            recycle()

        }

        val ta = this.context.obtainStyledAttributes(
            attrs, R.styleable.ColorIconButton, 0, 0
        )

        val iconNormal = ta.getResourceId(4, 0)
        val iconSelected =
            ta.getResourceId(5, 0)

        val bgColorTint =
            ta.getResourceId(0, 0)
        val bgStartColor =
            ta.getResourceId(2, 0)
        val bgEndColor =
            ta.getResourceId(1, 0)
        if (iconNormal != 0) {
            iconNormalTintColor = ColorStateList.valueOf(
                SkinManager.instance.getColor2(iconNormal)
            )
        }
        if (iconSelected != 0) {
            iconSelectedTintColor = ColorStateList.valueOf(
                SkinManager.instance.getColor2(iconSelected)
            )
        }

        // A solid tint wins over a gradient. The gradient is built only when no tint id is set and
        // both start and end ids are non-zero; otherwise the background from XML stays.
        if (bgColorTint != 0) {
            setBgTintColor(SkinManager.instance.getColor2(bgColorTint))
        } else {
            if (bgStartColor != 0 && bgEndColor != 0) {
                setBgGradient(
                    SkinManager.instance.getColor2(bgStartColor),
                    SkinManager.instance.getColor2(bgEndColor)
                )
            }
        }

        enableTouchUiChange = ta.getBoolean(3, true)

        // Assigning through the setter applies applyCommonSize during construction whenever the
        // attribute is true or absent.
        mIsCommonAdapter =
                ta.getBoolean(6, true)

        buttonTag = ta.getString(7)

        ta.recycle()
        // Starts with the normal tint, which is null when no normal icon colour was given.
        iconTint = iconNormalTintColor
    }

    open fun adjustCommonBtnSize() {
        if (mIsCommonAdapter) {
            applyCommonSize()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bgRect.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Buttons that are unclickable, disabled or opted out go straight to the default handling,
        // with no alpha change.
        if (!isClickable || !isEnabled || !enableTouchUiChange) {
            return super.onTouchEvent(event)
        }
        onTouchUiChange(event)
        return super.onTouchEvent(event)
    }

    /**
     * first touch UI change with touch event
     */
    protected open fun onTouchUiChange(event: MotionEvent?) {
        // ACTION_DOWN dims to 0.6, while up, outside and cancel restore 1. Move events leave alpha
        // alone, so a finger dragged off the button keeps it dimmed until the gesture ends.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                bgAlphaChange(0.6F)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_CANCEL -> {
                bgAlphaChange(1F)
            }
            else -> {
            }
        }
    }

    override fun setBackground(background: Drawable) {
        // Clearing the tint list first keeps a tint from XML or setBgTintColor from recolouring
        // the new drawable.
        backgroundTintList = null
        super.setBackground(background)
    }

    fun setBgGradient(
        start: Int,
        end: Int,
        gravity: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT
    ) {
        var colors = intArrayOf(start, end)
        val gradientDrawable =
            GradientDrawable(
                gravity,
                colors
            )
        gradientDrawable.cornerRadius = bgCornerRadius
        if (mStrokeColor != 0 && mStrokeWidth != 0f) {
            // The stroke width is rounded to the nearest pixel; for example, 2.6f becomes (2.6 +
            // 0.5).toInt() = 3.
            gradientDrawable.setStroke((mStrokeWidth + 0.5f).toInt(), mStrokeColor)
        }
        backgroundTintList = null
        background = gradientDrawable
    }

    open fun bgAlphaChange(alpha: Float) {
        this.alpha = alpha
    }

    open fun needEnableAlphaChange(): Boolean {
        return false
    }

    override fun setEnabled(enabled: Boolean) {
        if (needEnableAlphaChange()) {
            // The base needEnableAlphaChange returns false, so only subclasses that override it
            // fade disabled buttons to 0.4.
            bgAlphaChange(if (enabled) 1.0F else 0.4F)
        }
        super.setEnabled(enabled)
    }

    open fun setBgTintColor(color: Int) {
        backgroundTintList = ColorStateList.valueOf(color)
    }

    open fun setBgTintColorTheme(color: Int) {
        // The colour goes through getSkinColor first, unlike setBgTintColor, which uses the value
        // as given.
        backgroundTintList = ColorStateList.valueOf(getSkinColor(color))
    }

    fun clearIconTint() {
        iconTint = null
    }

    fun setIconNormalTintColor(color: Int) {
        iconNormalTintColor = ColorStateList.valueOf(color)
        iconTint = iconNormalTintColor
    }

    fun setIconNormalTintColorRes(colorRes: Int, followTheme: Boolean = true) {
        // With followTheme true, the colour goes through SkinManager.getColor2 into a
        // single-colour list; with false, it comes from getSkinColorStateList.
        iconNormalTintColor = if (followTheme) {
            ColorStateList.valueOf(SkinManager.instance.getColor2(colorRes))
        } else {
            getSkinColorStateList(colorRes)
        }
        // The normal tint is applied at once even while the button is selected, and it replaces
        // the selected tint until setSelected runs again.
        iconTint = iconNormalTintColor
    }

    fun setIconSelectedTintColor(color: Int) {
        iconSelectedTintColor = ColorStateList.valueOf(color)
        // Applied only when the button is already selected; otherwise it takes effect on the next
        // setSelected(true).
        if (isSelected) {
            iconTint = iconSelectedTintColor
        }
    }

    fun setIconSelectedTintColorRes(colorRes: Int, followTheme: Boolean = true) {
        iconSelectedTintColor = if (followTheme) {
            ColorStateList.valueOf(SkinManager.instance.getColor2(colorRes))
        } else {
            getSkinColorStateList(colorRes)
        }
        if (isSelected) {
            iconTint = iconSelectedTintColor
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // If either tint is missing, selection changes leave the current iconTint as it is.
        if (iconSelectedTintColor != null && iconNormalTintColor != null) {
            iconTint = if (selected) iconSelectedTintColor else iconNormalTintColor
        }
    }

    private fun consumeHover(v: View, event: MotionEvent): Boolean {
        return true
    }
}
