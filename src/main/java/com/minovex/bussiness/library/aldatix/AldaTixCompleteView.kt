/*
 * Draws a "completed" tag. A skin background bitmap is stretched to the view and darkened, the
 * image resource is drawn over it, and a date or given string is written along a path. The path is
 * parsed once from completePathData into an 80-unit space and shared by all instances.
 * setTargetSize scales a copy of that path, and the text size, to the view. setCompleteTime sets
 * the image and text and centers the text along the path. Call setTargetSize first, because
 * layoutText measures with the paint's current text size.
 */
package com.minovex.bussiness.library.aldatix

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.PathParser
import anim.setLayoutSize
import app.altevel.lazyNone
import app.altevel.toPxInt
import com.minovex.App
import happy.paint.coloring.color.number.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.PI
import skin.SkinHelper

class AldaTixCompleteView : androidx.appcompat.widget.AppCompatImageView {
    constructor(context: Context) : super(context) {
        // Every constructor does this before any drawing, so the DARKEN xfermode and the text on
        // the path are rendered by software.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * The density scale set here is replaced by setScale in setTargetSize before the matrix is
     * ever used.
     */
    private val mMatrix: Matrix by lazy {
        Matrix().apply {
            val s = resources.displayMetrics.density
            setScale(s, s)
        }
    }

    private var completeText: String? = null

    private val path: Path by lazy { Path() }

    /**
     * The DARKEN mode blends the background bitmap with what is already on the canvas, using this
     * paint's translucent color.
     */
    private val bitmapPaint by lazyNone {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DARKEN)
            color = ContextCompat.getColor(context, R.color.black_alpha_0_4)
        }
    }

    /**
     * This is null if the skin helper cannot decode the drawable, and onDraw then skips the
     * background.
     */
    private val tagBackground: Bitmap? by lazy {
        SkinHelper.instance.decodeBitmap(
            R.drawable.tag_aldatix_completed_bg
        )
    }

    private val bgMatrix: Matrix by lazy {
        Matrix()
    }

    private val textBounds = Rect()
    /**
     * The distance along the path where the text starts. layoutText writes it and onDraw reads it.
     */
    private var textOffset = 0f

    // Half the circumference of the 38dp arc, scaled by the device size
    private val arcLength by lazy {
        (38.toPxInt() * PI *
                (when (App.resolveDeviceLevel()) {
                    "large" -> 1.5f
                    "small" -> 1.25f
                    else -> 1f
                }) / 2).toFloat()
    }
    val mPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.white_alpha_0_9)
            typeface = ResourcesCompat.getFont(context, R.font.nunito_semibold600)
            letterSpacing = 0.2f
            isAntiAlias = true
        }
    }

    private fun layoutText() {

        completeText?.let {
            // Center the text along the arc
            textOffset = (arcLength - mPaint.measureText(it)) / 2
            // Only the bounds' height is used later, as the vertical offset when drawing.
            mPaint.getTextBounds(completeText, 0, it.length, textBounds)
        }
    }

    private fun formatDate(completeTime: Long): String {
        // The English locale keeps month abbreviations fixed whatever the device language. The
        // time zone is the device default.
        val sdf = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
        return sdf.format(Date(completeTime))
    }

    override fun onDraw(canvas: Canvas) {
        // While completeText is null nothing is drawn, not even the image set by setImageResource.
        completeText?.let { str ->
            tagBackground?.let {
                // The scale is non-uniform, so the bitmap fills the view exactly even if its
                // aspect ratio differs.
                bgMatrix.setScale(
                    width / it.width.toFloat(),
                    height / it.height.toFloat(),
                )
                canvas.drawBitmap(it, bgMatrix, bitmapPaint)
            }

            // The image is drawn after the darkened background, so it sits on top of it.
            super.onDraw(canvas)

            // The text is pushed half its height off the path, using the bounds measured in
            // layoutText.
            canvas.drawTextOnPath(str, path, textOffset, textBounds.height() / 2f, mPaint)
        }
    }

    fun setCompleteTime(finishTime: Long) {
        setImageResource(R.drawable.tag_aldatix_completed)
        // The value is treated as seconds and multiplied into the milliseconds that Date expects.
        completeText = formatDate(finishTime * 1000)
        layoutText()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setTargetSize(size: Float) {
        this.setLayoutSize(size.toInt(), size.toInt())
        // Only the first call builds the path and the text size. Later calls resize the layout but
        // keep the earlier path and text size.
        if (path.isEmpty) {
            mMatrix.setScale(size / 80f, size / 80f)
            path.reset()
            // transform writes into this view's own path, so the shared parsed path is not
            // changed.
            getSharedPath().transform(mMatrix, path)
            // The s6 pixel size is scaled by size/80 and divided by density. For example, 24px at
            // density 2 with size 160 gives 24*2/2 = 24.
            mPaint.textSize = resources.getDimensionPixelSize(R.dimen.s6) *size/80f/
                    resources.displayMetrics.density

        }
    }

    fun setCompleteTime(finishTime: String?) {

        setImageResource(R.drawable.tag_aldatix_completed)
        // A null value makes onDraw draw nothing.
        completeText = finishTime
        layoutText()
    }

    companion object {
        const val completePathData =
            "M21 40C21 37.5049 21.4914 35.0342 22.4463 32.729C23.4011 30.4238 24.8007 28.3293 26.565 26.565C28.3293 24.8007 30.4238 23.4011 32.729 22.4463C35.0342 21.4914 37.5049 21 40 21C42.4951 21 44.9658 21.4915 47.271 22.4463C49.5762 23.4011 51.6707 24.8007 53.435 26.565C55.1993 28.3293 56.5989 30.4238 57.5537 32.729C58.5086 35.0342 59 37.5049 59 40L58.62 40C58.62 37.5548 58.1384 35.1335 57.2026 32.8744C56.2669 30.6154 54.8954 28.5627 53.1663 26.8337C51.4373 25.1046 49.3847 23.7331 47.1256 22.7974C44.8665 21.8616 42.4452 21.38 40 21.38C37.5548 21.38 35.1335 21.8616 32.8744 22.7974C30.6154 23.7331 28.5627 25.1046 26.8337 26.8337C25.1046 28.5627 23.7331 30.6153 22.7974 32.8744C21.8616 35.1335 21.38 37.5548 21.38 40L21 40Z"
        /**
         * This is parsed once, lazily, and reused by every instance as the source for transform.
         */
        private val sharedPath by lazy { PathParser.createPathFromPathData(completePathData) }
        @JvmName("sharedPathValue")
        fun getSharedPath(): Path {
            return sharedPath
        }
    }
}
