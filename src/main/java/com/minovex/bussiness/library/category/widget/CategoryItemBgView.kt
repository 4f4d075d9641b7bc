package com.minovex.bussiness.library.category.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import ext.unsafeLazy
import happy.paint.coloring.color.number.R
import res.colorOf
import state.CategoryItemState

class CategoryItemBgView @JvmOverloads constructor(
  context: Context,
  set: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, set, defStyleAttr) {

  /**
   * Colors are resolved on first use and cached for the view's lifetime.
   */
  private val normalTextBg by unsafeLazy { colorOf(R.color.bg_01) }
  // primary_05 with its alpha replaced by 0x33
  private val selectedTextBg by unsafeLazy {
    0x33000000 or (colorOf(R.color.primary_05) and 0x00FFFFFF)
  }
  private val noDragTextBg by unsafeLazy { colorOf(R.color.text_05) }

  /**
   * Sets the normal background at construction, before any caller picks a state.
   */
  init {
    this.setState(CategoryItemState.NORMAL)
  }

  /**
   * Null and every state other than SELECTED or NO_DRAG get the normal background.
   */
  fun setState(state: CategoryItemState?) {
    when (state) {
      CategoryItemState.SELECTED -> {
        setBackgroundColor(selectedTextBg)
      }
      CategoryItemState.NO_DRAG -> {
        setBackgroundColor(noDragTextBg)
      }
      else -> {
        setBackgroundColor(normalTextBg)
      }
    }
  }
}
