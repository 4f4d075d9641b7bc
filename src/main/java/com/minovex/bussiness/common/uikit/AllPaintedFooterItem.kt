package com.minovex.bussiness.common.uikit

import android.content.Context
import app.binding.TextAndIconBinding
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import happy.paint.coloring.color.number.R

/**
 * Footer of a library list whose pictures are all painted and hidden (hide-completed is on). It
 * binds no data; the layout says it.
 */
class AllPaintedFooterItem(context: Context) : BindingItem<Any, TextAndIconBinding>(Any(), 3, context) {

    override fun getLayoutId(): Int = R.layout.library_foot_all_painted

    override fun bindItem(binding: TextAndIconBinding?, data: Any?, position: Int) {
    }
}
