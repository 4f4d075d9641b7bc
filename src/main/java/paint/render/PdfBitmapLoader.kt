/*
 * Prepares the origin layer for PDF colouring data. The first call decrypts the origin file, opens
 * it in a PdfRegionDecoder and records the page size as the origin width and height. Every call
 * then replaces any previous origin bitmap with a fresh preview at w by h.
 */
package paint.render

import android.graphics.Point
import app.paint3.PaintLoader
import com.minovex.color.crypt.DataLib
import com.minovex.paintcolor.error.ColorInitError
import com.minovex.paintcolor.pdf.entity.PdfBaseData
import com.minovex.paintcolor.pdf.entity.PdfData
import pdf.PdfRegionDecoder
import java.io.File

open class PdfBitmapLoader : PaintLoader() {

    override fun getColorFileName(): String {
        return "p"
    }

    override fun getColorFileKeyword(): String {
        return "origin"
    }

    override fun shouldPreFill(): Boolean {
        return false
    }

    override fun initOriginData(originFile: File?, pdfData: PdfBaseData) {
        if (pdfData !is PdfData || originFile == null) {
            return
        }

        var point: Point? = null
        // The decoder is built only once per PdfData. Later calls reuse it and only redraw the
        // preview.
        if (pdfData.decoder == null) {
            val pdfBytes = DataLib.decryptFile(originFile.absolutePath)
            if (pdfBytes == null) {
                throw RuntimeException(ColorInitError.PDF_ORIGIN_ERROR.MSG)
            }
            pdfData.decoder = PdfRegionDecoder(pdfBytes);
            point = pdfData.decoder?.openAndGetSize()
            if (point == null) {
                // Clearing the decoder before throwing makes the next call decrypt again instead
                // of reusing a decoder that failed to open.
                pdfData.decoder = null
                throw RuntimeException(ColorInitError.PDF_ORIGIN_ERROR.MSG)
            } else {
                pdfData.mOriginWidth = point.x.toFloat()
                pdfData.mOriginHeight = point.y.toFloat()
            }
        }
        // The old preview is recycled before its reference is overwritten, which frees its pixel
        // memory.
        pdfData.originBitmap?.also {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
        pdfData.originBitmap=pdfData.decoder?.createPreview(pdfData.w, pdfData.h)
    }
}
