/*
 * Binds one badge entry of an achievement detail list into an icon-and-label row. bindItem loads
 * the medal image with a placeholder and greys it out when the badge is not received. It then
 * shows either the formatted reach date or the size label, each in its own skin color. A tap shows
 * a toast saying whether the badge is obtained.
 */
package achievement3

import android.annotation.SuppressLint
import android.content.Context
import com.bumptech.glide.Glide
import com.minovex.bussiness.achievement.entity.AchSubDetailEntity
import com.minovex.bussiness.common.uikit.MessageToast
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import anim.clickWithTrigger
import skin.SkinHelper
import app.binding.IconTextBinding
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.GrayscaleTransformation
import happy.paint.coloring.color.number.R

class AchSubDetailItem(
    data: AchSubDetailEntity,
    size: String,
    context: Context
) : BindingItem<AchSubDetailEntity, IconTextBinding>(data, 1, context) {

    /**
     * bindItem reads this field, not its realData parameter, so the row always shows the entity
     * given at construction.
     */
    val detail: AchSubDetailEntity = data
    private val sizeLabel: String = size

    @SuppressLint("SetTextI18n")
    override fun bindItem(binding: IconTextBinding?, realData: AchSubDetailEntity?, position: Int) {

        binding ?: return
        val imgReq = Glide.with(binding.iconView)
            .load(detail.medal)
            .placeholder(R.drawable.img_badge_placeholder)
        // Only unreceived badges get the greyscale transform, and it is added before into() starts
        // the load.
        if (!detail.received) {
            imgReq.apply(RequestOptions.bitmapTransform(GrayscaleTransformation()))
        }
        imgReq.into(binding.iconView)


        val tv = binding.labelText
        if (detail.received) {
            // A null reachTime falls back to the current time. A reachTime of 0 reaches formatDate
            // as 0, which also substitutes the current time, so both cases show today's date.
            tv.text = "· ${DateUtils.formatDate(tv.context, detail.reachTime?.toLong() ?: System.currentTimeMillis())} ·"
            tv.setTextColor(SkinHelper.instance.getSkinColor(R.color.text_01))
        } else {
            tv.text = sizeLabel
            tv.setTextColor(SkinHelper.instance.getSkinColor(R.color.text_03))
        }

        // The toast text depends on received, matching the displayed state.
        binding.root.clickWithTrigger {
            // The received flag is read when the tap happens, not when the row is bound.
            val tipText = context.getString(
                if (detail.received) {
                    R.string.badge_obtained
                } else {
                    R.string.badge_not_obtained
                }
            )
            MessageToast.instance.show(tipText)
        }
    }

    override fun getLayoutId(): Int = R.layout.item_achievement_detail
}
