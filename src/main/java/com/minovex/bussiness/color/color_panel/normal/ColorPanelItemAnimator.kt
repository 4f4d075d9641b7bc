package com.minovex.bussiness.color.color_panel.normal

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Item animator of the phone palette. The palette draws its background strip itself, so it is
 * redrawn after every item animation.
 */
class ColorPanelItemAnimator(private val panelView: ColorPanelRecyclerView) : DefaultItemAnimator() {
    override fun onAnimationFinished(viewHolder: RecyclerView.ViewHolder) {
        super.onAnimationFinished(viewHolder)
        panelView.invalidate()
    }
}
