/*
 * Gives a FrameLayout a CommonShadowView drawn behind its other children, picked by a type from
 * XML attributes or from createShadow. The shadow is added as the first child. onMeasure sizes it
 * to the incoming spec size plus twice shadowSpread, and onLayout places it so it overhangs every
 * edge by that spread, moved down by shadowOffsetY. onAttachedToWindow turns off clipping on the
 * parent so the overhang shows, and a shadowType above 0 gates all of this. shadowView is
 * protected, so subclasses can reach the shadow directly.
 */
package com.minovex.bussiness.common.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import happy.paint.coloring.color.number.R

open class ShadowFrameLayout @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

  companion object {
    const val CommonBtn = 1
    const val Card = 2
    const val Panel = 3
  }

  protected var shadowView: CommonShadowView? = null

  private var shadowType = 0
  private var shadowSpread = 0f
  private var shadowOffsetY = 0
  /**
   * Guards createShadow so the shadow child is added at most once.
   */
  private var shadowCreated = false

  init {
    context.obtainStyledAttributes(attrs, R.styleable.ShadowFrameLayout, 0, 0).apply {
      // Index 1 gives the type and index 0 the corner radius; a type of 0 or below, which is the
      // default when the attribute is unset, leaves the layout without a shadow.
      val t = getInt(1, 0)
      val radius = getDimension(0, 0f)
      if (t > 0) {
        createShadow(t, radius)
      }
      recycle()
    }
  }

  /**
   * Each visible child, including the shadow when it is visible, gets its own clone of
   * baseAnimator aimed at it; baseAnimator itself is never started here.
   */
  fun animDelegate(baseAnimator: ObjectAnimator) {
    for (view in children) {
      if (view.visibility == VISIBLE) {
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
    this.shadowType = type
    shadowView = CommonShadowView(context)
    when (type) {
      // Only this type sets shadowOffsetY, so Card and Panel shadows stay centred with no vertical
      // shift.
      CommonBtn -> {
        shadowOffsetY = resources.getDimensionPixelSize(R.dimen.s2)
        shadowSpread = context.resources.getDimension(R.dimen.s6)
        shadowView!!.setArgs(
          shadowSpread, 0f, 0f, context.resources.getDimension(R.dimen.s6), roundRadius, 10
        )
      }
      Card -> {
        shadowSpread = context.resources.getDimension(R.dimen.s12)
        shadowView!!.setArgs(
          shadowSpread,
          0f,
          context.resources.getDimension(R.dimen.s2),
          context.resources.getDimension(R.dimen.s8),
          roundRadius, 16
        )
      }
      Panel -> {
        shadowSpread = context.resources.getDimension(R.dimen.s12)
        shadowView!!.setArgs(
          shadowSpread,
          0f,
          context.resources.getDimension(R.dimen.s2),
          context.resources.getDimension(R.dimen.s12),
          roundRadius, 10
        )
      }
    }

    // MATCH_PARENT only applies during FrameLayout's own pass; onMeasure and onLayout then resize
    // the shadow and move it past the frame's bounds. Index 0 keeps it drawn beneath every later
    // child.
    val layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
    ).apply { gravity = Gravity.CENTER }
    addView(shadowView, 0, layoutParams)
  }

  protected val internalShadowView: CommonShadowView?
      get() = shadowView

  fun getShadowView(): View? {
    return shadowView
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (shadowType > 0) {
      // Clipping is turned off on the direct parent so the overhanging shadow is not cut at this
      // frame's edges.
      val parent = parent as ViewGroup
      parent.clipChildren = false
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // This runs after super.onLayout, so this position replaces the one FrameLayout gave; for a
    // Card with spread 12 on a 100 by 50 frame, the shadow spans -12,-12 to 112,62.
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
      // A spec size of 300 with spread 6 gives an exact 312; the float spread is added before
      // toInt truncates the sum.
      val shadowWidthSpec = width + shadowSpread * 2
      val shadowHeightSpec = height + shadowSpread * 2
      val specShadowWidth =
        MeasureSpec.makeMeasureSpec(shadowWidthSpec.toInt(), MeasureSpec.EXACTLY)
      val specShadowHeight =
        MeasureSpec.makeMeasureSpec(shadowHeightSpec.toInt(), MeasureSpec.EXACTLY)
      shadowView!!.measure(specShadowWidth, specShadowHeight)
    }
  }

}
