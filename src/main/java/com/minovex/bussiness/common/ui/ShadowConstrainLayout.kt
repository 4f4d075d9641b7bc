/*
 * Wraps a ConstraintLayout's children with a CommonShadowView drawn behind them, picked by a type
 * read from XML attributes or passed to createShadow. onMeasure sizes the shadow child and
 * onLayout places it so it overhangs the layout by shadowSpread on every side and moves down by
 * shadowOffsetY. onAttachedToWindow turns off clipping on the parent so that overhang can be
 * drawn. shadowType stays 0 until createShadow runs, and every shadow step is gated on it.
 */
package com.minovex.bussiness.common.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import happy.paint.coloring.color.number.R

open class ShadowConstrainLayout @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
  /**
   * Shadow type codes accepted by createShadow and by the styleable's index 1 attribute; 0 means
   * no shadow.
   */
  companion object {
    const val CommonBtn = 1
    const val Card = 2
    const val Panel = 3
  }

  private var shadowSpread = 0f
  private var shadowOffsetY = 0
  private var shadowType = 0
  private var shadowView: CommonShadowView? = null
  /**
   * Makes createShadow run at most once per instance, so a second call cannot add a second shadow
   * child.
   */
  private var shadowCreated = false

  init {
    // Reads index 1 as the shadow type and index 0 as the corner radius from the ShadowFrameLayout
    // styleable, which this class shares; the TypedArray is recycled after both reads.
    context.obtainStyledAttributes(attrs, R.styleable.ShadowFrameLayout, 0, 0).apply {
      val t = getInt(1, 0)
      val radius =
        getDimension(0, 0f)
      if (t > 0) {
        createShadow(t, radius)
      }
      recycle()
    }
  }

  /**
   * Starts a separate clone of baseAnimator on each visible child, so every child gets its own
   * target while baseAnimator itself is not started; the shadow view is included when it is
   * visible.
   */
  fun animDelegate(baseAnimator: ObjectAnimator) {
    for (view in children) {
      if (view.visibility == View.VISIBLE) {
        baseAnimator.clone().apply {
          setTarget(view)
          start()
        }
      }
    }
  }

  fun createShadow(type: Int, roundRadius: Float = 0f) {
    if (shadowCreated) {
      return
    }
    shadowCreated = true
    // A type outside 1 to 3 still sets shadowType and adds the shadow child, but setArgs is never
    // called and spread and offset stay 0, so the shadow is laid out over the layout's own bounds.
    this.shadowType = type
    shadowView = CommonShadowView(this.context)
    when (type) {
      CommonBtn -> {
        shadowOffsetY = resources.getDimensionPixelSize(R.dimen.s2)
        shadowSpread = context.resources.getDimension(R.dimen.s6)
        shadowView!!.setArgs(
          shadowSpread,
          0f, 0f, context.resources.getDimension(
            R.dimen.s6
          ), roundRadius, 10
        )
      }
      Card -> {
        shadowSpread = context.resources.getDimension(R.dimen.s12)
        shadowView!!.setArgs(
          shadowSpread,
          0f, context
            .resources.getDimension(
              R.dimen.s2
            ), context.resources.getDimension(
              R.dimen.s8
            ), roundRadius, 16
        )
      }
      Panel -> {
        shadowSpread = context.resources.getDimension(R.dimen.s12)
        shadowView!!.setArgs(
          shadowSpread,
          0f, context
            .resources.getDimension(
              R.dimen.s2
            ), context.resources.getDimension(
              R.dimen.s12
            ), roundRadius, 10
        )
      }
    }
    // In ConstraintLayout, id 0 is the parent id, so the shadow is tied to all four parent edges;
    // index 0 in addView keeps it below the other children in drawing order.
    val layoutParams = LayoutParams(0, 0).apply {
      topToTop = 0
      bottomToBottom = 0
      startToStart = 0
      endToEnd = 0
    }
    addView(shadowView, 0, layoutParams)
  }

  protected val internalShadowView: CommonShadowView?
    protected get() = shadowView

  fun getShadowView(): View? {
    return shadowView
  }

  /**
   * Turns off child clipping on the direct parent so the part of the shadow outside this layout's
   * bounds is drawn.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (shadowType > 0) {
      val parent = parent as ViewGroup
      parent.clipChildren = false
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // This runs after super, so it replaces the position ConstraintLayout gave the shadow; with
    // spread 6 and offset 2 on a 100 by 40 layout, the shadow spans -6,-4 to 106,48.
    if (shadowType > 0) {
      // The shadow extends beyond the layout bounds by the spread on every side
      shadowView!!.layout(
        -shadowSpread.toInt(),
        -shadowSpread.toInt() + shadowOffsetY,
        width + shadowSpread.toInt(),
        height + shadowSpread.toInt() + shadowOffsetY
      )
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    if (shadowType > 0) {
      val width = MeasureSpec.getSize(widthMeasureSpec)
      val height = MeasureSpec.getSize(heightMeasureSpec)
      // Uses the incoming spec size, not the measured size; a spec size of 200 with spread 12
      // measures the shadow at exactly 224.
      val shadowWidthSpec = width + shadowSpread * 2
      val shadowHeightSpec = height + shadowSpread * 2
      val specShadowWidth = MeasureSpec.makeMeasureSpec(shadowWidthSpec.toInt(), MeasureSpec.EXACTLY)
      val specShadowHeight = MeasureSpec.makeMeasureSpec(shadowHeightSpec.toInt(), MeasureSpec.EXACTLY)

      shadowView!!.measure(specShadowWidth, specShadowHeight)
    }
  }

}
