/*
 * A plain view whose background color follows an ItemState: SELECTED and NO_DRAG each get their
 * own skin color, and every other state, including null, falls back to the bg_01 color.
 */
package com.minovex.bussiness.library.category.widget

import app.altevel.lazyNone
import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.category.ui.ItemState
import app.skin.SkinManager
import happy.paint.coloring.color.number.R

class CategoryItemBgView @JvmOverloads constructor(
  context: Context,
  set: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, set, defStyleAttr) {

  private val normalTextBg by lazyNone { SkinManager.instance.getColor2(R.color.bg_01) }
  // primary_05 with its alpha replaced by 0x33
  private val selectedTextBg by lazyNone {
    0x33000000 or (SkinManager.instance.getColor2(R.color.primary_05) and 0x00FFFFFF)
  }
  private val noDragTextBg by lazyNone { SkinManager.instance.getColor2(R.color.text_05) }

  init {
    // Gives the view the normal background before any caller has set a state.
    this.setState(ItemState.NORMAL)
  }

  fun setState(state: ItemState?) {
    when (state) {
      ItemState.SELECTED -> {
        setBackgroundColor(selectedTextBg)
      }
      ItemState.NO_DRAG -> {
        setBackgroundColor(noDragTextBg)
      }
      else -> {
        setBackgroundColor(normalTextBg)
      }
    }
  }
}
