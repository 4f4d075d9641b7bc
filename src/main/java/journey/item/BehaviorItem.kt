/*
 * Renders one behavior record row. It shows the record's luid underlined in one text view, passes
 * the record to the click callback when that text is tapped, and copies the luid to the clipboard
 * when the copy view is tapped. The underlined text is built once per item and reused on every
 * bind.
 */
package journey.item

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.minovex.journeymap.replay.detail.ToastHelper
import com.minovex.journeymap.replay.detail.entity.BehaviorRecordEntity
import com.minovex.journeymap.replay.view.ReplayItem
import com.minovex.journeymap.replay.view.clickWithTrigger
import com.minovex.journeymap.replay.view.setDefaultTouchListener
import journey.resources.IdRes
import journey.resources.LayoutRes

class BehaviorItem(
    private val data: BehaviorRecordEntity,
    private val activity: Activity,
    private val click: (BehaviorRecordEntity) -> Unit
) : ReplayItem<BehaviorRecordEntity>(data, activity) {

    private val luidText: SpannableString by lazy {
        SpannableString(data.luid)
    }

    /**
     * Underlines the whole luid, from index 0 to its length (a 6-character luid spans 0 to 6).
     * Reading luidText here creates the lazy value while the item is being constructed.
     */
    init {
        luidText.setSpan(UnderlineSpan(), 0, data.luid.length, 0)
    }

    override fun getLayoutId(): Int = LayoutRes.item_user

    override fun bind2(view: View?, realData: BehaviorRecordEntity?, position: Int) {
        view?.let {
            it.findViewById<AppCompatTextView>(IdRes.luid)?.apply {
                text = luidText
                paint
                setDefaultTouchListener()
                // The callback receives the record given to the constructor, not the realData
                // argument of this bind.
                clickWithTrigger {
                    click(data)
                }
            }
        }

        view?.let {
            it.findViewById<AppCompatTextView>(IdRes.copy)?.apply {
                setDefaultTouchListener()
                clickWithTrigger {
                    copyToClipboard(activity, data.luid)
                }
            }
        }
    }

    /**
     * Replaces the current primary clip with a plain-text clip holding the luid. The toast is
     * shown only after setPrimaryClip returns.
     */
    private fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied Luid", text)
        clipboard.setPrimaryClip(clip)
        ToastHelper.showToast("复制成功")
    }
}
