/*
 * Shows a circular button whose background and icon tint follow a ButtonTheme, with an optional
 * red dot drawn in the top-right corner. applyTheme turns themeStyle into a background and a tint.
 * It runs after construction, after each force or follow call, and on skin changes while the
 * button is attached and in THEME mode. The dot is toggled by showRedPoint and drawn in onDraw.
 */
package com.minovex.bussiness.common.ui.button

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import anim.getDrawableRes
import anim.getSkinColor
import happy.paint.coloring.color.number.R
import app.altevel.lazyNone
import app.skin.SkinManager
import theme.ThemeUpdatable

@SuppressLint("ViewConstructor")
open class CommonCircleButton : BaseCircleButton, ThemeUpdatable {

    private var redPointVisible = false

    private var themeBackground: Drawable? = null
    private var iconTintColor: Int? = null

    /**
     * These lazy values are loaded on first use, so the bitmap is decoded only when a red dot is
     * first drawn.
     */
    private val redPointBitmap by lazyNone {
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_red_point)
    }

    private val mPointWidth by lazyNone {
        resources.getDimensionPixelSize(R.dimen.s8)
    }

    private val mPointMargin by lazyNone {
        resources.getDimensionPixelSize(R.dimen.s12)
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // This runs after the base constructor has read themeStyle and enableIconTint from
        // attributes.
        applyTheme()
    }

    private fun applyTheme() {
        when (themeStyle) {
            ButtonTheme.THEME -> {
                // THEME follows the current skin: a light skin gets a white background with a dark
                // icon, and a dark skin gets a black background with a white icon.
                if (SkinManager.instance.isLight()) {
                    iconTintColor = getSkinColor(R.color.black_alpha_0_8)
                    themeBackground = getDrawableRes(R.drawable.ic_bg_white)
                } else {
                    iconTintColor = Color.WHITE
                    themeBackground = getDrawableRes(R.drawable.ic_bg_black)
                }
            }

            ButtonTheme.DARK -> {
                iconTintColor = Color.WHITE
                themeBackground = getDrawableRes(R.drawable.ic_bg_black)
            }

            ButtonTheme.LIGHT -> {
                iconTintColor = getSkinColor(R.color.black_alpha_0_8)
                themeBackground = getDrawableRes(R.drawable.ic_bg_white)
            }

            ButtonTheme.NONE -> {
                // NONE only clears the tint. themeBackground keeps whatever an earlier call set,
                // and it is applied again below.
                iconTintColor = null
            }
        }
        themeBackground?.let {
            background = it
        }
        if (enableIconTint) {
            iconTintColor?.let {
                setIconNormalTintColor(it)
            }
        } else {
            // With tinting off, any tint is removed even when the theme gives a color.
            clearIconTint()
        }
    }

    open fun followTheme() {
        themeStyle = ButtonTheme.THEME
        applyTheme()
    }

    open fun forceDarkTheme() {
        themeStyle = ButtonTheme.DARK
        applyTheme()
    }

    open fun forceLightTheme() {
        themeStyle = ButtonTheme.LIGHT
        applyTheme()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The button listens for skin changes only while it is attached, and the observer is
        // removed on detach.
        SkinManager.instance.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SkinManager.instance.removeObserver(this)
    }

    override fun onDraw(canvas: Canvas) {
        // When the button is not visible, nothing is drawn, not even the red dot.
        if (visibility != VISIBLE) {
            return
        }
        super.onDraw(canvas)
        if (redPointVisible && redPointBitmap != null && !redPointBitmap.isRecycled) {
            val saveCount = canvas.save()
            try {
                // Places the dot in the top-right corner, inset by the margin. Example: with a 100
                // px canvas, a 12 px margin and an 8 px dot, the dot starts at x = 80, y = 12.
                canvas.translate(
                    canvas.width.toFloat() - mPointMargin - mPointWidth.toFloat(),
                    mPointMargin.toFloat()
                )
                // Scales the bitmap so it fills a square mPointWidth pixels on each side, whatever
                // its own size.
                canvas.scale(
                    mPointWidth.toFloat() / redPointBitmap.width,
                    mPointWidth.toFloat() / redPointBitmap.height
                )
                canvas.drawBitmap(
                    redPointBitmap,
                    0f,
                    0f,
                    null
                )
            } finally {
                // Restoring in finally keeps the translate and scale from affecting later drawing,
                // even if a draw call throws.
                canvas.restoreToCount(saveCount)
            }
        }
    }

    override fun onThemeUpdate() {
        // DARK and LIGHT do not depend on the skin, so only THEME is applied again.
        if (themeStyle == ButtonTheme.THEME) {
            applyTheme()
        }
    }

    open fun showRedPoint(show: Boolean) {
        redPointVisible = show
        invalidate()
    }

}
