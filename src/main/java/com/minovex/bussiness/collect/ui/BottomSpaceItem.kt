/*
 * A spacer item with no data that shows the topic list's bottom layout. On any device level other
 * than "phone" it gives its root the same start and end margins that TopicItem sets on its own
 * root.
 */
package com.minovex.bussiness.collect.ui

import android.content.Context
import anim.setMargins
import app.binding.ShapeImageTextBinding
import com.minovex.App
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import happy.paint.coloring.color.number.R

class BottomSpaceItem(context: Context) : BindingItem<Any, ShapeImageTextBinding>(null, 10, context) {
    override fun getLayoutId(): Int {
        return R.layout.item_topic_bottom
    }

    override fun bindItem(binding: ShapeImageTextBinding?, realData: Any?, position: Int) {
        // On a phone the margins from the layout are left as they are.
        if (App.resolveDeviceLevel() != "phone") {
            binding?.root?.setMargins(
                TopicItem.bottomSpacing,
                0,
                TopicItem.bottomSpacing,
                0
            )
        }
    }
}
