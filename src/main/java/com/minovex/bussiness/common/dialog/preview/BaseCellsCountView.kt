/*
 * Shows a cell count as a fixed-width square, with a bold number above a smaller "Cells" label,
 * sized by device level and orientation. Construction and every orientation change run buildViews
 * and then adjustView. Together they recreate the text views and recompute margins, text sizes and
 * fixedWidth, which onMeasure then uses. Subclasses hook in through setUIColor, adjustView and
 * setColorCount, and the first two run inside the base constructor.
 */
package com.minovex.bussiness.common.dialog.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import anim.cancelIfRunning
import anim.getSkinColor
import anim.setAutoSizeTextSp
import anim.setMarginStartEnd
import anim.setTopMargin
import app.abtest2.AbTestHelper
import app.altevel.lazyNone
import app.altevel.select
import app.altevel.toPxInt
import app.screen.ScreenOrientation
import com.minovex.App
import happy.paint.coloring.color.number.R

abstract class BaseCellsCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    /**
     * finishCellsKey is read from the finish_cells experiment once, on first use. The value "a"
     * counts as both enabled and all, "on" counts only as enabled, and any other value turns both
     * off.
     */
    companion object {
        fun isEnabled(): Boolean {
            return finishCellsKey == "on" || finishCellsKey == "a"
        }

        fun isAll(): Boolean {
            return finishCellsKey == "a"
        }

        private val finishCellsKey by lazyNone {
            AbTestHelper.instance.getString("finish_cells")
        }
    }


    /**
     * Kept so that a running show animation can be cancelled on detach.
     */
    private var animator: ValueAnimator? = null

    /**
     * Invoked once when the show animation ends, then cleared; set it before calling
     * animShowCountView.
     */
    var animEndCallback: (() -> Unit)? = null

    protected var countTextView: AppCompatTextView? = null
    protected var colorTextView: AppCompatTextView? = null

    private var textPadding: Int = 0

    /**
     * Side of the square in px, written by adjustView and read by onMeasure.
     */
    private var fixedWidth: Int = 0

    /**
     * This runs during base construction, so subclass overrides of setUIColor and adjustView
     * execute before any subclass property is initialized.
     */
    init {
        buildViews()
        adjustView()
    }

    // Rebuilds the views on screen rotation, keeping the current count text.
    private val screenRotateObserver: Observer<Int> by lazyNone {
        Observer<Int> {
            val text = countTextView?.text
            buildViews()
            adjustView()
            countTextView?.text = text
            requestLayout()
        }
    }


    private fun buildViews() {
        // Clearing first lets the rotation observer rebuild without stacking duplicate children.
        this.removeAllViews()
        countTextView = createCountTextView()
        colorTextView = createColorTextView()

        orientation = VERTICAL
        gravity = Gravity.CENTER
        val countParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        )
        val colorParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        )

        // Colors are applied to the fresh views before they are attached, so every rebuild repeats
        // the subclass styling.
        setUIColor()

        addView(countTextView, countParams)
        addView(colorTextView, colorParams)

    }

    private fun createColorTextView(): AppCompatTextView {
        val colorTextView = AppCompatTextView(context)
        colorTextView.paint.typeface =
            ResourcesCompat.getFont(App.instance(), R.font.nunito_semibold600)
        colorTextView.maxLines = 1
        colorTextView.gravity = Gravity.CENTER
        colorTextView.text = "Cells"
        return colorTextView
    }

    private fun createCountTextView(): AppCompatTextView {
        val countTextView = AppCompatTextView(context)
        countTextView.paint.typeface = ResourcesCompat.getFont(
            App.instance(),
            R.font.nunito_extrabold800
        )
        countTextView.maxLines = 1
        countTextView.gravity = Gravity.CENTER
        return countTextView
    }

    protected open fun adjustView() {

        val isPortrait = ScreenOrientation.isPortrait()

        // The negative margin pulls the label up under the number; ColorCellsCountViewV2 replaces
        // it per count.
        colorTextView?.setTopMargin(-6.toPxInt())

        // For example, a large device in portrait gets a 112 dp square, a 30 sp number, a 16 sp
        // label and 20 dp side margins. In landscape these become 96 dp, 26 sp, 14 sp and 16 dp.
        when (App.resolveDeviceLevel()) {
            "large" -> {

                textPadding = select(isPortrait, 20, 16).toPxInt()
                countTextView?.setAutoSizeTextSp(select(isPortrait, 30, 26))
                colorTextView?.setAutoSizeTextSp(select(isPortrait, 16, 14))
                fixedWidth = select(isPortrait, 112, 96).toPxInt()
            }
            "small" -> {

                textPadding = select(isPortrait, 16, 12).toPxInt()
                countTextView?.setAutoSizeTextSp(select(isPortrait, 24, 20))
                colorTextView?.setAutoSizeTextSp(select(isPortrait, 14, 12))
                fixedWidth = select(isPortrait, 88, 72).toPxInt()
            }
            else -> {
                textPadding = 12.toPxInt()
                countTextView?.setAutoSizeTextSp(18)
                colorTextView?.setAutoSizeTextSp(11)
                fixedWidth = 64.toPxInt()
            }
        }
        countTextView?.setMarginStartEnd(textPadding)
        colorTextView?.setMarginStartEnd(textPadding)
    }

    fun animShowCountView() {
        // The scale shrinks from 1.25 to 1 over 400 ms while alpha follows the animated fraction
        // from 0 to 1, so at fraction 0.5 the view is at 1.125 scale and half opaque.
        animator = ValueAnimator.ofFloat(1.25f, 1f)
        animator?.duration = 400
        animator?.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Float
            alpha = animation.animatedFraction

            scaleX = value
            scaleY = value
        }
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animEndCallback?.invoke()
                // Cleared after it fires, so a later animation does not repeat the callback.
                animEndCallback = null
            }
        })
        animator?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with removeObserver in onDetachedFromWindow, so the observer does not keep a
        // detached view alive.
        ScreenOrientation.observeForever(screenRotateObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancelIfRunning()
        animator = null
        animEndCallback = null
        ScreenOrientation.removeObserver(screenRotateObserver)
    }

    // The view is measured as a square of the fixed width.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val finalWidthMeasureSpec = MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY)
        super.onMeasure(finalWidthMeasureSpec, finalWidthMeasureSpec)
    }

    protected open fun setUIColor() {
        countTextView?.setTextColor(getSkinColor(R.color.black_alpha_0_9))
        colorTextView?.setTextColor(getSkinColor(R.color.black_alpha_0_8))
    }

    open fun setColorCount(count: Int?) {
        // A null count leaves the previous number on screen.
        if (count != null) {
            countTextView?.text = count.toString()
        }
    }
}
