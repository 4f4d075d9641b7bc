/*
 * Supplies Glide's list preloader with one URL-and-parameter pair per adapter position, and builds
 * the matching high-priority, fully disk-cached, square-sized image request.
 */
package app.preload

import android.content.Context
import app.image2.ImageLoader
import transform.ImageTransform
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PreloadUrlProvider(
    private var urls: List<Pair<String, Float>>, private val context: Context, private val size: Int
) : ListPreloader.PreloadModelProvider<Pair<String, Float>> {

    /**
     * Positions past the end, including any position on an empty list, yield no item, so the
     * preloader skips them.
     */
    override fun getPreloadItems(position: Int): List<Pair<String, Float>> {
        if (position >= urls.size) {
            return emptyList()
        }
        return if (urls.isEmpty()) emptyList() else listOf(urls[position])
    }

    override fun getPreloadRequestBuilder(item: Pair<String, Float>): RequestBuilder<*> =
        ImageLoader.loadDrawable(context, item.first)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(ImageTransform(item.second))
            .dontAnimate().override(size, size).priority(Priority.HIGH)

    /**
     * Swapping the list changes what later getPreloadItems calls return.
     */
    fun updateUrls(urls: List<Pair<String, Float>>) {
        this.urls = urls
    }
}
