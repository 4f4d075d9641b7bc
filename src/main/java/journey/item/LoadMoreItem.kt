/*
 * Footer row shown while more items load. When bound inside a staggered grid, it stretches across
 * every column.
 */
package journey.item

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.minovex.journeymap.replay.view.ReplayItem
import journey.resources.LayoutRes

class LoadMoreItem(
    name: String,
    private val layout: Int = LayoutRes.item_journey_load_more,
    private val context: Context
) : ReplayItem<String>(name, layout, context) {

    override fun getLayoutId(): Int = layout

    override fun bind2(view: View?, realData: String?, position: Int) {
        val layoutParams = view?.layoutParams
        // Under other layout managers the view's layout params are left unchanged.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }
}
