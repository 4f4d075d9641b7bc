/*
 * Replay list row for one behavior record. It shows the record's description with a times count, a
 * relative time span and the formatted current time.
 */
package app.replay

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.TimeUtils
import com.minovex.journeymap.replay.detail.ReplayRecordReader
import com.minovex.journeymap.replay.detail.entity.BehaviorRecordData
import com.minovex.journeymap.replay.view.ReplayItem
import happy.paint.coloring.color.number.R

class BehaviorRecordItemView constructor(
    private val activity: Activity,
    private val data: BehaviorRecordData
) : ReplayItem<BehaviorRecordData>(data, activity) {

    override fun getLayoutId(): Int = R.layout.item_key_behavior

    override fun bind2(view: View?, realData: BehaviorRecordData?, position: Int) {
        view?.findViewById<AppCompatTextView>(R.id.action_name)?.apply {
            // The times count sits in full-width parentheses, and the text comes from the
            // constructor's data rather than realData.
            text = "${data.extraData.desc}（${data.extraData.times}）"
        }

        view?.findViewById<AppCompatTextView>(R.id.time)?.apply {
            // The span runs from 1 ms after the epoch to the timestamp and is shown in one unit
            // only.
            text = TimeUtils.getFitTimeSpan(data.timestamp, 1L, 1)
        }

        view?.findViewById<AppCompatTextView>(R.id.current_time)?.apply {
            text = ReplayRecordReader.formatTime(data.currentTime)
        }
    }
}
