package transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Leaves the picture as it is but keys it by the coloring progress: a thumbnail file rewritten as
 * the user colors keeps its path, so the progress in the cache key keeps Glide from showing an
 * older state, and a preload made with the same progress is the one the list then finds.
 */
class ImageTransform(private val progress: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        toTransform

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("transform.ImageTransform$progress".toByteArray())
    }

    override fun equals(other: Any?) = other is ImageTransform && other.progress == progress

    override fun hashCode() = progress.hashCode()
}
