/*
 * Draws an image with rounded clipping, a white rounded background, a centered loading or error
 * placeholder and an outline, and loads thumbnails into itself through Glide. onSizeChanged sets
 * the content rectangle, and the clip path and stroke rectangle are rebuilt from it. onDraw layers
 * the clip, background, placeholder, image and stroke in that order. showLoading, showFailed and
 * success swap the placeholder and redraw, and a successful Glide load calls success.
 */
package com.minovex.journeymap.replay.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import journey.resources.ColorRes
import journey.resources.DimenRes
import journey.resources.DrawableRes

open class CommonImageView : AppCompatImageView {

    private var placeholderDrawable: Drawable? = null

    private val mPadding by lazy {
        resources.getDimensionPixelSize(DimenRes.s025).toFloat()
    }

    private val loadingDrawable by lazy {
        ContextCompat.getDrawable(context, DrawableRes.vector_img_loading)?.apply {
            val size = resources.getDimensionPixelSize(DimenRes.s88)
            setBounds(0, 0, size, size)
        }
    }

    private val failedDrawable by lazy {
        ContextCompat.getDrawable(context, DrawableRes.vector_ic_load_error)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    private var cornerSize = 0F

    private var strokeSize = 0F

    private val mClipPath by lazy {
        Path()
    }

    private val mContentRect by lazy {
        RectF()
    }

    private val mStrokeRect by lazy {
        RectF()
    }

    private var fixedStrokeSize = 0F
    private var fixStrokeMode = false

    /**
     * Built during construction, so its corner radius comes from resources once and does not
     * follow later setCornerSize calls.
     */
    private var backgroundDrawable = GradientDrawable().apply {
        setColor(Color.WHITE)
        cornerRadius = resources.getDimensionPixelSize(DimenRes.s8).toFloat()
    }

    private val mStrokePaint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, ColorRes.journey_black_0_4)
            strokeWidth = strokeSize
            style = Paint.Style.STROKE
        }
    }

    /**
     * Runs after the property initializers above it. The padding set here from mPadding is
     * replaced by half the stroke width whenever setStrokeSize is called.
     */
    init {
        applyDefaults()
    }

    private fun applyDefaults() {
        mPadding.toInt().let {
            setPadding(it, it, it, it)
        }
        cornerSize = resources.getDimensionPixelSize(DimenRes.s8).toFloat()
        strokeSize = resources.getDimensionPixelSize(DimenRes.s05).toFloat()
    }


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun updateClipPath() {
        if (cornerSize > 0) {
            mClipPath.reset()
            mClipPath.addRoundRect(mContentRect, cornerSize, cornerSize, Path.Direction.CW)
            mClipPath.close()
        }
    }

    /**
     * Insets by half the stroke so the line, which is centered on the rectangle edge, stays inside
     * the view: a 2px stroke on a 100x100 view gives a rectangle from 1 to 99. With a zero stroke,
     * the rectangle keeps its old value and onDraw skips the stroke.
     */
    private fun updateStrokeRect() {
        if (strokeSize > 0) {
            mStrokeRect.set(mContentRect)
            mStrokeRect.inset(strokeSize / 2, strokeSize / 2)
        }
    }


    fun loadThumb(thumb: String?, width: Int, height: Int, progress: Float) {
        // Progress is part of the cache signature, so the same URL loaded with a different
        // progress is fetched as a new entry instead of reusing the cached image.
        Glide.with(context)
            .load(thumb)
            .override(width, height)
            .centerCrop()
            .listener(object : RequestListener<Drawable> {
                // Returning true tells Glide the failure is handled, so no error drawable is set
                // and the current placeholder stays on screen.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    return true
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    success()
                    // Returning false lets Glide still place the drawable into the view after
                    // success has cleared the placeholder.
                    return false
                }

            })
            .signature(ObjectKey(progress))
            .priority(Priority.HIGH)
            .into(this)
    }

    override fun onDraw(canvas: Canvas) {
        if (cornerSize > 0) {
            canvas.clipPath(mClipPath)
        }
        // draw background
        backgroundDrawable.draw(canvas)
        // draw placeholder
        placeholderDrawable?.apply {
            canvas.save()
            // Centers by intrinsic size: a 100px-wide placeholder in a 300px-wide view is shifted
            // right by 100px.
            canvas.translate((width - intrinsicWidth) / 2F, (height - intrinsicHeight) / 2F)
            placeholderDrawable?.draw(canvas)
            canvas.restore()
        }
        // draw content
        super.onDraw(canvas)
        // draw stroke
        if (strokeSize > 0) {
            canvas.drawRoundRect(mStrokeRect, cornerSize, cornerSize, mStrokePaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        backgroundDrawable.setBounds(0, 0, w, h)
        mContentRect.left = 0F
        mContentRect.top = 0F
        mContentRect.right = w.toFloat()
        mContentRect.bottom = h.toFloat()
        updateClipPath()
        updateStrokeRect()
    }

    fun setCornerSize(size: Float) {
        cornerSize = size
        updateClipPath()
        invalidate()
    }


    fun setFixStrokeMode(strokeSize: Float, fixStrokeMode: Boolean) {
        this.fixedStrokeSize = strokeSize
        this.fixStrokeMode = fixStrokeMode
    }

    override fun setScaleX(scaleX: Float) {
        // In fix-stroke mode the stroke is divided by the scale so it keeps the same on-screen
        // width: a fixed size of 2 at scaleX 4 gives a stroke of 0.5.
        super.setScaleX(scaleX)
        if (fixStrokeMode) {
            setStrokeSize(fixedStrokeSize / scaleX)
        }
    }

    fun setStrokeSize(size: Float) {
        strokeSize = size
        mStrokePaint.strokeWidth = size
        updateStrokeRect()
        // The padding follows the stroke, truncated to whole pixels, so a 3px stroke gives 1px of
        // padding.
        val strokePadding = (size / 2).toInt()
        setPadding(strokePadding, strokePadding, strokePadding, strokePadding)
        invalidate()
    }

    fun showFailed() {
        placeholderDrawable = failedDrawable
        invalidate()
    }

    fun showLoading() {
        placeholderDrawable = loadingDrawable
        invalidate()
    }


    fun success() {
        placeholderDrawable = null
        invalidate()
    }

}
