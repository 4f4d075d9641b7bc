/*
 * Drives a ReplayView that replays the coloring of one picture, and ties its start and stop to a
 * lifecycle. prepare configures and initialises the view, then registers this object as an
 * observer. The view's success callback marks the helper ready and runs any start that play
 * requested too early. The shared playing flag lets ON_STOP pause an active replay and ON_RESUME
 * start it again.
 */
package com.minovex.bussiness.preview

import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.abtest2.AbTestHelper
import app.altevel.ReportingExceptionHandler
import beltavo.EventDispatcher as ColorSourceLoadHelper
import beltavo.StoragePaths
import com.minovex.App
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.paintcolor.config.BlockFillAnimationStyle
import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.ColorOfPanel
import com.minovex.paintcolor.entity.ParamsData
import com.minovex.paintcolor.replay.ReplayConfig
import com.minovex.paintcolor.replay.ReplayView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import paint.operator.ColorPanelCallback
import paint.style.ColorSize

class ReplayHelper(
    private val id: String,
    private val lifecycleOwner: LifecycleOwner,
    private val replayView: ReplayView,
    private val thumbView: AppCompatImageView,
    private val end: (() -> Unit)? = null
) : LifecycleEventObserver {


    @Volatile
    var playing: Boolean = false

    private var ready: Boolean = false

    /**
     * Records a play() call made before initialisation finished, so onSuccess can start playback
     * then.
     */
    private var pendingStart: Boolean = false

    /**
     * Set when ON_STOP interrupts an active replay, so that the next ON_RESUME calls play() again.
     */
    private var restartOnResume = false

    fun prepare(
        imgDetailEntity: ImgDetailEntity?,
        needSaveThumb: Boolean = false,
        colorData: ColorData? = null,
        initSuccess: (Int) -> Unit,
        thumbComplete: ((Bitmap) -> Unit)? = null
    ) {
        val replayConfig = ReplayConfig(PaintMode.AUTO)
        replayConfig.blockFillAnimationStyle = BlockFillAnimationStyle.NONE

        if (ColorSourceLoadHelper.isRegionMode() && imgDetailEntity?.hiddenLine == true) {
            replayConfig.lineMode = LineMode.LINE_COLORED
        }

        // An A/B value of "a" sets a 40 ms delay; any other value gives 20 ms.
        replayConfig.delayMillis =
            if (AbTestHelper.instance.getString("progress_video") == "a") 40L else 20L

        //局部修改缩略图尺寸
        replayConfig.thumbSize =
            if (App.isTablet()) ColorSize(512, 512) else ColorSize(1024, 1024)

        val paintedNumbers = imgDetailEntity?.coloredNumbers ?: arrayListOf()
        // Copies the entity's numbers into a new list, so ParamsData does not hold the entity's
        // own list; a null entity gives an empty list.
        val coloredNumbers = arrayListOf<Int>().apply { addAll(paintedNumbers) }
        val param = ParamsData(id, StoragePaths.projectFolder(id), coloredNumbers, colorData)

        replayView.init(lifecycleOwner, replayConfig, param, callback = object :
            ColorPanelCallback {
            override fun onError(e: Exception?) {
                //error
                AppLogger.error("ReplayHelper", e?.message)
            }

            override fun onSuccess(mColorPanel: List<ColorOfPanel?>?) {
                // The saved thumbnail is always 1024×1024, whatever thumbSize the tablet check
                // chose above.
                if (needSaveThumb) {
                    replayView.updateLocalThumb(
                        StoragePaths.thumbFile(id),
                        true,
                        colorSize = ColorSize(1024, 1024),
                        callback = thumbComplete
                    )
                }

                ready = true
                thumbView.isEnabled = true
                initSuccess.invoke(mColorPanel?.size ?: 0)
                // Runs a start that play() deferred. It is called without onEnd, so only the
                // constructor's end callback fires for it.
                if (pendingStart) {
                    play()
                }
            }

        })

        register()
    }

    fun release() {
        replayView.release()
        // Once the owner is DESTROYED, the ON_DESTROY branch of onStateChanged has already removed
        // this observer.
        if (lifecycleOwner.lifecycle.currentState != Lifecycle.Event.ON_DESTROY.targetState) {
            lifecycleOwner.lifecycle.removeObserver(this)
        }
    }

    fun play(onEnd: (()-> Unit)? = null) {
        // Until onSuccess runs, the request is only remembered; the onEnd argument is not kept.
        if (!ready) {
            pendingStart = true
            return
        }

        playing = true

        replayView.alpha = 1f
        // playing is cleared before the callbacks run, so end or onEnd can call play again.
        replayView.startReplay {
            playing = false
            end?.invoke()
            onEnd?.invoke()
        }
    }

    fun stop(isExit: Boolean = false) {
        AppLogger.error("ReplayHelper", "stopPlay")
        // When no replay is running, nothing is stopped or reset.
        if (playing) {
            replayView.stopPlay()
            playing = false
            // Unless leaving, resetPlay runs on Dispatchers.Default, with errors routed to
            // ReportingExceptionHandler.
            if (!isExit) {
                lifecycleOwner.lifecycleScope.launch(
                    ReportingExceptionHandler + Dispatchers.Default
                ) {
                    replayView.resetPlay()
                }
            }
            AppLogger.error("ReplayHelper", "stopPlay end")
        }
    }

    private fun register() {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            if (restartOnResume) {
                restartOnResume = false
                play()
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            // Only an active replay is marked for restart; stop() then halts it and resets the
            // view.
            if (playing) {
                restartOnResume = true
            }
            stop()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycleOwner.lifecycle.removeObserver(this)
        }
    }

}
