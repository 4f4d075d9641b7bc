/*
 * Drawable base that draws its content directly at or above a given SDK level. Below that level,
 * it renders the content once into an offscreen ARGB_8888 bitmap the size of its bounds and reuses
 * that bitmap on later draws. The bitmap is held through a SoftReference, so it may be dropped and
 * re-rendered on a later draw. Changing the bounds through setBounds releases the buffer.
 * Subclasses implement drawContent, which is told whether it is drawing into the buffer.
 */
package paint.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import java.lang.ref.SoftReference

abstract class BufferedDrawable(private val sdkVersion: Int) : Drawable() {

    private var cachedBitmap: SoftReference<BitmapHolder>? = null
    private var bounds: Rect = Rect()

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    private fun getOrRenderBitmap(): BitmapHolder? {
        var holder = cachedBitmap?.get()
        // With empty bounds no bitmap is made, so null is returned and draw paints nothing.
        if (holder == null && !bounds.isEmpty) {
            try {
                val bitmap = Bitmap.createBitmap(
                    bounds.width(),
                    bounds.height(),
                    Bitmap.Config.ARGB_8888
                )
                holder = BitmapHolder(bitmap)
                cachedBitmap = SoftReference(holder)
                val canvas = Canvas(holder.bitmap)
                // Shifts content drawn in bounds coordinates to the bitmap origin: bounds at left
                // 10, top 20 translate by -10, -20, and draw places the bitmap back at 10, 20.
                val dx = -bounds.left
                val dy = -bounds.top
                canvas.translate(dx.toFloat(), dy.toFloat())
                drawContent(canvas, true)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }
        }
        return holder
    }

    fun releaseBuffer() {
        // Recycles the bitmap before dropping the reference, so the bitmap's memory can be freed
        // before the holder is collected.
        cachedBitmap?.get()?.recycle()
        cachedBitmap = null
    }

    /**
     * Unlike setBounds, this changes the buffer rectangle without releasing the cached bitmap.
     */
    protected fun setBufferRect(rect: Rect) {
        bounds.set(rect)
    }

    final override fun draw(canvas: Canvas) {
        // Below the given SDK level the content is drawn through a cached bitmap.
        if (Build.VERSION.SDK_INT >= sdkVersion) {
            drawContent(canvas, false)
        } else {
            getOrRenderBitmap()?.let { cb ->
                if (!cb.bitmap.isRecycled) {
                    canvas.drawBitmap(
                        cb.bitmap,
                        bounds.left.toFloat(),
                        bounds.top.toFloat(), null
                    )
                }
            }
        }
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        // Only a real change of coordinates discards the cached bitmap.
        if (bounds.left != left || bounds.top != top || bounds.right != right || bounds.bottom != bottom) {
            releaseBuffer()
        }
        bounds.set(left, top, right, bottom)
        super.setBounds(left, top, right, bottom)
    }

    abstract fun drawContent(canvas: Canvas, isBuffering: Boolean)

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    private class BitmapHolder(val bitmap: Bitmap) {

        fun recycle() {
            bitmap.recycle()
        }

        /**
         * Recycles the bitmap when the holder is collected.
         */
        protected fun finalize() {
            bitmap.recycle()
        }
    }
}
