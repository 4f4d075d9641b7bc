/*
 * Renders one palette swatch as a RecyclerView item and animates its selected, progress and
 * completed states. bindItem stores the binding and sets the resting state through
 * applySelectedState. Later selection changes go through animateSelection, which snaps to the
 * final state through applySelectedState if the size animation has not ended. While no binding
 * exists or the item is detached, a selection change only sets pendingRefresh, and onItemAttach
 * replays it. Remote A/B flags, shared by every item through the companion, decide whether the
 * remaining count shows and which completion animation runs.
 */
package com.minovex.bussiness.color.color_panel.normal

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import anim.setLayoutSize
import anim.setAlphaWithListener
import anim.getFastOutSlowInterpolator
import anim.setBottomMargin
import app.abtest2.AbTestHelper
import app.binding.ColorProgressBinding
import app.colorpanel.ColorPanelData
import beltavo.AnalyticsEvent
import beltavo.BeltaVoMediator
import beltavo.ThemeColors
import com.minovex.App
import com.minovex.bussiness.color.color_panel.ColorPanelItem
import com.minovex.bussiness.common.uikit.recyclerview.BindingItemViewHolder
import happy.paint.coloring.color.number.R
import skin.SkinHelper

class NormalColorPanelItem(
    data: ColorPanelData?,
    context: Context,
    private val mScale: Float,
    private var mOrientation: Int = RecyclerView.HORIZONTAL,
    private val padPaletteMode: Boolean = false,
    private var panelClick: ((ColorPanelItem<*>) -> Unit)? = null,
    private var longPanelClick: ((ColorPanelItem<*>) -> Unit)? = null
) : ColorPanelItem<ColorProgressBinding>(data, context) {

    private var pendingRefresh = false
    private var animator: ValueAnimator? = null
    private var mBinding: ColorProgressBinding? = null

    /**
     * Truncated to an Int for layout sizes; size12Scaled keeps the fraction for use as a pixel
     * text size.
     */
    private val size12 by lazy { (context.resources.getDimensionPixelSize(R.dimen.s12) * mScale).toInt() }
    private val size12Scaled by lazy { (context.resources.getDimensionPixelSize(R.dimen.s12) * mScale) }
    private val size3 by lazy { (context.resources.getDimensionPixelSize(R.dimen.s3) * mScale) }
    private val size6 by lazy { (context.resources.getDimensionPixelSize(R.dimen.s6) * mScale).toInt() }
    private val size20 by lazy { (context.resources.getDimensionPixelSize(R.dimen.s20) * mScale) }
    private val size44 by lazy { (context.resources.getDimensionPixelSize(R.dimen.s44) * mScale).toInt() }
    private val size50 by lazy { (context.resources.getDimensionPixelSize(R.dimen.s50) * mScale).toInt() }
    private val size56 by lazy { (context.resources.getDimensionPixelSize(R.dimen.s56) * mScale).toInt() }
    private val size64 by lazy { (context.resources.getDimensionPixelSize(R.dimen.s64) * mScale).toInt() }
    private val size72 by lazy { (context.resources.getDimensionPixelSize(R.dimen.s72) * mScale).toInt() }
    private val negSize5 by lazy { -(context.resources.getDimensionPixelSize(R.dimen.s5) * mScale) }

    /**
     * Negative half of the height difference between the item and the swatch, used to lift a
     * selected swatch. If size64 were 64 and size50 were 50 pixels, this gives -7.
     */
    private val centerOffset by lazy { -((size64 - size50) / 2f) }

    // Weighted brightness of the panel color; dark colors get light text.
    private val isDarkBg by lazy {
        // Worked example: pure red (255, 0, 0) gives 76 and counts as dark, so text is white.
        // White gives 255 and is light. With no color, white is used.
        val color = data?.color ?: Color.WHITE
        (Color.red(color) * 0.3 + Color.green(color) * 0.6 + Color.blue(color) * 0.1).toInt() <= 160
    }
    private val textColor by lazy {
        if (isDarkBg) Color.WHITE else {
            Color.parseColor("#232323")
        }
    }
    private val subTextColor by lazy {
        if (isDarkBg) ContextCompat.getColor(context, R.color.white_alpha_0_6) else {
            Color.parseColor("#99232323")
        }
    }
    private val iconTint: Int by lazy {
        if (isDarkBg) SkinHelper.instance.getSkinColor(R.color.white_alpha_0_5) else {
            SkinHelper.instance.getSkinColor(R.color.black_alpha_0_2)
        }
    }
    private val paletteBgColor: Int by lazy { SkinHelper.instance.getSkinColor(R.color.bg_coloring_palette) }

    /**
     * Each lazy value reads its A/B string once per instance. Because the only instance lives in
     * the companion, the values stay fixed after their first access.
     */
    class RemoteFlags {

        private val numberEffect by lazy { AbTestHelper.getString("number_effect") }
        private val playingCells by lazy { AbTestHelper.getString("color_playing_cells") }
        val numberEffectEnabled: Boolean by lazy { this.isGroupC || this.isGroupD }

        /**
         * Groups C and D turn on the number effect only on phones; on tablets both are false.
         */
        val isGroupC by lazy { (App.isTablet()).not() && this.numberEffect == "c" }
        val isGroupD by lazy { (App.isTablet()).not() && this.numberEffect == "d" }

        val isGroupA by lazy { this.playingCells == "a" }
        val isGroupB by lazy { this.playingCells == "b" }
    }

    override fun updateSelected(selected: Boolean, isAnim: Boolean) {
        // Selection is written to the data before animating, so a deferred animation replayed from
        // onItemAttach reads the new value.
        data.isSelected = selected
        animateSelection(selected)
    }

    override fun bindItem(binding: ColorProgressBinding?, realData: ColorPanelData, position: Int) {
        if (binding == null) {
            return
        }
        // Kept so that later animation and progress calls can reach the views; those methods do
        // nothing or defer until bindItem has run.
        this.mBinding = binding
        updateRecyclerLayoutParams()

        binding.progress.setLayoutSize(
            size50,
            size50
        )

        binding.numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size20)
        binding.numberText.text = realData.showNumber.toString()
        val fillColor = realData.color ?: Color.WHITE

        binding.numberText.setTextColor(textColor)

        binding.fillView.mColor = fillColor
        binding.fillView.mTextColor = textColor
        binding.fillView.mStrokeWidth = size3

        binding.fillView.mCompleteBgColor = paletteBgColor

        binding.progress.setProgressColor(iconTint)
        binding.progress.pos = position

        binding.countText.text = realData.remainingCount.toString()
        binding.countText.setTextColor(subTextColor)
        binding.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size12Scaled)
        binding.countText.setBottomMargin(size6)


        // The sub color is handed to fillView, which works out how to draw it.
        binding.fillView.initSubDrawable(realData.subColor)

        // Sets the state without animation, so a recycled view never shows leftover transforms
        // from another item.
        applySelectedState(realData.isSelected, binding)

        binding.root.setOnClickListener {
            // The tap is always reported, but a completed color never reaches panelClick.
            AnalyticsEvent.PAGE_COLOR_BTN_PALETTE.report()
            if (!realData.isComplete) {
                panelClick?.invoke(this)
            }
        }
        binding.fillView.setLightText(isDarkBg)
        // Returning false leaves the long press unconsumed.
        binding.root.setOnLongClickListener {
            false
        }

    }

    override fun onItemAttach(holder: BindingItemViewHolder<*>?) {
        super.onItemAttach(holder)
        // Replays a selection change that arrived while the item was unbound or detached.
        if (pendingRefresh) {
            animateSelection(data.isSelected)
        }
    }

    override fun animateCompletion(time: Long, callback: () -> Unit) {
        val binding = this.mBinding ?: return
        val numberEffectEnabled =
            flags.numberEffectEnabled
        // With the number effect on, the number and count fade before the fill completes.
        // Otherwise the ring progress animates first, then the text hides at once and the fill
        // completes over 200 ms.
        if (numberEffectEnabled) {
            animateCompleteFill(time, callback)
        } else {
            binding.progress.updateProgress(data.progress, time) {
                mBinding!!.numberText.alpha = 0f
                mBinding!!.countText.alpha = 0f

                mBinding!!.fillView.complete(200) {
                    callback()
                }
            }
        }
    }

    override fun onRegionFilled(time: Long) {
        val binding = this.mBinding ?: return
        // Advances the ring to the data's current progress over the given time.
        binding.progress.updateProgress(data.progress, time)

        // The count is decremented first, so the text shows the new remaining value. The text is
        // kept current even while the count is hidden, as bindItem writes it.
        data.remainingCount -= 1
        binding.countText.text = data.remainingCount.toString()
        // The count appears only if the item is selected and the A/B rules allow it. force skips
        // the check that animateCountVisibility would otherwise make without selection.
        if (shouldShowCount()) {
            animateCountVisibility(true, true)
        }
    }

    private fun updateRecyclerLayoutParams() {
        mBinding?.apply {
            // The cast assumes the root sits directly in a RecyclerView. Width and height swap
            // with orientation, so the item's long side follows the list's cross axis.
            val layoutParams =
                root.layoutParams as androidx.recyclerview.widget.RecyclerView.LayoutParams
            if (mOrientation == RecyclerView.HORIZONTAL) {
                layoutParams.width = size56
                layoutParams.height = size64
            } else {
                layoutParams.width = size64
                layoutParams.height = size56
            }
            root.layoutParams = layoutParams
        }
    }

    fun setOrientation(orientation: Int) {
        // The orientation is stored first, so a call made before binding still applies when
        // bindItem calls updateRecyclerLayoutParams.
        mOrientation = orientation
        updateRecyclerLayoutParams()
    }

    override fun onItemRecycle(holder: BindingItemViewHolder<*>?) {
        super.onItemRecycle(holder)
    }

    private fun animateSelection(selected: Boolean) {
        val binding = this.mBinding
        // Without a view to animate, the change is only remembered, and onItemAttach picks it up.
        if (binding == null || !attached) {
            pendingRefresh = true
            return
        }
        binding.progress.setVisibilityWithScaling(selected, 200)
        pendingRefresh = false
        val fillProgressFrom = 0
        binding.checkIcon.pivotY = size12.toFloat()
        // Lifts the container by centerOffset when selecting and lowers it when deselecting, while
        // the check icon's height scales with the same fraction.
        animateFloat(
            if (selected) 0f else centerOffset,
            if (selected) centerOffset else 0f,
        ) { value, fraction ->
            applyTranslationY(value)
            if (!padPaletteMode) {
                mBinding!!.checkIcon.scaleY = if (selected) fraction else 1 - fraction
            }
        }
        animateCountVisibility(selected, false)

        // The swatch grows from size44 to size50 on select and shrinks back on deselect.
        val finalValue = (if (selected) size50 else size44)
        val startValue = (if (selected) size44 else size50)
        var endCallbackWorked = false
        // Cancels any earlier size animation first, so two animators never resize fillView at the
        // same time.
        animator?.cancel()
        animator = ValueAnimator.ofInt(startValue, finalValue)
            .apply {
                // Selecting runs for 150 ms and deselecting for 200 ms.
                duration = (200 - (if (selected) 50 else fillProgressFrom)).toLong()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        setAnimator(null)
                        endCallbackWorked = true
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
                addUpdateListener { animation ->
                    val progress = animation.animatedValue as Int
                    mBinding!!.fillView.setLayoutSize(progress, progress)
                }
            }
        animator!!.start()
        // Fallback: apply the final state if the size animation did not finish.
        binding.fillView.postDelayed({
            if (endCallbackWorked.not()) {
                applySelectedState(selected, mBinding!!)
            }
        }, 200 + 10)

    }

    private fun applyTranslationY(value: Float) {
        // In pad palette mode the container never moves.
        if (!padPaletteMode) {
            mBinding!!.container.translationY = value
        }
    }

    protected override fun getLayoutId(): Int {
        return R.layout.item_color_panel
    }

    fun setAnimator(animator: ValueAnimator?) {
        this.animator = animator
    }

    /**
     * Runs a 200 ms fast-out-slow-in animation and passes both the value and the fraction. Frames
     * that arrive while the item is detached are dropped.
     */
    private fun animateFloat(
        fromValue: Float,
        toValue: Float,
        change: (value: Float, fraction: Float) -> Unit,
    ) {
        val selectedAnim = ValueAnimator.ofFloat(fromValue, toValue)
            .apply {
                interpolator = getFastOutSlowInterpolator()
            }
        selectedAnim.addUpdateListener { animation ->
            if (attached) {
                change(
                    animation.animatedValue as Float,
                    animation.animatedFraction,
                )
            }
        }
        selectedAnim.duration = 200
        selectedAnim.start()
    }

    private fun animateCompleteFill(time: Long, callback: () -> Unit) {
        // If the number-shown setting is off, the fade takes only 50 ms, whatever time the caller
        // passes.
        val finalTime = (if (BeltaVoMediator.isNumShownSetting()) time else 50).toLong()
        mBinding!!.also {
            it.progress.updateProgress(data.progress, time)
            // The fill completes only after the number fade ends. The count fades in parallel, and
            // its end is not awaited.
            it.numberText.setAlphaWithListener(
                0.0f,
                finalTime,
                interpolator = LinearInterpolator()
            ) {

                mBinding!!.fillView.complete(200) {
                    callback()
                }
            }
            it.countText.setAlphaWithListener(
                0.0f,
                finalTime,
                interpolator = LinearInterpolator()
            )
        }
    }

    private fun animateCountVisibility(show: Boolean, force: Boolean) {
        // Without force, the call ends early unless the A/B rules and a positive count would allow
        // the count, whatever the selection state.
        if (!force && !shouldShowCount(true)) {
            return
        }
        mBinding!!.also {
            val targetAlpha = if (show) 1f else 0f
            val targetTranslate = if (show) negSize5 else 0f
            // When the count already has the target alpha, running fades and shifts are cancelled
            // and the views stay as they are, so repeated calls do not restart the animations.
            if (it.countText.alpha == targetAlpha) {
                it.countText.animate().cancel()
                it.numberText.animate().cancel()
                return
            }
            it.countText.setAlphaWithListener(
                targetAlpha,
                200,
                interpolator = LinearInterpolator()
            )
            // The number moves up by negSize5 to make room for the count below it, and moves back
            // when the count hides.
            it.numberText.animate().translationY(targetTranslate).setDuration(200).start()
        }
    }

    /**
     * Applies every selection-dependent property at once, with no animation. It is used on bind
     * and as the fallback at the end of a selection.
     */
    private fun applySelectedState(isSelected: Boolean, binding: ColorProgressBinding) {
        binding.progress.setVisible(isSelected)
        binding.progress.setBorderWidth(size3)

        // Completed colors hide the number and show the fill's completed look. Otherwise the
        // number is shown and the ring progress is restored.
        if (data.isComplete) {
            binding.numberText.setAlpha(0f)
            binding.fillView.showComplete(true)
        } else {
            binding.numberText.alpha = 1f
            binding.progress.setProgress(data.progress)
            binding.fillView.showComplete(false)
        }
        binding.fillView.setLayoutSize(
            if (isSelected) size50 else size44,
            if (isSelected) size50 else size44
        )

        val selectedFloat = if (isSelected) 1f else 0f
        binding.progress.scaleFactor = selectedFloat

        // The check icon takes the theme's palette tint, or a fixed gray for the default theme.
        if (!ThemeColors.isDefault()) {
            binding.checkIcon.setColorFilter(ThemeColors.getPaletteTint())
        } else {
            binding.checkIcon.setColorFilter(DEFAULT_BG_COLOR)
        }

        applyTranslationY(if (isSelected) centerOffset else 0f)

        // Resets root and container transforms that an interrupted animation may have left behind.
        // In pad mode the check icon is hidden instead.
        if (!padPaletteMode) {
            binding.checkIcon.setLayoutSize(size72, size12)
            binding.checkIcon.translationY = -size12.toFloat()
            binding.checkIcon.pivotY = size12.toFloat()
            binding.checkIcon.scaleY = selectedFloat
            binding.root.translationY = 0f
            binding.root.translationX = 0f
            binding.container.translationY = if (isSelected) centerOffset else 0f
            binding.container.scaleX = 1f
            binding.container.scaleY = 1f
        } else {
            binding.checkIcon.alpha = 0f
        }

        if (shouldShowCount()) {
            binding.countText.alpha = 1f
            binding.numberText.translationY = negSize5
        } else {
            binding.countText.alpha = 0f
            binding.numberText.translationY = 0f
        }
    }

    /**
     * Group A shows any positive count. Group B shows it only from 1 to 3, so 5 stays hidden and 2
     * shows. Unless ignoreSelect is set, the item must also be selected.
     */
    private fun shouldShowCount(ignoreSelect: Boolean = false) =
        (data.isSelected || ignoreSelect) && data.remainingCount > 0 && (flags.isGroupA
                || (flags.isGroupB && data.remainingCount in 1..3))

    companion object {
        // A single flag set is shared by all items, so every swatch follows the same A/B groups.
        val flags = RemoteFlags()
        private val DEFAULT_BG_COLOR = Color.parseColor("#EEEFF0")
    }
}
