/*
 * Base binding item for one panel entry backed by ColorPanelData; the hooks do nothing by default,
 * and the panel calls updateSelected with whether the item is on screen.
 */
package com.minovex.bussiness.color.color_panel

import android.content.Context
import androidx.databinding.ViewDataBinding
import app.colorpanel.ColorPanelData
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem

abstract class ColorPanelItem<T : ViewDataBinding>(data: ColorPanelData?, context: Context) : BindingItem<ColorPanelData, T>(data, context) {

     open fun animateCompletion(time: Long, callback: () -> Unit) {}

     open fun onRegionFilled(time: Long) {}
     open fun updateSelected(selected: Boolean, isAnim: Boolean) {}
}
