/*
 * Shows one category tab in a list: a title with a left icon, an underline and a background whose
 * look depends on whether the tab is selected, and taps are reported before the tab's position is
 * handed to a callback. The selected flag is the shared state: bindItem applies it when views are
 * bound, updateSelection changes it and redraws any bound views, and setSelectedState only stores
 * it. Colours and drawables come from SkinManager and are fetched again on theme changes. Sizes
 * come from lazy providers, two of which vary with App.resolveDeviceLevel.
 */
package com.minovex.bussiness.library.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.TypedValue
import anim.clickWithTrigger
import anim.setMarginStartEnd
import beltavo.AnalyticsEvent
import com.minovex.App
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import app.binding.TabCategoryBinding
import happy.paint.coloring.color.number.R
import app.altevel.lazyNone
import app.altevel.toPxFloat
import app.altevel.toPxInt
import app.skin.SkinManager

class LibraryTabItem(
    data: String,
    val key: String,
    context: Context,
    private val clickCallBack: (position: Int, isScroll: Boolean, isNeedSelectSound: Boolean) -> Unit
) :
    BindingItem<String, TabCategoryBinding>(data, context) {

    /**
     * Assigned only in bindItem when a non-null binding arrives; updateSelection and onThemeUpdate
     * check isInitialized before touching views.
     */
    private lateinit var binding: TabCategoryBinding

    private var selected = false

    /**
     * Decides in updateSelection whether the icon and underline fade or switch alpha at once.
     */
    private var animated = false

    /**
     * Used as the root's start and end margin, 8 dp in pixels.
     */
    private val touchRadius by lazyNone(Dp8Provider)

    private val paddingHorizontal by lazyNone(PaddingProvider(context))
    private val paddingVertical by lazyNone(Dp4Provider)
    private val textSize by lazyNone(TextSizeProvider)

    /**
     * h is the item's position, passed unchanged to clickCallBack.
     */
    override fun bindItem(binding: TabCategoryBinding?, realData: String?, h: Int) {
        if (binding != null) {
            this.binding = binding
            binding.root.setMarginStartEnd(touchRadius)
            binding.apply {
                leftIcon.alpha = if (selected) 1f else 0f
                lineView.alpha = if (selected) 1f else 0f
                titleText.text = realData
                // Taps always pass isScroll false and isNeedSelectSound true.
                binding.root.clickWithTrigger {
                    AnalyticsEvent.LIB_BTN_TAB.report()
                    clickCallBack(h, false, true)
                }

                titleText.setPadding(
                    paddingHorizontal,
                    paddingVertical,
                    paddingHorizontal,
                    paddingVertical
                )
                // The provider already returns pixels, so the size is given in px units to avoid
                // scaling it a second time.
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

                lineView.setColor(SkinManager.instance.getColor2(R.color.tab_category_line_color))
                // Runs before setTextColor below because a text appearance style can set its own
                // colour; the later call makes the skin's colour state list take effect.
                titleText.setTextAppearance(if (selected) R.style.font_select else R.style.font_my)
                rightIcon.background =
                    SkinManager.instance
                        .getDrawable2(if (selected) R.drawable.shape_tab_select_bg else R.drawable.shape_tab_un_select_bg)
                titleText.setTextColor(SkinManager.instance.getColorStateList2(R.color.home_category_tab_text_color))
                leftIcon.background = SkinManager.instance.getDrawable2(R.drawable.ic_category_selected)
            }
        }
        this.binding.root.isSelected = selected
    }

    /**
     * endBack is called once on every path: after the fade, right after setting alpha, or at once
     * if no views are bound yet.
     */
    fun updateSelection(select: Boolean, endBack: (() -> Unit)? = null) {
        selected = select
        if (this::binding.isInitialized) {
            binding.titleText.setTextAppearance(if (selected) R.style.font_select else R.style.font_my)
            binding.lineView.setColor(SkinManager.instance.getColor2(R.color.tab_category_line_color))
            binding.rightIcon.background =
                SkinManager.instance
                    .getDrawable2(if (selected) R.drawable.shape_tab_select_bg else R.drawable.shape_tab_un_select_bg)
            binding.root.isSelected = select

            if (animated) {
                val animator =
                    ValueAnimator.ofFloat(if (select) 0f else 1f, if (select) 1f else 0f)
                animator.duration = if (select) 50L else 0L
                animator.addUpdateListener {
                    binding.leftIcon.alpha = it.animatedValue as Float
                    binding.lineView.alpha = it.animatedValue as Float
                }
                animator.start()
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        endBack?.invoke()
                    }
                })
            } else {
                // With no animation, both views get their final alpha at once and endBack runs
                // straight away.
                val alpha = if (select) 1f else 0f
                binding.leftIcon.alpha = alpha
                binding.lineView.alpha = alpha
                endBack?.invoke()
            }

        } else {
            // Nothing is bound yet, so only the flag changes; the next bindItem applies it.
            endBack?.invoke()
        }
    }

    /**
     * Only theme-driven colours and drawables are refreshed; text style and alpha keep their
     * selection-based values.
     */
    override fun onThemeUpdate() {
        super.onThemeUpdate()
        if (this::binding.isInitialized) {
            binding.lineView.setColor(SkinManager.instance.getColor2(R.color.tab_category_line_color))
            binding.titleText.setTextColor(SkinManager.instance.getColorStateList2(R.color.home_category_tab_text_color))
            binding.leftIcon.background = SkinManager.instance.getDrawable2(R.drawable.ic_category_selected)
            binding.rightIcon.background =
                SkinManager.instance
                    .getDrawable2(if (selected) R.drawable.shape_tab_select_bg else R.drawable.shape_tab_un_select_bg)
        }
    }

    // Only stores the state; views are refreshed on the next bind or selection update.
    fun setSelectedState(selected: Boolean) {
        this.selected = selected
    }

    override fun getLayoutId(): Int {
        return R.layout.tab_library
    }

    override fun shouldRegisterTheme(): Boolean {
        return true
    }

    /**
     * Providers implement Function0 so lazyNone can build each value on first access for each
     * item.
     */
    object Dp4Provider : Function0<Int> {
        override fun invoke(): Int {
            return 4.toPxInt()
        }
    }

    object Dp8Provider : Function0<Int> {
        override fun invoke(): Int {
            return 8.toPxInt()
        }
    }

    /**
     * Maps "small" to s16, "large" to s24 and any other level to s10, as pixel offsets read
     * through the item's context.
     */
    class PaddingProvider(private val context: Context) : Function0<Int> {
        override fun invoke(): Int {
            return when (App.resolveDeviceLevel()) {
                "small" -> {
                    context.resources.getDimensionPixelOffset(R.dimen.s16)
                }
                "large" -> {
                    context.resources.getDimensionPixelOffset(R.dimen.s24)
                }
                else -> {
                    context.resources.getDimensionPixelOffset(R.dimen.s10)
                }
            }
        }
    }

    /**
     * Maps "small" to 22, "large" to 24 and any other level to 20, each converted to pixels with
     * toPxFloat.
     */
    object TextSizeProvider : Function0<Float> {
        override fun invoke(): Float {
            return when (App.resolveDeviceLevel()) {
                "small" -> {
                    toPxFloat(22)
                }
                "large" -> {
                    toPxFloat(24)
                }
                else -> {
                    toPxFloat(20)
                }
            }
        }

    }

}
