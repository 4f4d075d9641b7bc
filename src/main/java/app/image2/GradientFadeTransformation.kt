/*
 * A Glide bitmap transformation that copies the source into a new ARGB bitmap, possibly cut
 * shorter, and masks it with a vertical white-to-transparent gradient so the image fades out
 * downward from startPos. transform does the drawing. updateDiskCacheKey feeds the same
 * constructor values into the cache key, so fades with different settings are cached apart.
 */
package app.image2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.security.MessageDigest

// Fades the image out to transparent between startPos and its (possibly capped) bottom edge.
class GradientFadeTransformation(
    private val url: String,
    private val imgW : Int,
    private val maxHeight: Int,
    private val startPos: Int
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, originalBitmap: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        // A start row outside the bitmap or an empty url returns the source unchanged, with no
        // fade.
        if (startPos < 0 || startPos > originalBitmap.height || url.isEmpty()) {
            return originalBitmap
        }

        // Only a maxHeight from 1 up to one less than the source height caps the output. For
        // example, with an 800-tall source, maxHeight 500 gives 500, while 0 or 900 gives 800.
        val height: Int = if (maxHeight in 1 until originalBitmap.height) {
            maxHeight
        } else {
            originalBitmap.height
        }

        val working = Bitmap.createBitmap(imgW, height, Bitmap.Config.ARGB_8888)
            ?: return null

        Canvas(working).apply {
            val rect = Rect(0, 0, imgW, height)
            // Using the same rect as source and destination copies the top-left imgW by height
            // region without scaling.
            drawBitmap(originalBitmap, rect, rect, null)
            val paint = Paint().apply {
                shader = LinearGradient(
                    0f,
                    startPos.toFloat(),
                    0f,
                    height.toFloat(),
                    Color.WHITE,
                    Color.TRANSPARENT,
                    Shader.TileMode.CLAMP
                )
                // DST_IN keeps the copied pixels but scales their alpha by the gradient's alpha.
                // Inside the drawn rect, alpha runs from opaque at startPos to fully transparent
                // at height, and rows above startPos are never touched.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            }
            drawRect(
                0f,
                startPos.toFloat(),
                imgW.toFloat(),
                height.toFloat(),
                paint
            )
        }
        return working
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Cache entries are keyed by url, startPos, imgW and maxHeight.
        messageDigest.update(("$url" + "_" + startPos + "_" + imgW + "_" + maxHeight).toByteArray(Key.CHARSET))
    }
}
