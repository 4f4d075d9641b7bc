/*
 * Shows one color as a selectable swatch with a progress ring and a filled/total count. bind2
 * stores the view binding, fills in text and colors, then applySelectionState sets the still,
 * non-animated selected or unselected look. animateSelection stores the new selection in data and,
 * when the view is attached, animates the background size with a ValueAnimator. A post fired after
 * the animation should be over sets the final state if the animator has not reported its end.
 * refreshProgress updates the count and ring at any time once a binding exists.
 */
package com.minovex.journeymap.replay.detail.panel

import android.animation.Animator
import android.animation.ValueAnimator
import android.util.TypedValue
import android.content.Context
import android.view.View
import app.altevel.toPxFloat
import app.altevel.toPxInt
import app.ui.binding.ColorPanelBinding
import com.minovex.journeymap.replay.view.ReplayItem
import com.minovex.journeymap.replay.view.ReplayViewHolder
import com.minovex.journeymap.replay.view.createEmphasizedInterpolator
import com.minovex.journeymap.replay.view.setLayoutSize
import com.minovex.journeymap.replay.view.setPaddingHorizontal
import com.minovex.paintcolor.entity.ColorOfPanel
import kotlin.jvm.internal.Ref
import journey.resources.LayoutRes

class ColorSelectionPanel protected constructor(
    data: ColorPanelData,
    private val color: ColorOfPanel,
    context: Context
) :
    ReplayItem<ColorPanelData>(data, LayoutRes.item_journey_color_selection, context) {

    companion object {
        /**
         * Returns the ring's track color for the theme; bind2 passes isLight, which nothing shown
         * here changes from false.
         */
        fun getBackgroundColor(isLight: Boolean): Int {
            return if (isLight) 0x1A000000 else 0x33FFFFFF
        }

        fun getProgressColor(isLight: Boolean): Int {
            return if (isLight) 0x33000000 else 0x66FFFFFF
        }

        /**
         * Update-listener body: the animator gives Int sizes, used as both width and height so the
         * background stays square.
         */
        private fun applyAnimatedSize(binding: ColorPanelBinding, animator: ValueAnimator) {
            val animatedValue = animator.animatedValue as Int
            binding.panelBg.setLayoutSize(animatedValue, animatedValue)
        }

        /**
         * Runs from the delayed post and acts only if the animator has not reported its end and a
         * binding exists.
         */
        private fun applyDelayedState(end: Ref.BooleanRef, panel: ColorSelectionPanel, isSelected: Boolean) {
            if (!end.element) {
                panel.binding?.let { panel.applySelectionState(isSelected, it) }
            }
        }
    }

    private var binding: ColorPanelBinding? = null
    private var isLight = false

    /**
     * Set to true when animateSelection returns without animating, because there is no binding or
     * the view is detached, and false once an animation starts.
     */
    private var isIdle = false
    /**
     * Computed once on first access, like the other lazy sizes below.
     */
    private val selectedSize: Int by lazy {

        (46).toPxInt()
    }
    private val unselectedSize: Int by lazy {

        (38).toPxInt()
    }
    private val layoutPadding: Int by lazy {

        (6).toPxInt()
    }
    private val borderWidth: Float by lazy {

        toPxFloat(3)
    }
    private val textSize: Float by lazy {

        toPxFloat(10)
    }
    /**
     * The running size animation; it is cancelled before a new one starts and cleared when it
     * ends.
     */
    private var animator: ValueAnimator? = null

    /**
     * Example: 3 filled out of 12 regions gives the text 3/12 and progress 0.25, and the swatch
     * shows complete only when the two counts are equal. Because this is float division, a region
     * count of zero gives NaN or Infinity rather than throwing.
     */
    fun refreshProgress() {
        val progress = color.getFilledOrFillingCount().toFloat() / color.getRegionsCount()
        binding?.progressCount?.text = "${color.getFilledOrFillingCount()}/${color.getRegionsCount()}"
        binding?.progress?.setProgress(progress)
        binding?.panelBg?.showComplete(color.getFilledOrFillingCount() == color.getRegionsCount())
    }

    override fun markAttached(holder: ReplayViewHolder?) {
        super.markAttached(holder)
        // A selection requested before attach is animated here, since animateSelection only
        // animates an attached view.
        if (data.mNeedSelectAnimation) {
            animateSelection(data.isSelected)
        }
    }

    /**
     * Shows either the complete marker or partial progress, sizes the background by selection,
     * scales the ring to 1 when selected and 0 otherwise, and resets translation, scale and alpha
     * on root and panel so no transform is left behind.
     */
    private fun applySelectionState(isSelected: Boolean, binding: ColorPanelBinding) {
        this.binding?.progress?.setBorderWidth(borderWidth)
        if (color.getFilledOrFillingCount() == color.getRegionsCount()) {
            this.binding?.panelBg?.showComplete(true)
        } else {
            val progress = color.getFilledOrFillingCount().toFloat() / color.getRegionsCount()
            binding.progress.setProgress(progress)
            this.binding?.panelBg?.showComplete(false)
        }
        binding.panelBg.setLayoutSize(
            if (isSelected) selectedSize else unselectedSize,
            if (isSelected) selectedSize else unselectedSize
        )
        val scale = if (isSelected) 1f else 0f
        this.binding?.progress?.setScaleFactor(scale)
        binding.root.translationY = 0f
        binding.root.translationX = 0f
        binding.panel.translationY = 0f
        binding.panel.scaleX = 1f
        binding.panel.scaleY = 1f
        binding.panel.alpha = 1f
    }

    override fun bind2(view: View, realData: ColorPanelData?, position: Int) {
        val binding = ColorPanelBinding.bind(view)
        this.binding = binding
        // The binding is stored before this check, so later calls can still reach the views when
        // the data is null.
        if (realData == null) {
            return
        }
        with(binding) {

            root.setPaddingHorizontal(layoutPadding)
            progress.setLayoutSize(selectedSize, selectedSize)
            progressCount.text = "${color.getFilledOrFillingCount()}/${color.regions.size}"

            num.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            num.text = realData.number.toString()

            // Ring and background colors are set only when the data carries a color.
            realData.color?.let { theColor ->
                progress.setBgProgressColor(getBackgroundColor(isLight))
                progress.setProgressColor(getProgressColor(isLight))
                panelBg.setBackgroundColor(theColor)
            }
            panelBg.mColor = binding.num.currentTextColor
            this@ColorSelectionPanel.binding?.progress?.pos = position
            applySelectionState(realData.isSelected, binding)
        }
    }

    fun animateSelection(isSelect: Boolean) {
        // The selection is stored first, so a later bind shows it even if no animation runs.
        data.isSelected = isSelect
        val binding = binding ?: return kotlin.run { isIdle = true }
        if (binding.root?.isAttachedToWindow == false || !attached) {
            isIdle = true
            return
        }
        binding.progress?.setVisibilityWithScaling(isSelect, 400)
        isIdle = false
        // Selecting grows the background from unselectedSize to selectedSize, and deselecting
        // shrinks it the other way.
        val fromSize: Int = if (isSelect) unselectedSize else selectedSize
        val toSize: Int = if (isSelect) selectedSize else unselectedSize
        val end = Ref.BooleanRef()
        binding.panelBg.pivotX = unselectedSize / 2f
        binding.panelBg.pivotY = unselectedSize / 2f
        // Cancelling the previous animator stops two animators from writing the size at the same
        // time.
        animator?.cancel()
        animator = ValueAnimator.ofInt(fromSize, toSize).apply {
            // 350 ms when selecting and 400 ms when deselecting, so the 410 ms post below comes
            // after either one.
            duration = 400L - if (isSelect) 50 else 0
            interpolator = createEmphasizedInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Setting end tells the delayed pass that the size already reached its target,
                    // so it does nothing.
                    animator = null
                    end.element = true
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            addUpdateListener {
                applyAnimatedSize(binding, it)
            }
        }
        animator?.start()
        // Re-applies the final state if the size animation has not finished by then
        binding.panelBg.postDelayed({
            applyDelayedState(
                end = end,
                panel = this,
                isSelected = isSelect
            )
        }, 410)
    }

    override fun getLayoutId(): Int = LayoutRes.item_journey_color_selection
}
