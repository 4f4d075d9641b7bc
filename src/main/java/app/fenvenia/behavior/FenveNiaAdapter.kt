/*
 * One table row for a number's behavior data, filling the number, time cost and block count text
 * views from the data given to the constructor.
 */
package app.fenvenia.behavior

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.minovex.journeymap.replay.detail.analyze.FenveNiaBehaviorData
import com.minovex.journeymap.replay.view.ReplayItem
import journey.resources.IdRes
import journey.resources.LayoutRes

class FenveNiaAdapter(private val activity: Activity, data: FenveNiaBehaviorData) :
    ReplayItem<FenveNiaBehaviorData>(data, activity) {
    private val itemData = data
    override fun getLayoutId(): Int = LayoutRes.item_num_behavior
    /**
     * Text comes from itemData rather than realData; a null view skips every update.
     */
    override fun bind2(view: View?, realData: FenveNiaBehaviorData?, position: Int) {
        view?.findViewById<AppCompatTextView>(IdRes.num)?.text = itemData.num.toString()
        view?.findViewById<AppCompatTextView>(IdRes.cost_time)?.text = itemData.costTime.toString()
        view?.findViewById<AppCompatTextView>(IdRes.block_count)?.text = itemData.blockCount.toString()
        // Only the first row shows the top divider line
        view?.findViewById<View>(IdRes.line_top)?.alpha = if (position == 0) 1.0f else 0.0f
    }

}
