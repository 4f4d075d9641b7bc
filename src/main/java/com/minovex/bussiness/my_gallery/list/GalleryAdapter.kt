/*
 * Binds a mutable list of gallery items to grid cells, each showing a square thumbnail, a loading
 * indicator and an optional drawing-progress label. Cell spacing and label size are chosen once,
 * lazily, from the device level that App reports. onBindViewHolder clears any stale image request
 * and starts a thumbnail load keyed on the item's progress. It also wires a click that reports an
 * analytics event and then forwards to the listener set through setOnItemClickListener.
 * ImageLoadListener hides the loading indicator once a drawable arrives.
 */
package com.minovex.bussiness.my_gallery.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import anim.clickWithTrigger
import anim.mainHandler
import anim.setMargins
import app.colorlist.ImageUrls
import app.image2.ImageLoader
import app.altevel.toPxInt
import app.altevel.lazyNone
import beltavo.AnalyticsEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.minovex.App
import com.minovex.bussiness.common.uikit.SquareImageView
import gallery.GalleryItem
import happy.paint.coloring.color.number.R
import kotlin.math.floor
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy

class GalleryAdapter(
    val context: Context,
    val dataList: MutableList<GalleryItem>
) : RecyclerView.Adapter<GalleryAdapter.ViewHolder>() {

    /**
     * Receives the clicked view, the item, the click kind and the item count at click time. It
     * stays null until setOnItemClickListener runs, and until then a click only reports analytics.
     */
    private var listener: ((View, GalleryItem, String, Int) -> Unit)? = null

    /**
     * Device level "small" or "large" picks a dimension resource, and any other level gives 0. The
     * same rule applies to paddingEnd and paddingTop below.
     */
    private val paddingStart by lazy {
        when (App.resolveDeviceLevel()) {
            GRID_SIZE_SMALL -> context.resources.getDimensionPixelOffset(R.dimen.s6)
            GRID_SIZE_LARGE -> context.resources.getDimensionPixelOffset(R.dimen.s10)
            else -> 0
        }
    }

    private val paddingEnd by lazy {
        when (App.resolveDeviceLevel()) {
            GRID_SIZE_SMALL -> context.resources.getDimensionPixelOffset(R.dimen.s8)
            GRID_SIZE_LARGE -> context.resources.getDimensionPixelOffset(R.dimen.s12)
            else -> 0
        }
    }

    private val paddingTop by lazy {
        when (App.resolveDeviceLevel()) {
            GRID_SIZE_SMALL -> context.resources.getDimensionPixelOffset(R.dimen.s4)
            GRID_SIZE_LARGE -> context.resources.getDimensionPixelOffset(R.dimen.s8)
            else -> 0
        }
    }

    /**
     * Computed once and passed to override, so each thumbnail is decoded as a square of this many
     * pixels.
     */
    private val thumbnailSize by lazy {
        ImageUrls.calcGridImageSize(context)
    }

    /**
     * Width and height of the progress label, converted from dp to pixels. For example, "small"
     * gives 48 by 22 and an unknown level gives 44 by 20.
     */
    private val layoutSize by lazyNone {
        when (App.resolveDeviceLevel()) {
            GRID_SIZE_SMALL -> 48.toPxInt() to 22.toPxInt()
            GRID_SIZE_LARGE -> 52.toPxInt() to 24.toPxInt()
            else -> 44.toPxInt() to 20.toPxInt()
        }
    }


    override fun getItemCount(): Int = dataList.size

    /**
     * Only thumbnails whose path starts with "http", in any case, are written to the disk cache.
     * Local paths are read from their source on every load.
     */
    private fun cacheStrategy(thumbnail: String): DiskCacheStrategy {
        return if (isNetworkUrl(thumbnail)) {
            // network resource
            DiskCacheStrategy.ALL
        } else {
            // non-network resource
            DiskCacheStrategy.NONE
        }
    }

    private fun loadImage(
        thumb: String, view: AppCompatImageView,
        progress: Float,
        loadingProgress: AppCompatImageView,
        size: Int
    ) {

        // The indicator is made opaque before every load, and ImageLoadListener sets it back to 0
        // when a drawable is ready.
        loadingProgress.alpha = 1.0f
        ImageLoader
            .loadDrawableInto(view, thumb)
            .diskCacheStrategy(cacheStrategy(thumb))
            .signature(ObjectKey(progress))
            .listener(ImageLoadListener(loadingProgress))
            .dontAnimate()
            .override(size, size)
            .into(view)
    }

    private fun isNetworkUrl(thumbnail: String): Boolean {
        return thumbnail.startsWith("http", ignoreCase = true)
    }

    /**
     * Adds to the tail and announces only the new range. For example, 10 existing items plus 5 new
     * ones notifies positions 10 to 14. An empty list returns before any notification is sent.
     */
    fun appendItems(list: List<GalleryItem>) {
        if (list.isEmpty()) return
        val originalSize = dataList.size
        dataList.addAll(list)
        notifyItemRangeInserted(originalSize, list.size)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]
        val showThumb = data.showThumb

        // The tag holds the position this holder last showed. A different value means the holder
        // held another item, so its request is cleared before the new load starts.
        if (holder.itemView.tag != position) {
            Glide.with(holder.imageView).clear(holder.imageView)
        }

        if (data.imgEntity.progress >= 100f) {
            holder.rootLayout.setBackgroundResource(R.drawable.img_bg)
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.img_bg)
        }
        holder.rootLayout.setMargins(paddingStart, paddingEnd, paddingStart, paddingTop)

        holder.itemView.tag = position
        // The item's scale value is applied directly as the cell's opacity.
        holder.itemView.alpha = data.scale
        // A null showThumb becomes an empty string, which isNetworkUrl treats as a local path.
        loadImage(
            showThumb ?: "", holder.imageView,
            data.imgEntity.progress,
            holder.loadingProgress,
            thumbnailSize
        )

        holder.rootLayout.clickWithTrigger(time = 1000) {
            AnalyticsEvent.PIC_CLICK.report()
            // The listener call runs 5 ms after the analytics report, with the item captured at
            // bind time and "shortClick" as its kind.
            mainHandler.postDelayed({listener?.invoke(it, data, "shortClick", itemCount)},5)
        }

        // The label shows only when the switch is on and progress is below 100. Completed items
        // hide it.
        if (DrawProgressSwitch.isEnabled() && !(data.imgEntity.progress >= 100f)) {
            holder.progressText.visibility = View.VISIBLE
            holder.progressText.text = data.imgEntity.progress.formatProgress()
        } else {
            holder.progressText.visibility = View.GONE
        }

        holder.progressText.layoutParams = holder.progressText.layoutParams.apply {
            width = layoutSize.first
            height = layoutSize.second
        }
    }

    private fun Float.formatProgress() = "${this.progressToInt()}%"

    /**
     * Keeps the label within 0 to 99, so unfinished work never reads 100%. For example, 0.4 gives
     * 1, 57.8 gives 57, 99.5 gives 99, and negative values give 0.
     */
    private fun Float.progressToInt(): Int {
        return when {
            this <= 0 -> 0
            this < 1 -> 1
            this > 99 -> 99
            else -> floor(this).toInt()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_gallery, parent, false)
        )
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Drops the drawable when the holder is recycled, so a reused cell does not show the
        // previous picture.
        holder.imageView.setImageDrawable(null)
    }

    fun setOnItemClickListener(listener: (View, GalleryItem, String, Int) -> Unit) {
        this.listener = listener
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is required. A layout missing any of these ids throws when the holder is
         * created.
         */
        val rootLayout: FrameLayout = view.findViewById(R.id.root_img)!!
        val imageView: SquareImageView = view.findViewById(R.id.iv_image_show)!!
        val loadingProgress: AppCompatImageView = view.findViewById(R.id.loading_progress)!!
        val progressText: TextView = view.findViewById(R.id.tv_draw_progress)!!
    }

    class ImageLoadListener(private val loadingProgress: AppCompatImageView) :
        RequestListener<Drawable> {

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            loadingProgress.alpha = 0.0f
            // Returning false lets Glide still deliver the drawable to its target.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false leaves the failure to Glide's default handling.
            return false
        }
    }

    /**
     * Swaps the contents into the same list object that dataList refers to.
     */
    fun replaceItems(data: List<GalleryItem>) {
        dataList.clear()
        dataList.addAll(data)
    }

    companion object {
        private const val GRID_SIZE_SMALL = "small"
        private const val GRID_SIZE_LARGE = "large"
    }
}
