package com.minovex.journeymap.replay.view

import android.content.Context

/**
 * The plain ReplayAdapter: each item binds its own view and hears of its holder's attach, detach
 * and recycle.
 */
class ColorPanelAdapter<T : ReplayItem<*>>(context: Context) : ReplayAdapter<T>(context) {

    override fun onBindItem(viewHolder: ReplayViewHolder, item: T, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (item as ReplayItem<Any?>).bind2(viewHolder.itemView, item.data, position)
    }

    override fun onItemAttached(holder: ReplayViewHolder, item: T, position: Int) = item.markAttached(holder)

    override fun onItemDetached(holder: ReplayViewHolder, item: T, position: Int) = item.markDetached(holder)

    override fun onItemRecycled(holder: ReplayViewHolder, item: T, position: Int) = item.onRecycled(holder)
}
