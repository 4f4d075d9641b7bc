/*
 * Polls the PaintColorView's scale and offset every 100 ms on a dedicated HandlerThread. Each
 * changed reading is recorded to JourneyMap as a CANVAS action on an IO coroutine. All public
 * calls, and every reschedule, do nothing unless JourneyMap.isHit is true. start replaces any
 * running thread and begins polling; stop removes pending polls and quits the thread; detach drops
 * the view so that the next poll ends the loop.
 */
package beltavo

import android.os.Handler
import android.os.HandlerThread
import app.journey2.BehaviorAction
import com.minovex.journeymap.record.CanvasParams
import com.minovex.paintcolor.view.CanvasInfo
import com.minovex.paintcolor.view.PaintColorView
import journeymap.JourneyMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * 用户画布信息数据收集器，定时收集，记录画布的缩放和位移信息
 */
class CanvasInfoCollector (private var paintColorView: PaintColorView?){
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null
    /**
     * These hold the last recorded scale, x and y. They start at 0, so a first reading of exactly
     * 0, 0, 0 counts as unchanged and is not recorded.
     */
    private var lastCanvasA: Float = 0f
    private var lastCanvasB: Float = 0f
    private var lastCanvasC: Float = 0f

    private fun isSameCanvasInfo(canvasInfo: CanvasInfo): Boolean {
        // Uses exact float equality, so even a tiny change is recorded. The stored values are
        // replaced only when a reading differs.
        if(canvasInfo.scale == lastCanvasA&&canvasInfo.x == lastCanvasB&&canvasInfo.y == lastCanvasC){
            return true
        }
        lastCanvasA = canvasInfo.scale
        lastCanvasB = canvasInfo.x
        lastCanvasC = canvasInfo.y
        return false
    }

    private fun scheduleCollect(){
        if (!JourneyMap.isHit) return
        handler?.postDelayed({
            collectOnce()
        }, 100L)
    }

    private fun collectOnce(){
        // A null view or null info returns without rescheduling, so polling stops until start is
        // called again.
        val canvasInfo = paintColorView?.getCanvasInfo() ?: return
        if (isSameCanvasInfo(canvasInfo)){
            scheduleCollect()
            return
        }
        AppLogger.info("UserCanvasInfoCollector","logAction")
        GlobalScope.launch(Dispatchers.IO) {
            // x and y are truncated toward zero, so an offset of -12.7 is recorded as -12.
            JourneyMap.recordActionParams(BehaviorAction.CANVAS, CanvasParams(canvasInfo.scale,canvasInfo.x.toInt(),canvasInfo.y.toInt()))
        }
        scheduleCollect()
    }

    private fun stopHandler() {
        handler?.removeCallbacksAndMessages(null)
        handlerThread?.quitSafely()
        handlerThread = null
        handler = null
    }

    fun start(){
        if (!JourneyMap.isHit) {
            return
        }
        // Clearing first means repeated start calls leave one thread and one polling chain. It
        // also means handlerThread is always null on the next line.
        stopHandler()
        if(handlerThread == null){
            handlerThread = HandlerThread("CanvasInfoCollector")
            handlerThread!!.start()
            handler = Handler(handlerThread!!.looper)
        }
        scheduleCollect()
    }

    fun stop(){
        if (!JourneyMap.isHit) {
            return
        }
        stopHandler()
    }

    fun detach(){
        if (!JourneyMap.isHit) {
            return
        }
        paintColorView = null
    }
}
