/*
 * Runs one video encoding at a time on a background coroutine and reports to a
 * VideoGenerateCallback, mostly through posts to the main looper. generate cancels any earlier run
 * and waits for its job. It then loads the paint data once, keeping it for later runs, and asks a
 * VideoEncoder for the frame count. Frames are encoded one by one on Dispatchers.Default, and each
 * frame gets the block index painted by the frame before it. cancel() stops the loop through the
 * volatile stopped flag and drops every callback still queued on the main handler.
 */
package video

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ParamsData
import com.minovex.paintcolor.svg.entity.SvgData
import encoding.EncodeConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paint.operator.PaintModeDetector
import app.paint4.PaintRegionState

class VideoGenerator(private val paramsData: ParamsData, val config: EncodeConfig) {

    private var job: Job? = null
    private var running = false

    /**
     * Written by cancel() or generate() on the caller's thread and read by the frame loop on a
     * Default worker, which is why it is volatile.
     */
    @Volatile
    private var stopped = false

    /**
     * When set, the frame loop ends and the loaded paint data is released afterwards.
     */
    @Volatile
    private var aborted = false

    /**
     * Index of the next frame to encode. It is reset only after the previous job has been joined,
     * so two runs never share it.
     */
    private var frameCount = 0

    val isStopped: Boolean get() = stopped

    /**
     * Kept after the first load, so later generate calls skip loading and only reset the SVG line
     * bitmap.
     */
    private var videoData: PaintRegionState? = null
    private var encoder: VideoEncoder? = null

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    val isAborted: Boolean get() = aborted

    fun cancel() {
        // Removes every pending post, so progress, error or complete events queued by an earlier
        // run are not delivered after cancel.
        mainHandler.removeCallbacksAndMessages(null)
        stopped = true
        job?.let {
            if (it.isActive)
                it.cancel()
        }
    }

    /**
     * An empty outPath reports error 201 at once on the calling thread and leaves any running job
     * untouched.
     */
    fun generate(outPath: String, callback: VideoGenerateCallback?) {
        if (TextUtils.isEmpty(outPath)) {
            callback?.onError(201, "outPath is empty")
            return
        }
        val previous = job
        cancel()
        stopped = false
        aborted = false
        // 在子线程进行解析任务
        job = GlobalScope.launch {
            // Waits for the cancelled run to finish before frameCount and videoData are touched
            // again.
            previous?.join()
            frameCount = 0
            val data = if (videoData != null) {
                (videoData?.colorData as? SvgData)?.let { it.resetLineBitmap(it.mInBitmap) }
                videoData!!
            } else {
                // AUTO is resolved from paramsData.dir and written back into config.mode, which
                // later selects the VideoEncoder.
                val paintMode =
                    if (config.mode == PaintMode.AUTO) PaintModeDetector.detectPaintMode(paramsData.dir) else config.mode
                config.mode = paintMode
                try {
                    BaseVideoEncoder.createEncoder(paintMode)
                        .loadVideoData(paramsData, paintMode, config)
                } catch (e: Exception) {
                    mainHandler.post {
                        callback?.onError(
                            500,
                            e.message ?: "load data error"
                        )
                    }
                    return@launch
                }
            }
            videoData = data
            val videoEncoder = encoder ?: VideoEncoder.createEncoder(config.mode)

            val encodeVideo = videoEncoder.encodeVideo(data, outPath)
            // A null result or a false flag ends the run with no callback at all.
            if (encodeVideo == null || !encodeVideo.second) return@launch
            // Runs as a child of job so cancel() reaches the frame loop.
            launch(Dispatchers.Main) {
                callback?.onStart()
                running = true
                withContext(Dispatchers.Default) {
                    val allFrame = encodeVideo.first
                    var endFrame = allFrame
                    var blockList = arrayListOf<Int>()
                    var curBlock = 0
                    var error: Int? = null
                    try {
                        while (!stopped && !aborted && isActive && frameCount < endFrame && !Thread.currentThread().isInterrupted) {
                            // Block painted by the previous frame, if any
                            val preBlock = frameCount - 1
                            if (preBlock >= 0) {
                                val indexBuffer = data.indexBuffer
                                if (indexBuffer != null && preBlock < indexBuffer.size) {
                                    curBlock = indexBuffer[preBlock]
                                    blockList.add(curBlock)
                                }
                            }
                            val encodeOneFrame = videoEncoder.encodeFrame(data, curBlock)

                            when {
                                encodeOneFrame < 0 -> {
                                    error = encodeOneFrame
                                    break
                                }
                                else -> {
                                    // the index of this frame, taken now: the post runs later
                                    val encoded = frameCount
                                    // Progress counts from 0, so the first frame reports 0 and the
                                    // last reports allFrame - 1.
                                    mainHandler.post { callback?.onProgress(encoded, allFrame) }
                                    frameCount++
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // An exception fails the encoding like a negative frame result.
                        e.printStackTrace()
                        error = 500
                    }
                    // Once its scope is cancelled, withContext ends in a CancellationException, so
                    // the onComplete post below never follows an error.
                    error?.let { error ->
                        // Cancels only this encoding scope
                        this.cancel()
                        mainHandler.post {
                            callback?.onError(
                                error,
                                "encodeOneFrame error"
                            )
                        }
                        videoEncoder.onDestroy()
                        running = false
                        return@withContext
                    }
                    if (aborted)
                        videoData?.release()
                    videoEncoder.onDestroy()
                }
                // Reached only when the loop ends without an error code.
                mainHandler.post { callback?.onComplete() }
                running = false
            }
        }
    }
}
