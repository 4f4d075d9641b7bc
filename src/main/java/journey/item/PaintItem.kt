/*
 * Shows one paint entity in a PaintImageView and forwards taps to the click callback. The bound
 * view is kept so that, when the holder showing it is recycled, the image view can be destroyed.
 */
package journey.item

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.minovex.journeymap.replay.entity.PaintEntity
import com.minovex.journeymap.replay.view.PaintImageView
import com.minovex.journeymap.replay.view.ReplayItem
import com.minovex.journeymap.replay.view.ReplayViewHolder
import com.minovex.journeymap.replay.view.clickWithTrigger
import journey.resources.LayoutRes

class PaintItem(
    val data: PaintEntity,
    activity: FragmentActivity,
    val click: (PaintEntity) -> Unit
) : ReplayItem<PaintEntity>(data, LayoutRes.item_journey_img_paint, activity) {

    /**
     * Holds the view from the latest bind; onRecycled needs it to decide whether to release.
     */
    private var imageView: PaintImageView? = null

    override fun getLayoutId(): Int = LayoutRes.item_journey_img_paint

    override fun bind2(view: View, realData: PaintEntity?, position: Int) {
        // If the view is not a PaintImageView this becomes null, and no image loads and no click
        // is set.
        imageView = view as? PaintImageView
        imageView?.let {
            it.loadImage(realData)
            it.clickWithTrigger {
                // The callback gets the constructor's entity, not realData.
                click(data)
            }
        }
    }

    override fun onRecycled(holder: ReplayViewHolder?) {
        super.onRecycled(holder)
        val view = imageView
        // Releases only when the recycled holder's itemView is the root of the stored image view,
        // so a holder that now shows another item leaves it alone.
        if (view != null && holder?.itemView == view.rootView) {
            releaseImage()
        }
    }

    private fun releaseImage() {
        imageView?.destroy()
    }
}
