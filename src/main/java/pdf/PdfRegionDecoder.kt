/*
 * Renders one page of an in-memory PDF into bitmaps for tiled viewing. openAndGetSize must run
 * first. It writes the bytes to a temp file, opens a PdfRenderer and the page at pageIndex, and
 * reports the page size times FACTORY_SCALE, the coordinate space decodeRegion expects.
 * createPreview fits the whole page into a new bitmap, and decodeRegion draws a sub-rectangle into
 * a pooled bitmap. recycle closes everything and sets a volatile flag that makes later renders
 * skip drawing.
 */
package pdf

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import cache.lru.BitmapPool
import app.logging.Logger2
import java.io.File
import java.io.FileOutputStream

class PdfRegionDecoder(private val data: ByteArray) {


    companion object {
        private const val FACTORY_SCALE = 5f //页面尺寸与区域坐标都按此倍数放大
    }

    private var descriptor: ParcelFileDescriptor? = null
    private var renderer: PdfRenderer? = null
    private var page: PdfRenderer.Page? = null

    private var bitmapPool: BitmapPool? = null
    @Volatile
    private var recycled = false

    private var pageIndex = 0


    /**
     * The temp file is deleted in finally after the read-only descriptor is opened; any write or
     * open failure is printed and null is returned.
     */
    private fun writeToTempFile(byteArray: ByteArray): ParcelFileDescriptor? {
        val tempFile = File.createTempFile("temp", null)
        try {
            val fos = FileOutputStream(tempFile)
            fos.use { it.write(byteArray) }
            return ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            tempFile.delete()
        }
        return null
    }


    fun createPreview(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPremultiplied(true)
        if (!recycled) {
            val matrix = Matrix()
            // Fits page width to bitmap width: a 600-wide page into width 300 gives scale 0.5 on
            // both axes. Height is not fitted. With no open page the divisor is 1 and nothing is
            // drawn.
            val scale = width * 1f / (page?.width ?: 1)
            matrix.setScale(scale, scale)
            page?.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        }
        return bitmap
    }

    /**
     * Serialises region decodes on this instance, so callers on several threads render through the
     * one open page in turn.
     */
    @Synchronized
    fun decodeRegion(sRect: RectF, sampleSize: Int): Bitmap {

        // The output is the source rect divided by sampleSize: a 1000x500 rect at sampleSize 2
        // gives a 500x250 bitmap.
        val w = (sRect.width() / sampleSize).toInt()
        val h = (sRect.height() / sampleSize).toInt()
        var bitmap = bitmapPool?.obtain(w, h, Bitmap.Config.ARGB_8888)
        try {
            //render
            if (!recycled) {
                val matrix = Matrix()
                // sRect is in page units times FACTORY_SCALE. Page points scale by 5/sampleSize
                // and then shift by the rect origin. With sampleSize 2 and left 200, page x 100
                // becomes 250 and then 150.
                val scale = FACTORY_SCALE / sampleSize
                matrix.setScale(scale, scale)

                // 应用平移
                matrix.postTranslate(-sRect.left / sampleSize, -sRect.top / sampleSize)
                page?.render(bitmap!!, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            }

        } catch (e: Exception) {
            Logger2.debug("paint_operator", "decodeRegion error")
        }

        // Render errors above are only logged, so the bitmap may come back undrawn; a missing pool
        // or a null from obtain makes this assertion throw.
        return bitmap!!
    }


    /**
     * Reports ready in every state, including before openAndGetSize and after recycle.
     */
    fun isReady(): Boolean {
        return true
    }

    fun openAndGetSize(): Point {
        descriptor = writeToTempFile(data)
        if (descriptor != null) {
            try {
                renderer = PdfRenderer(descriptor!!)
                page = renderer!!.openPage(pageIndex)
                if (page != null) {
                    // Example: a 612x792 page reports 3060x3960.
                    return Point((page!!.width * FACTORY_SCALE).toInt(),
                        (page!!.height * FACTORY_SCALE).toInt())
                } else {
                    renderer?.close()
                    descriptor?.close()
                }
            } catch (e: Exception) {
                // On failure everything opened so far is closed and nulled, and the caller gets an
                // empty Point (0,0).
                Logger2.debug("PDFRegionDecoder", e.message)
                try {
                    renderer?.close()
                } catch (ignored: Exception) {
                }
                renderer = null
                page = null
                descriptor?.close()
                descriptor = null
            }
        }
        return Point()
    }

    fun recycle() {
        try {
            // The flag is set before closing, so renders that check it afterwards skip the page.
            recycled = true
            page?.close()
            page = null
            renderer?.close()
            renderer = null
            descriptor?.close()
            descriptor = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    fun setBitmapPool(pool: BitmapPool?) {
        bitmapPool = pool
    }

}
