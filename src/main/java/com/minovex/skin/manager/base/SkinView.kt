package com.minovex.skin.manager.base

import android.view.View
import skin.attr.AttrEntry

/** A screen whose views follow the skin: views given here get the skin's values now and later. */
interface SkinView {
    fun dynamicAddView(view: View, attrs: List<AttrEntry>)
}
