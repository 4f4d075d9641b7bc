/*
 * Adds and removes a footer item at the tail of a color panel adapter. addFooter appends a loading
 * footer or an end-of-list footer. removeLastFooter takes one off only when the last item is one
 * of those two types, so other rows are left untouched.
 */
package journey.item

import android.content.Context
import com.minovex.journeymap.replay.view.ColorPanelAdapter
import com.minovex.journeymap.replay.view.ReplayItem

object FooterHelper {
    fun addFooter(
        context: Context,
        adapter: ColorPanelAdapter<ReplayItem<*>>,
        footerType: Int,
        needNotifyUpdate: Boolean
    ) {
        // Appending at itemCount places the footer after the last row; with 10 items it goes to
        // position 10.
        val addPosition = adapter.itemCount
        // 2 shows that more items are loading, 0 marks the end of the list
        val footer = when (footerType) {
            2 -> {
                LoadMoreItem(name = "", context = context)
            }

            0 -> {
                NoMoreItem(name = "", context = context)
            }

            else -> null
        }
        // Any footerType other than 2 or 0 adds nothing.
        if (footer != null) {
            adapter.insertItem(addPosition, footer, needNotifyUpdate)
        }
    }

    fun removeLastFooter(context: Context, adapter: ColorPanelAdapter<ReplayItem<*>>, notify: Boolean) {
        // An empty adapter gives -1, so nothing is read or removed.
        val removePosition = adapter.itemCount - 1
        if (removePosition >= 0) {
            val footer = adapter.getItem(removePosition)
            val isRemove = when(footer) {
                is LoadMoreItem -> true
                is NoMoreItem -> true
                else -> false
            }
            if (isRemove) {
                // The removal itself never notifies; notifyItemRemoved is sent separately for the
                // same position, and only when the caller asks for it.
                adapter.removeItemAt(removePosition, false)
            }
            if (isRemove && notify) {
                adapter.notifyItemRemoved(removePosition)
            }
        }
    }
}
