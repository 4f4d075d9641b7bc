/*
 * Shows a replay engine's painted output inside an image view, scaled to fit, clipped to rounded
 * corners and framed by an optional border stroke. init releases any previous engine and builds a
 * new one. On the lifecycle scope it paints the params on a background dispatcher, hands the
 * result to the engine, then redraws and may start the replay. Size changes recompute the content
 * rect, the stroke insets, the fit matrix and the clip path, which onDraw then uses together.
 * release cancels an unfinished init and frees the engine.
 */
package com.minovex.paintcolor.replay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView
import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.entity.ParamsData
import com.minovex.paintcolor.error.ColorInitError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paint.operator.ColorPanelCallback
import happy.paint.coloring.color.number.R
import paint.style.ColorConfig
import paint.style.ColorSize
import java.io.File

class ReplayView : ShapeableImageView {
    private var engine: ReplayOperator? = null
    private var initJob: Job? = null

    private val matrix = Matrix()
    private val clipPath = Path()
    private val contentRect = RectF()
    private val strokeBounds = RectF()
    private val mStrokeRect by lazy {
        RectF()
    }
    private var strokeColor = Color.BLACK
    private var strokeWidth = 0f
    private var cornerSize = 0f
    /**
     * Built on first use, taking whatever strokeWidth and strokeColor hold at that moment; later
     * changes reach it only through setStrokeWidth and setStrokeColor.
     */
    private val mStrokePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = this@ReplayView.strokeWidth
            color = strokeColor
            style = Paint.Style.STROKE
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ReplayView)
        cornerSize = array.getDimension(R.styleable.ReplayView_rCornerSize, 0f)
        strokeColor = array.getColor(R.styleable.ReplayView_rStrokeColor, Color.BLACK)
        strokeWidth = array.getDimension(R.styleable.ReplayView_rStrokeWidth, 0f)
        array.recycle()
    }

    /**
     * Does nothing until the engine has color data. The scale is the smaller of the two axis
     * ratios, so the picture fits without distortion. For example, bounds of 200x100 with data
     * 400x100 give min(0.5, 1) = 0.5. The translate shifts the picture inside a border inset by
     * strokeWidth.
     */
    internal fun updateMatrix() {
        val data = engine?.colorData ?: return
        data.let {
            val scale =
                (strokeBounds.width() / it.w).coerceAtMost(strokeBounds.height() / it.h)
            matrix.reset()
            matrix.setScale(scale, scale)
            if (strokeWidth > 0f) {
                matrix.postTranslate(strokeWidth, strokeWidth)
            }
        }
    }

    private fun updateClipPath() {
        clipPath.reset()
        clipPath.addRoundRect(contentRect, cornerSize, cornerSize, Path.Direction.CW)
        clipPath.close()
    }

    /**
     * strokeBounds is inset by the full width so the picture sits inside the border. mStrokeRect
     * is inset by half, because a stroke is centred on its path, so the border's outer edge meets
     * the view edge.
     */
    private fun updateStrokeRect() {
        if (strokeWidth > 0f) {
            mStrokeRect.set(contentRect)
            strokeBounds.set(contentRect)
            strokeBounds.inset(strokeWidth, strokeWidth)
            mStrokeRect.inset(strokeWidth / 2, strokeWidth / 2)
            updateMatrix()
        }
    }

    fun init(
        lifecycleOwner: LifecycleOwner,
        config: ReplayConfig,
        params: ParamsData,
        delegateGroup: DelegateGroup? = null,
        callback: ColorPanelCallback? = null,
    ) {
        // Cancels any unfinished init and frees the old engine before the new one replaces it.
        release()
        val engine = ReplayOperator.createReplayOperator(
            context, lifecycleOwner, config, params, delegateGroup
        )
        initJob = lifecycleOwner.lifecycleScope.launch {
            try {
                if (params.coloredBlocks.isNullOrEmpty()) {
                    callback?.onError(RuntimeException(ColorInitError.COLORED_EMPTY_ERROR.MSG))
                    return@launch
                }
                // Painting runs off the main thread; the steps after it resume on the lifecycle
                // scope's main dispatcher.
                val data = withContext(Dispatchers.Default) {
                    val colorConfig = ColorConfig().also {
                        it.maxSize = config.thumbSize
                        it.colorMode = config.colorMode
                        it.lineMode = config.lineMode
                    }
                    engine.paint(params, colorConfig, engine.paintMode)
                }
                engine.setColorData(data)
                engine.indexRegions(data)
                // Runs only after setColorData, because the scale depends on the data's width and
                // height.
                updateMatrix()
                engine.setCompletionCallback {
                    postInvalidate()
                }
                if (config.isReady) {
                    // Posted so that the replay starts from a later main-thread message rather
                    // than inside this coroutine step.
                    post {
                        engine.startReplay()
                    }
                }
                postInvalidate()
                callback?.onSuccess(engine.colorData?.colorPanel)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                callback?.onError(e)
                engine.release()
            }
        }
        // Set once launch returns. The coroutine keeps using its local engine, while updateMatrix
        // and onDraw read this field.
        this.engine = engine
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        engine?.colorData ?: return
        if (cornerSize > 0f) {
            // The clip is applied outside save/restore, so it also trims the border stroke drawn
            // below.
            canvas.clipPath(clipPath)
        }
        canvas.save()
        // setMatrix replaces the canvas transform rather than adding to it; restore brings the
        // previous one back before the border is drawn.
        canvas.setMatrix(matrix)
        engine?.draw(canvas, matrix)
        canvas.restore()
        if (strokeWidth > 0f) {
            canvas.drawRoundRect(mStrokeRect, cornerSize, cornerSize, mStrokePaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        contentRect.left = 0f
        contentRect.top = 0f
        contentRect.right = w.toFloat()
        contentRect.bottom = h.toFloat()
        // The bounds are reset to the full view first, so the fit uses the whole area when there
        // is no stroke; updateStrokeRect then insets them and refits.
        strokeBounds.set(contentRect)
        updateMatrix()
        updateStrokeRect()
        updateClipPath()
    }

    fun release() {
        // Only an active job is cancelled. The engine is then released and cleared, so onDraw
        // stops drawing until the next init.
        initJob?.takeIf {
            it.isActive
        }?.cancel()
        engine?.release()
        engine = null
    }

    suspend fun resetPlay() {
        engine?.resetState()
    }

    fun setCornerRadius(size: Float) {
        cornerSize = size
        updateClipPath()
    }

    override fun setStrokeWidth(size: Float) {
        strokeWidth = size
        mStrokePaint.strokeWidth = size
        updateStrokeRect()
    }

    fun updateLocalThumb(
        file: File,
        encrypt: Boolean,
        lineMode: LineMode = LineMode.LINE_NORMAL,
        colorSize: ColorSize,
        callback: ((Bitmap) -> Unit)? = null,
    ) {
        // Does nothing when no engine exists, and the callback is then never called.
        val engine = engine ?: return
        engine.updateLocalThumb(file, encrypt, lineMode, colorSize, callback)
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color
        mStrokePaint.color = color
    }

    fun startReplay(h: (() -> Unit)? = null) {
        engine?.startReplay {
            // The caller's callback is posted to the view's thread, whichever thread the engine
            // finishes on.
            post {
                h?.invoke()
            }
        }
    }

    fun stopPlay() {
        // Stops the engine's work but keeps the engine and its data, so the view can still draw
        // it.
        engine?.cancelAll()
    }

}
