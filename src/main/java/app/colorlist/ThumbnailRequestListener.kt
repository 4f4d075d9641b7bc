package app.colorlist

import analytics.TrackingManager
import android.graphics.drawable.Drawable
import app.trace.RecordAction
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.minovex.bussiness.library.entity.ImgEntitySource

/**
 * Ends the "thumbnail" scene that ColorImgItem.loadThumbnail starts for picture id, as a success
 * or a failure. Returns false so Glide still sets the drawable (or the error) on the view.
 */
internal class ThumbnailRequestListener(
    private val id: String,
    private val item: ColorImgItem,
    private val resource: ImgEntitySource?
) : RequestListener<Drawable> {

    private fun source() = if (resource?.showThumbnail?.startsWith("http", true) == true) "network" else "cache"

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        TrackingManager.trackWithSubScene(RecordAction.SUCCESS, "thumbnail", source(), id)
        item.imageLoaded = true
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        TrackingManager.trackWithSubScene(RecordAction.FAIL, "thumbnail", source(), id)
        return false
    }
}
