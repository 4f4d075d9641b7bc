/*
 * Concrete title bar with a start-side back button, a title and an optional end button, inflated
 * from SingleBackTitleBarBinding. Construction runs initViews, which is skipped in the layout
 * editor. initViews shows the parts enabled by the base-class flags, sets button margins by device
 * level and colors the title from the skin or from a fixed color. Theme updates recolor only the
 * title. The click and icon setters do nothing for parts disabled in XML.
 */
package com.minovex.bussiness.common.ui.title

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import anim.clickWithTrigger
import anim.getColorRes
import anim.getDrawableRes
import anim.getSkinColor
import anim.getStatusBarHeight
import anim.setMarginEnd
import anim.setMarginStart
import anim.setTopMargin
import app.binding.SingleBackTitleBarBinding
import com.minovex.App
import happy.paint.coloring.color.number.R
import app.altevel.lazyNone
import app.altevel.toPxInt

class SingleBackTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseTitleBar(context, attrs, defStyle) {
    /**
     * Inflation attaches the layout to this view and happens on first access, so in edit mode
     * nothing is inflated during construction.
     */
    private val mBinding by lazyNone {
        SingleBackTitleBarBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    init {
        if (!isInEditMode) {
            initViews()
        }
    }

    /**
     * Margin depends on App.resolveDeviceLevel(): "large" gets 80, "small" 48, any other value 8, each
     * converted with toPxInt. Nothing changes when the back button is disabled.
     */
    private fun updateBackButtonSize() {
        if (!hasBackButton) {
            return
        }
        mBinding.leftButton.apply {
            val level = App.resolveDeviceLevel()
            when (level) {
                "large" -> {
                    setMarginStart(80.toPxInt())
                }
                "small" -> {
                    setMarginStart(48.toPxInt())
                }
                else -> {
                    setMarginStart(8.toPxInt())
                }
            }
        }
    }

    /**
     * Mirror of updateBackButtonSize for the right button's end margin, with the same 80, 48 or 8
     * values chosen by device level.
     */
    private fun updateEndButtonSize() {
        if (!hasEndButton) {
            return
        }
        mBinding.rightButton.apply {
            val level = App.resolveDeviceLevel()
            when (level) {
                "large" -> {
                    setMarginEnd(80.toPxInt())
                }
                "small" -> {
                    setMarginEnd(48.toPxInt())
                }
                else -> {
                    setMarginEnd(8.toPxInt())
                }
            }
        }
    }

    private fun initViews() {
        if (hasBackButton) {
            mBinding.leftButton.visibility = View.VISIBLE
            updateBackButtonSize()
        }
        if (hasTitle) {
            mBinding.titleText.visibility = View.VISIBLE
            mBinding.titleText.setTextColor(if (enableSkin) getSkinColor(R.color.text_01) else getColorRes(
                R.color.text_01
            ))
            setTitle(titleText)
        }
        // Both buttons get forceDarkTheme when skinning is off, even if one of them is hidden.
        if (!enableSkin) {
            mBinding.leftButton.forceDarkTheme()
            mBinding.rightButton.forceDarkTheme()
        }
        if (hasEndButton) {
            mBinding.rightButton.visibility = View.VISIBLE
            updateEndButtonSize()
        }
        // post defers the top margin until after construction. Tablets get the status bar height
        // as top margin, other devices 8 converted with toPxInt.
        post {
            if (App.isTablet()){
                setTopMargin(context.getStatusBarHeight())
            }else{
                setTopMargin(8.toPxInt())
            }
        }
    }

    override fun onThemeUpdate() {
        if (hasTitle) {
            mBinding.titleText.setTextColor(if (enableSkin) getSkinColor(R.color.text_01) else getColorRes(
                R.color.text_01
            ))
        }

    }

    /**
     * Passes time through to clickWithTrigger, 300 by default. No listener is set when the back
     * button is disabled, and a null callback makes clicks do nothing.
     */
    fun setBackClickListener(
        time: Long = 300L, backClick: (() -> Unit)? = null
    ) {
        if (hasBackButton) {
            mBinding.leftButton.clickWithTrigger(time) { backClick?.invoke() }
        }
    }

    fun setEndBtnClickListener(
        time: Long = 300L, endClick: (() -> Unit)? = null
    ) {
        if (hasEndButton){
            mBinding.rightButton.clickWithTrigger(time) { endClick?.invoke() }
        }
    }

    /**
     * A positive resource id shows the end button with that drawable, while zero or a negative id
     * hides it. The call is ignored entirely when the end button is disabled.
     */
    fun setEndButtonIcon(icon: Int) {
        if (!hasEndButton) {
            return
        }
        if (icon > 0) {
            mBinding.rightButton.visibility = View.VISIBLE
            mBinding.rightButton.setIcon(getDrawableRes(icon))
        } else {
            mBinding.rightButton.visibility = View.GONE
        }
    }

    /**
     * Null and empty titles both clear the text.
     */
    fun setTitle(title: String?) {
        if (title.isNullOrEmpty()) {
            mBinding.titleText.text = ""
        } else {
            mBinding.titleText.text = title
        }
    }

    /**
     * Unlike the resource-id overload, this one never changes visibility and ignores a null
     * drawable.
     */
    fun setEndButtonIcon(drawable: Drawable?) {
        if (hasEndButton && drawable != null) {
            mBinding.rightButton.setIcon(drawable)
        }
    }

    /**
     * Returns the right button view even when hasEndButton is false.
     */
    val endButton: View
        get() = mBinding.rightButton

    fun setTitleAlpha(alpha: Float) {
        mBinding.titleText.alpha = alpha;
    }

}
