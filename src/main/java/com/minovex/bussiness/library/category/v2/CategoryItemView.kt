/*
 * Shows one category as a rounded card with a shadow: a text label, a badge image loaded from the
 * Category, a small icon and a divider. The init block sets the skin-dependent tint and alpha, the
 * corner radius and the shadow limit, and starts with a transparent shadow. setData applies the
 * background, sizes the views for the device level, and fills the label and badge. setState then
 * sets the divider colour, icon visibility and shadow for the given ItemState, so it should follow
 * setData each time the view is bound.
 */
package com.minovex.bussiness.library.category.v2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.text.LineBreaker
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.binding.CategoryItemBinding
import app.category.ui.CategoryGuide
import app.category.ui.ItemState
import app.altevel.lazyNone
import app.altevel.select
import app.altevel.toPxInt
import anim.setLayoutSize
import anim.getSkinColor
import anim.setTextSizeSp
import com.bumptech.glide.Glide
import com.minovex.App
import com.minovex.bussiness.library.entity.Category
import com.minovex.color.common.widget.shadow.ShadowConstraintLayout
import happy.paint.coloring.color.number.R
import skin.SkinHelper

class CategoryItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ShadowConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated on first access, which happens in init, and attached directly to this layout as its
     * children.
     */
    private val mBinding by lazyNone {
        CategoryItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Only the DRAGING state uses this. It gives the deepest look, with the s4 offset and the
     * darker shadow colour.
     */
    private fun applyShadow() {
        setShadowOffsetY(resources.getDimensionPixelSize(R.dimen.s4).toFloat())
        setShadowColor(darkShadowColor)
    }

    /**
     * Passing false hides the shadow by making its colour transparent. The offset already set is
     * left unchanged.
     */
    private fun updateShadowColor(enable: Boolean) {
        if (enable) {
            setShadowColor(lightShadowColor)
        } else setShadowColor(Color.TRANSPARENT)
    }

    init {
        // With no skin selected a fixed blue is used. Otherwise the skin's text_03 colour is used,
        // and it tints both the icon and the badge.
        val blue = select(SkinHelper.isNoCurrentSkinSelected(), blueShadowColor, getSkinColor(R.color.text_03))

        mBinding.label.setTextColor(getSkinColor(R.color.text_01))
        mBinding.icon.imageTintList = ColorStateList.valueOf(blue)
        mBinding.badge.setColorFilter(blue)
        // With a skin, the alpha comes from the colour's alpha channel, so a channel of 128 gives
        // 128/255 ≈ 0.5.
        if (SkinHelper.isNoCurrentSkinSelected()) {
            mBinding.badge.alpha = 0.5f
            mBinding.icon.alpha = 0.5f
        } else {
            mBinding.badge.alpha = Color.alpha(blue) / 255f
            mBinding.icon.alpha = Color.alpha(blue) / 255f
        }
        setCornerRadius(resources.getDimensionPixelSize(R.dimen.s12))
        setShadowLimit(resources.getDimensionPixelSize(R.dimen.s6))
        updateShadowColor(false)
        // From Q on, balanced line breaking with full hyphenation lets long names wrap. Older
        // versions cut the label to one line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mBinding.label.breakStrategy = LineBreaker.BREAK_STRATEGY_BALANCED
            mBinding.label.hyphenationFrequency = LineBreaker.HYPHENATION_FREQUENCY_FULL
        } else mBinding.label.maxLines = 1
    }

    private fun applyBackground(isDarkTheme: Boolean) {
        setBackgroundColor(if (isDarkTheme) Color.BLACK else Color.WHITE)
    }

    fun setData(realData: Category) {
        applyBackground(isDarkTheme = CategoryGuide.isDarkTheme())
        // Only "large" and "small" change sizes. Any other level keeps whatever sizes the views
        // already have.
        when (App.resolveDeviceLevel()) {
            "large" -> {
                mBinding.label.setTextSizeSp(20f)
                mBinding.icon.setLayoutSize(16.toPxInt(), 16.toPxInt())
                mBinding.badge.setLayoutSize(68.toPxInt(), 68.toPxInt())
            }
            "small" -> {
                mBinding.label.setTextSizeSp(18f)
                mBinding.icon.setLayoutSize(14.toPxInt(), 14.toPxInt())
                mBinding.badge.setLayoutSize(64.toPxInt(), 64.toPxInt())
            }
        }
        // The placeholder shows while the request for logoImgUrl loads.
        Glide.with(mBinding.badge).load(realData.logoImgUrl).placeholder(R.drawable.category_logo_placeholder)
            .into(mBinding.badge)
        mBinding.label.text = realData.name
    }

    /**
     * A null state or any state not listed falls into the else branch.
     */
    fun setState(state: ItemState?) {
        when (state) {
            ItemState.SELECTED -> {
                updateShadowColor(false)
                mBinding.divider.setBackgroundColor(getSkinColor(R.color.bg_01))
                mBinding.icon.visibility = View.GONE
            }
            ItemState.NO_DRAG -> {
                updateShadowColor(false)
                mBinding.divider.setBackgroundColor(getSkinColor(R.color.text_05))
                mBinding.icon.visibility = View.GONE
            }
            ItemState.DRAGING -> {
                mBinding.divider.setBackgroundColor(getSkinColor(R.color.bg_01))

                mBinding.icon.visibility = View.VISIBLE
                applyShadow()
            }
            ItemState.EDIT -> {
                mBinding.divider.setBackgroundColor(getSkinColor(R.color.bg_01))
                updateShadowColor(true)
                // Only this branch and applyShadow set the offset. States that hide the shadow
                // keep the last offset, but with a transparent colour.
                setShadowOffsetY(resources.getDimensionPixelSize(R.dimen.s2).toFloat())
                mBinding.icon.visibility = View.VISIBLE
            }
            else -> {
                mBinding.divider.setBackgroundColor(getSkinColor(R.color.bg_01))
                mBinding.icon.visibility = View.GONE
                updateShadowColor(false)
            }
        }
    }

    /**
     * Parsed once on first use and shared by every instance.
     */
    companion object {
        private val lightShadowColor by lazyNone { Color.parseColor("#1F000000") }
        private val darkShadowColor by lazyNone { Color.parseColor("#33000000") }
        private val blueShadowColor by lazyNone { Color.parseColor("#ADD5FF") }
    }
}
