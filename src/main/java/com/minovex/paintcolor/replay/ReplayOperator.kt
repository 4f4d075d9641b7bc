package com.minovex.paintcolor.replay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.minovex.color.crypt.DataLib
import com.minovex.paintcolor.config.BlockFillAnimationStyle
import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.ParamsData
import com.minovex.paintcolor.entity.RegionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paint.operator.PaintModeDetector
import paint.painter.ColorPainter
import paint.style.ColorConfig
import paint.style.ColorSize
import java.io.File
import java.io.FileOutputStream

/**
 * Replays the colouring of one picture: the painter loads it with no region filled, then the
 * regions of params.coloredBlocks are filled one by one, in the order they were coloured, one step
 * every config.delayMillis. The renderer draws the current state.
 */
class ReplayOperator(
    private val lifecycleOwner: LifecycleOwner,
    val config: ReplayConfig,
    private val params: ParamsData,
    val paintMode: PaintMode,
    private val painter: ColorPainter,
    private val renderer: Renderer
) : ColorPainter {

    var colorData: ColorData? = null
        private set

    /** Regions by block id (RegionInfo.b). */
    private val regions = HashMap<Int, RegionInfo>()
    private var completion: (() -> Unit)? = null
    private var replayJob: Job? = null
    private val blockAnimator by lazy { BlockAnimator() }

    override suspend fun paint(source: ParamsData, bean: ColorConfig, paintMode: PaintMode): ColorData {
        return painter.paint(source, bean, paintMode)
    }

    fun setColorData(data: ColorData?) {
        colorData = data
    }

    fun indexRegions(data: ColorData) {
        regions.clear()
        data.allRegions.forEach { regions[it.b] = it }
    }

    /** Called after every step, from any thread, so the view can redraw. */
    fun setCompletionCallback(callback: () -> Unit) {
        completion = callback
    }

    /**
     * Starts over from the empty picture. onEnd runs once every block is filled, not when the
     * replay is cancelled.
     */
    fun startReplay(onEnd: (() -> Unit)? = null) {
        val data = colorData ?: return
        replayJob?.cancel()
        replayJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            data.resetReplayFill()
            completion?.invoke()
            for (block in params.coloredBlocks.orEmpty()) {
                val region = regions[block] ?: continue
                fill(data, region)
                completion?.invoke()
                delay(config.delayMillis)
            }
            onEnd?.invoke()
        }
    }

    private suspend fun fill(data: ColorData, region: RegionInfo) {
        data.fillRegion(region, false)
        if (config.blockFillAnimationStyle == BlockFillAnimationStyle.ANIMATION_RIPPLE) {
            val radius = blockAnimator.computeRadius(region)
            region.filling = true
            data.mRegionAnimList.add(region)
            blockAnimator.blockAnimation(radius, blockAnimator.computeDuration(radius), region,
                animationUpdate = { completion?.invoke() },
                animationEnd = {
                    region.filling = false
                    region.regionAnimTask?.isAnimating = false
                    data.mRegionAnimList.remove(region)
                    completion?.invoke()
                })
        }
    }

    fun cancelAll() {
        replayJob?.cancel()
        replayJob = null
    }

    /** Stops the replay and clears every fill, ready for the next start. */
    suspend fun resetState() {
        cancelAll()
        colorData?.resetReplayFill()
        completion?.invoke()
    }

    fun draw(canvas: Canvas, matrix: Matrix) {
        val data = colorData ?: return
        renderer.render(canvas, matrix, config, data)
    }

    /**
     * Writes the picture with every coloured block filled to file as a PNG of thumbSize (encrypted
     * in place when asked) and hands the bitmap to complete on the main thread.
     */
    fun updateLocalThumb(
        file: File,
        encrypt: Boolean,
        lineMode: LineMode,
        thumbSize: ColorSize,
        complete: ((Bitmap) -> Unit)?
    ) {
        val data = colorData ?: return
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            cancelAll()
            data.resetReplayFill()
            params.coloredBlocks.orEmpty().forEach { block -> regions[block]?.let { data.fillRegion(it, false) } }
            completion?.invoke()
            val w = if (thumbSize.w > 0) thumbSize.w else data.w
            val h = if (thumbSize.h > 0) thumbSize.h else data.h
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val matrix = Matrix().apply { setScale(w.toFloat() / data.w, h.toFloat() / data.h) }
            val canvas = Canvas(bitmap)
            canvas.setMatrix(matrix)
            renderer.render(canvas, matrix, config, data)
            withContext(Dispatchers.IO) {
                file.parentFile?.mkdirs()
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                if (encrypt) DataLib.encryptPicFile(file.absolutePath, file.absolutePath)
            }
            complete?.invoke(bitmap)
        }
    }

    fun release() {
        cancelAll()
        colorData?.release()
        colorData = null
        regions.clear()
    }

    companion object {
        /** AUTO is resolved from the picture's files. */
        fun createReplayOperator(
            context: Context,
            lifecycleOwner: LifecycleOwner,
            config: ReplayConfig,
            params: ParamsData,
            delegateGroup: DelegateGroup?
        ): ReplayOperator {
            val mode = if (config.mode == PaintMode.AUTO) PaintModeDetector.detectPaintMode(params.dir) else config.mode
            val painter = delegateGroup?.painter ?: PainterFactory.createPainter(mode)
            val renderer = delegateGroup?.renderer ?: Renderer.createRenderer(mode)
            return ReplayOperator(lifecycleOwner, config, params, mode, painter, renderer)
        }
    }
}
