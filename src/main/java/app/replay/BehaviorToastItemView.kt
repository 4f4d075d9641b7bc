/*
 * Replay list row for one action's parameters, showing its description and times count in a single
 * text view.
 */
package app.replay

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.journey2.ActionParams
import com.minovex.journeymap.replay.view.ReplayItem
import happy.paint.coloring.color.number.R

class BehaviorToastItemView(
    private val activity: Activity,
    private val item: ActionParams
) : ReplayItem<ActionParams>(item, activity) {
    override fun getLayoutId(): Int = R.layout.item_behavior_toast

    override fun bind2(view: View?, realData: ActionParams?, position: Int) {
        view?.findViewById<AppCompatTextView>(R.id.content)?.apply {
            // The text comes from the constructor's item, and the realData argument is never read.
            text = "${item.desc}（第${item.times}次）"
        }
    }
}
