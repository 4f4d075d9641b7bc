/*
 * Renders the view_video_logo layout offscreen into a bitmap. The view is inflated without a
 * parent, measured to an exact square and laid out. createBitmapFromView then draws it onto an
 * ARGB_8888 bitmap of the measured size.
 */
package app.preview.template

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import happy.paint.coloring.color.number.R

object VideoLogoRenderer {

    fun createVideoLogoBitmap(context: Context, largeSize: Boolean): Bitmap {
        val view = LayoutInflater.from(context).inflate(R.layout.view_video_logo, null)
        // The square's side in pixels is 768 when largeSize is true and 512 otherwise.
        val size = if (largeSize) 768 else 512
        view.measure(
            View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        )
        // Layout must follow measure so that the drawn view fills the measured square.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return createBitmapFromView(view)
    }

    private fun createBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight,
            android.graphics.Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }
}
