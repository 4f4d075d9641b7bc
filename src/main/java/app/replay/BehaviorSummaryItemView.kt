/*
 * Replay list header row that shows a behavior's description followed by a count. The caller
 * passes that count in; it is not taken from the record.
 */
package app.replay

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.minovex.journeymap.replay.detail.entity.BehaviorRecordData
import com.minovex.journeymap.replay.view.ReplayItem
import happy.paint.coloring.color.number.R

class BehaviorSummaryItemView(
    private val activity: Activity,
    private val count: Int,
    private val data: BehaviorRecordData
) : ReplayItem<BehaviorRecordData>(data, activity) {

    override fun getLayoutId(): Int = R.layout.item_key_behavior_summary

    override fun bind2(view: View?, realData: BehaviorRecordData?, position: Int) {
        view?.findViewById<AppCompatTextView>(R.id.title)?.apply {
            // Uses ASCII parentheses, unlike the record row, and never reads realData.
            text = "${data.extraData.desc} ($count)"
        }
    }
}
