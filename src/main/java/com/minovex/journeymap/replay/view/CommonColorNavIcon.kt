/*
 * Shows a framed navigation icon. Each constructor inflates the view's own binding, and when XML
 * attributes are given, they style the background and the icon. Every accessor and setter checks
 * that the binding is initialized before it touches the icon view, and returns null or does
 * nothing otherwise. Several of them also wrap the view call in a try that swallows exceptions.
 */
package com.minovex.journeymap.replay.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.JourneyColorNavIconBinding
import journey.resources.ColorRes
import journey.resources.DrawableRes
import journey.resources.StyleableRes

open class CommonColorNavIcon : FrameLayout {

    lateinit var mBinding: JourneyColorNavIconBinding

    constructor(context: Context) : super(context, null) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    /**
     * Without attrs, as with the one-argument constructor, nothing below runs, so the background,
     * icon, sound-effects flag and default touch listener are not set here. With attrs, an unset
     * bg_color falls back to journey_bg_strong and an unset icon falls back to
     * vector_ic_back_black.
     */
    private fun init(attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        mBinding = JourneyColorNavIconBinding.inflate(inflater, this)
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.Nav_Icon)
            try {
                val bgColorRes = typedArray.getResourceId(
                    StyleableRes.Nav_Icon_bg_color,
                    ColorRes.journey_bg_strong
                )

                val iconRes = typedArray.getResourceId(
                    StyleableRes.Nav_Icon_icon,
                    DrawableRes.vector_ic_back_black
                )

                mBinding.navBg.setBackgroundResource(bgColorRes)

                mBinding.navIcon.setImageResource(iconRes)

                isSoundEffectsEnabled = false

                setDefaultTouchListener()

                typedArray.recycle()
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Clears only the icon by setting a null bitmap; the background is left as it is.
     */
    fun clearDrawable() {
        if (this::mBinding.isInitialized) {
            mBinding.navIcon.setImageBitmap(null)
        }
    }

    fun getImageDrawable(): Drawable? {
        return if (this::mBinding.isInitialized) {
            try {
                mBinding.navIcon.drawable
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Returns the inner icon view itself rather than its drawable, or null before the binding
     * exists.
     */
    fun getImageIcon() : View? {
        return if (this::mBinding.isInitialized) {
            try {
                mBinding.navIcon
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    fun setImageDrawable(drawable: Drawable) {
        if (this::mBinding.isInitialized) {
            try {
                mBinding.navIcon.setImageDrawable(drawable)
            } catch (e: Exception) {
            }
        }
    }

    fun setImageResource(id: Int) {
        if (this::mBinding.isInitialized) {
            mBinding.navIcon.setImageResource(id)
        }
    }
}
