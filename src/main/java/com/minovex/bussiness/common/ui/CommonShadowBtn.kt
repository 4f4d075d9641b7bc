/*
 * Draws a round button on a ShadowFrameLayout, with a circular avatarImage background and
 * iconImage on top, inflated from merge_common_circle_btn. The device level returned by
 * App.resolveDeviceLevel sets both the square measured size and the child sizes. updateSize also
 * passes half the circle size to createShadow unless the shadow is disabled. Attributes read in
 * initView choose the icon, the background and skin registration. While a press is held, touch
 * handling dims the icon, the circle and shadowView.
 */
package com.minovex.bussiness.common.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import anim.setLayoutSize
import app.binding.AbstractAvatarBinding
import app.skin.SkinManager
import com.minovex.App
import com.minovex.skin.manager.base.BaseSkinActivity
import happy.paint.coloring.color.number.R
import skin.SkinHelper
import skin.attr.AttrEntry

/*
创建圆形带阴影button
 */
open class CommonShadowBtn : ShadowFrameLayout {
    lateinit var mBinding: AbstractAvatarBinding
    /**
     * Computed once per view on first use: s56 for small, s64 for large, s48 for anything else,
     * matching the circle size that updateSize picks.
     */
    private val sizeLazy: Lazy<Int> = lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> {
                resources.getDimensionPixelOffset(R.dimen.s56)
            }
            "large" -> {
                resources.getDimensionPixelOffset(R.dimen.s64)
            }
            else -> {
                resources.getDimensionPixelOffset(R.dimen.s48)
            }
        }
    }
    val size: Int get() = sizeLazy.value

    /**
     * 圆形背景的资源ID
     */
    private var backgroundResId = 0
    /**
     * Remembered so darkTheme can reapply the icon chosen by the attributes.
     */
    private var iconResId = R.drawable.ic_back

    constructor(context: Context) : super(context, null) {
        initView(null)
    }

    /**
     * Keeps the child sizes in step with sizeLazy: small gives an s56 circle with an s32 icon,
     * large s64 with s36, any other level s48 with s28.
     */
    private fun updateSize(notShadow: Boolean) {
        var imageSize = 0
        var iconSize = 0
        when (App.resolveDeviceLevel()) {
            "small" -> {
                imageSize = resources.getDimensionPixelOffset(R.dimen.s56)
                iconSize = resources.getDimensionPixelOffset(R.dimen.s32)
            }
            "large" -> {
                imageSize = resources.getDimensionPixelOffset(R.dimen.s64)
                iconSize = resources.getDimensionPixelOffset(R.dimen.s36)
            }
            else -> {
                imageSize = resources.getDimensionPixelOffset(R.dimen.s48)
                iconSize = resources.getDimensionPixelOffset(R.dimen.s28)
            }
        }
        mBinding.avatarImage.setLayoutSize(imageSize, imageSize)
        mBinding.iconImage.setLayoutSize(iconSize, iconSize)
        if (!notShadow) {
            // The second argument is half the circle side, so a 48 px circle passes 24f; this is
            // skipped when noShadow is set.
            createShadow(1, imageSize / 2f)
        }


    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    /**
     * Applies one alpha to the icon, the circle and the inherited shadowView, which may be null.
     */
    private fun setViewsAlpha(toAlpha: Float) {
        setViewAlpha(toAlpha, mBinding.iconImage)
        setViewAlpha(toAlpha, mBinding.avatarImage)
        setViewAlpha(toAlpha, shadowView)
    }

    /**
     * Restores the attribute icon and sets the translucent black circle whatever the current skin
     * is.
     */
    fun darkTheme() {
        if (::mBinding.isInitialized) {
            mBinding.iconImage.setImageResource(iconResId)
            mBinding.avatarImage.setBackgroundResource(R.color.black_alpha_0_2)
        }
    }

    val imageView: AppCompatImageView?
        get() = if (::mBinding.isInitialized) {
            mBinding.iconImage
        } else null

    /**
     * Only the attribute path sizes the children and creates the shadow; the one-argument
     * constructor inflates the layout and leaves its defaults.
     */
    open fun initView(attrs: AttributeSet?) {
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.merge_common_circle_btn,
            this,
            true)
        attrs?.let {

            val type = context.obtainStyledAttributes(it, R.styleable.Common_Btn)
            try {
                iconResId = type.getResourceId(4, R.drawable.ic_back)
                val iconSkin: Boolean = type.getBoolean(5, true)
                // Index 6 turns the shadow off; index 5 decides whether the icon is registered for
                // skin changes.
                val noShadow: Boolean = type.getBoolean(6, false)
                backgroundResId = type.getResourceId(0, 0)
                // A nonzero index-0 background goes through SkinHelper; without one the circle is
                // white on a light skin and translucent black otherwise.
                if (backgroundResId != 0) {
                    mBinding.avatarImage.background =
                        SkinHelper.instance.getSkinDrawable(backgroundResId)
                } else {
                    if (SkinManager.instance.isLight()) {
                        mBinding.avatarImage.setBackgroundResource(R.color.white)
                    } else {
                        mBinding.avatarImage.setBackgroundResource(R.color.black_alpha_0_2)
                    }
                }
                mBinding.iconImage.setImageDrawable(
                    SkinHelper.instance.getSkinDrawable(iconResId))
                isSoundEffectsEnabled = false
                // Lets child views draw beyond their own bounds.
                clipChildren = false
                updateSize(noShadow)
                // Only the icon is registered for skin updates; the background set above is not.
                if (context is BaseSkinActivity) {
                    if (iconSkin) {
                        (context as BaseSkinActivity).dynamicAddView(mBinding.iconImage,
                            arrayListOf(AttrEntry("src", iconResId)))
                    }
                }
            } catch (e: Exception) {
            } finally {
                type.recycle()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both children are removed from skin tracking on detach, whether or not each was
        // registered.
        if (context is BaseSkinActivity) {
            (context as BaseSkinActivity).removeSkinView(mBinding.avatarImage)
            (context as BaseSkinActivity).removeSkinView(mBinding.iconImage)
        }

    }

    /**
     * Both dimensions use a spec built from size with EXACTLY, so the view is measured as a
     * size-by-size square whatever the parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        super.onMeasure(newWidthMeasureSpec, newWidthMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (::mBinding.isInitialized) {
            // Disabled or non-clickable buttons keep full alpha, and the event always reaches
            // super, so click handling is unchanged.
            if (isEnabled && isClickable) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Pressing dims to 0.6; up, cancel and outside all restore 1.0, so the
                        // dimming lasts only while the press is held.
                        setViewsAlpha(0.6f)
                    }
                    MotionEvent.ACTION_UP -> {
                        setViewsAlpha(1.0f)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        setViewsAlpha(1.0f)
                    }
                    MotionEvent.ACTION_OUTSIDE -> {
                        setViewsAlpha(1.0f)
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun setViewAlpha(toAlpha: Float, view: View?) {
        view?.alpha = toAlpha
    }

    val imageDrawable: Drawable
        get() = mBinding.iconImage.drawable

    fun setImageDrawable(drawable: Drawable) {
        if(::mBinding.isInitialized){
            try {
                mBinding.iconImage.setImageDrawable(drawable)
            } catch (ignored: java.lang.Exception) {
            }
        }

    }

    fun setImageResource(resId: Int) {
        if (::mBinding.isInitialized) {
            mBinding.iconImage.setImageResource(resId)
        }
    }
}
