/*
 * Paints the home background. It shows either a fixed two-color gradient for AldaTix mode or the
 * skin's gradient drawable, which is cached in defaultBackground. While attached, the view is
 * registered with SkinManager. On a theme update it reloads the skin drawable and re-applies the
 * mode from LibraryFragment.isAldaTixEnabled, and at construction it starts in the non-AldaTix
 * state.
 */
package com.minovex.bussiness.library.aldatix

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import app.library.LibraryFragment
import app.skin.SkinManager
import theme.ThemeUpdatable
import happy.paint.coloring.color.number.R
import skin.SkinHelper

class AldaTixHomeBgImageView : androidx.appcompat.widget.AppCompatImageView, ThemeUpdatable {
    constructor(context: Context) : super(context) {
        setAldaTixMode()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setAldaTixMode()

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setAldaTixMode()
    }

    private var defaultBackground: Drawable? = null

    /**
     * This is created once, and the first color sits at the bottom because the default orientation
     * is BOTTOM_TOP.
     */
    private val aldaTixMask: GradientDrawable by lazy {
        createGradient(
            intArrayOf(
                Color.parseColor("#0B273C"),
                Color.parseColor("#6497BF"),
            )
        )
    }

    private fun createGradient(
        gradientColors: IntArray,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.BOTTOM_TOP,
        radius: Float = 0f,
    ): GradientDrawable = GradientDrawable(orientation, gradientColors).apply {
        // The default radius of 0 gives square corners.
        cornerRadius = radius
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers are added only between attach and detach, so detached views get no theme
        // updates.
        SkinManager.instance.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SkinManager.instance.removeObserver(this)
    }

    override fun onThemeUpdate() {
        // The cache is refreshed before the mode is re-applied, so the non-AldaTix branch picks up
        // the new skin's drawable.
        defaultBackground = SkinHelper.instance.getSkinDrawable(R.drawable.shape_new_gradient_bg)
        setAldaTixMode(LibraryFragment.isAldaTixEnabled)
    }

    fun setAldaTixMode(aldaTixMode: Boolean = false) {
        background = if(aldaTixMode){
            aldaTixMask
        }else {
            // The skin drawable is loaded lazily on first use. After that it changes only in
            // onThemeUpdate.
            if (defaultBackground == null) {
                defaultBackground =
                    SkinHelper.instance.getSkinDrawable(R.drawable.shape_new_gradient_bg)
            }
            defaultBackground
        }
    }
}
