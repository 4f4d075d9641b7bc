/*
 * A rounded container with a shadow that restyles its stroke and shadow for each ItemState. The
 * init block sets a fixed corner radius, shadow limit and stroke width, then starts with no
 * visible stroke or shadow. setState picks one of five branches. Stroke visibility goes through
 * the overridden enableStroke, and shadow color and vertical offset go through the parent's
 * setters. Colors are resolved on first use.
 */
package com.minovex.bussiness.library.category.widget

import app.altevel.lazyNone
import app.altevel.toPx
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.minovex.color.common.widget.shadow.ShadowConstraintLayout
import app.category.ui.ItemState
import app.skin.SkinManager
import happy.paint.coloring.color.number.R

class CategoryItemRoot @JvmOverloads constructor(
  context: Context,
  set: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ShadowConstraintLayout(context, set, defStyleAttr) {

  private val strokeColorHolder = lazyNone { SkinManager.instance.getColor2(R.color.primary_01) }
  private val shadowColorHolder = lazyNone { Color.parseColor("#1F000000") }
  private val shadowColorDragHolder = lazyNone { Color.parseColor("#33000000") }

  private val strokeColor get() = strokeColorHolder.value
  private val shadowColor get() = shadowColorHolder.value
  private val shadowColorDrag get() = shadowColorDragHolder.value

  init {
    setCornerRadius(resources.getDimensionPixelSize(R.dimen.s8))
    setShadowLimit(resources.getDimensionPixelSize(R.dimen.s6))
    setStrokeWidth(toPx(3) / 2f)
    this.enableStroke(false)
    updateShadow(false)
  }

  private fun updateDragShadow() {
    setShadowOffsetY(resources.getDimensionPixelSize(R.dimen.s4).toFloat())
    setShadowColor(shadowColorDrag)
  }

  private fun updateShadow(show: Boolean) {
    // Hiding sets a shadow color of 0, which is fully transparent, and leaves the offset as it
    // was.
    if (show) setShadowColor(shadowColor) else setShadowColor(0)
  }

  // The stroke stays enabled; hiding it is done with a transparent color.
  override fun enableStroke(enable: Boolean) {
    super.enableStroke(true)
    if (enable) setStrokeColor(strokeColor) else setStrokeColor(0)
  }

  fun setState(state: ItemState?) {
    when (state) {
      ItemState.SELECTED -> {
        this.enableStroke(true)
        updateShadow(false)
      }
      ItemState.NO_DRAG -> {
        this.enableStroke(false)
        updateShadow(false)
      }
      // Only DRAGING and EDIT set a Y offset, s4 and s2. The other branches keep the last offset,
      // so a SELECTED call after DRAGING keeps the s4 offset but with a transparent shadow.
      ItemState.DRAGING -> {
        updateDragShadow()
        this.enableStroke(false)
      }
      ItemState.EDIT -> {
        updateShadow(true)
        setShadowOffsetY(resources.getDimensionPixelSize(R.dimen.s2).toFloat())
        this.enableStroke(false)
      }
      else -> {
        this.enableStroke(false)
        updateShadow(false)
      }
    }
  }
}
