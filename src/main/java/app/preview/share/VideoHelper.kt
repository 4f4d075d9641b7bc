/*
 * Generates a replay video for one image on a background coroutine and forwards the generator's
 * events to a FileGenerateListener. start builds a VideoGenerator once, under a lock on this
 * helper, with an output size, an optional colored-line mode and a logo bitmap, then runs it on
 * filePath. stopJob cancels the coroutine and the generator. cleanUp also deletes the image's
 * video file and calls the listener's cancel.
 */
package app.preview.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.dataclear.AppScopes
import app.preview.template.VideoLogoRenderer
import beltavo.EventDispatcher as ColorSourceLoadHelper
import beltavo.StoragePaths
import com.minovex.base.baseutils.MemoryUtil
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.entity.ParamsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.AppLogger
import paint.style.ColorSize
import video.VideoGenerateCallback
import video.VideoGenerator
import java.io.File
import encoding.EncodeConfig

class VideoHelper(
    private val context: Context,
    private val imageId: String,
    private val imageDetail: ImgDetailEntity?
) {
    /**
     * Volatile because it is written on the Default dispatcher and may be read from other threads
     * by stopJob and cleanUp.
     */
    @Volatile
    var videoJob: VideoGenerator? = null

    @Volatile
    private var launchJob: Job? = null

    /**
     * The coroutine is cancelled before the generator, so a start still building the generator
     * skips generate at the isActive check. The listener is told of the cancel even if nothing was
     * running.
     */
    fun cleanUp(imgId: String) {
        // 1.删除视频文件
        val videoFile = StoragePaths.videoFile(imgId)
        if (videoFile.exists()) {
            videoFile.delete()
        }

        // 2.停止视频生成
        launchJob?.cancel()
        videoJob?.cancel()
        listener?.cancel()
    }

    var listener: FileGenerateListener? = null

    fun start(filePath: String, coloreds: ArrayList<Int>): Boolean {
        AppLogger.debug(null, "[video1] start......." + filePath)
        val startInitTime = System.currentTimeMillis()
        // Returns before the work runs; launchJob is replaced on each call, so only the latest
        // launch can be cancelled.
        launchJob = AppScopes.appScope.launch (Dispatchers.Default){
            synchronized(this@VideoHelper) {
            // An existing generator is reused, so the size, line mode and coloreds from the first
            // call stay in effect.
            if (videoJob == null) {
                val videoConfig = EncodeConfig()
                // Devices with mid-level memory get 768x768 frames, others 512x512.
                videoConfig.setSize(
                    if (MemoryUtil.isMidLevel) ColorSize(768, 768)
                    else ColorSize(512, 512)
                )

                // 只判断了 hiddenLine == true
                if (ColorSourceLoadHelper.isRegionMode()) {
                    // Line mode changes only in region mode with hiddenLine exactly true; null or
                    // false keep the default.
                    imageDetail?.let {
                        if (it.hiddenLine == true) {
                            videoConfig.setLineMode(LineMode.LINE_COLORED)
                        }
                    }

                }

                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                options.inScaled = false
                videoConfig.setLogoBitmap(
                    VideoLogoRenderer.createVideoLogoBitmap(context, MemoryUtil.isMidLevel)
                )

                videoJob = VideoGenerator(
                    ParamsData(imageId, StoragePaths.projectFolder(imageId), coloreds),
                    videoConfig
                )
            }
            }
            // A cancel during setup stops here, before generation starts.
            if (!isActive) return@launch
            AppLogger.debug("[video]", "init source time: ${System.currentTimeMillis() - startInitTime}")
            videoJob?.generate(filePath, object : VideoGenerateCallback {
                override fun onProgress(frameIndex: Int, encodeFrame: Int) {
                    // The frame index is passed as progress and the encoded frame count as the
                    // total, unlike FileGenerateAnimator's 0 to 1 fraction with a total of 1.
                    listener?.onProgress(frameIndex.toFloat(), encodeFrame)
                }

                override fun onError(code: Int, msg: String) {
                    AppLogger.debug(
                        null,
                        "[video1]" + "error...........code: $code, msg: $msg"
                    )
                    listener?.onFailed()
                }

                override fun onComplete() {
                    AppLogger.debug(
                        null,
                        "[video1] onComplete..........."
                    )
                    AppLogger.debug("[video]", "onStart time: ${System.currentTimeMillis() - startInitTime}")
                    // Success is false when the generator reports it was stopped, or when videoJob
                    // is null, since null == false is false.
                    listener?.onFileGenerated(File(filePath), videoJob?.isStopped == false)
                }

                override fun onStart() {
                    AppLogger.debug(
                        null,
                        "[video1] onStart............"
                    )
                    AppLogger.debug("[video]", "onStart time: ${System.currentTimeMillis() - startInitTime}")
                    listener?.onStart()
                }
            })
        }

        // Always true; failures arrive later through onFailed.
        return true

    }

    fun stopJob() {
        launchJob?.cancel()
        videoJob?.cancel()
    }


}
