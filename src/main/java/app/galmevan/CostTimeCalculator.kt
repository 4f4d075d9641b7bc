/*
 * Accumulates the time spent on one color number from a stream of timestamped events, writing into
 * whatever NumFillInfo was last set. Each message's gap from the previous message is added to
 * totalCostTime, unless the message is BACK or the gap exceeds 5000 ms, which counts as idle
 * instead. After each FILL, the time gained since the previous check is tested against the
 * stuck-point thresholds. Nothing is recorded while no info is set, and the previous timestamp
 * carries over when the number changes.
 */
package app.galmevan

import logging.AppLogger

class CostTimeCalculator {

    /**
     * Start of the next gap; it advances on every message, including BACK and idle ones, so no
     * interval is counted twice.
     */
    private var lastMessage: MessageData? = null

    private var currentNumInfo: NumFillInfo? = null

    fun handleMessage(newMessage: MessageData) {
        AppLogger.debug(
            "ColorNumCostTimeAnalyzer", "Handle message: ${newMessage.type} at ", newMessage.timeStamp
        )
        calculateCostTime(newMessage)
        if (newMessage.type == EventType.FILL) {

            // 5. 检测停顿点
            detectStuckPoint()
        }
    }

    fun setNumInfo(numAllFillInfo: NumFillInfo?) {
        currentNumInfo = numAllFillInfo
    }

    //1. 根据message的timestamp获取耗时
    private fun calculateCostTime(newMessage: MessageData) {

        // The first message only sets the baseline; no time is recorded for it.
        if (lastMessage == null) {
            AppLogger.debug("ColorNumCostTimeAnalyzer", "calculateCostTime", "lastMessage is null")
            lastMessage = newMessage
            return
        }
        currentNumInfo?.let {
            // The gap before a BACK is discarded, yet lastMessage still moves forward below.
            if (newMessage.type == EventType.BACK) {
                AppLogger.debug("ColorNumCostTimeAnalyzer", "calculateCostTime", "costTime type back return")
            } else {
                val costTime = newMessage.timeStamp - lastMessage!!.timeStamp
                AppLogger.debug("ColorNumCostTimeAnalyzer", "calculateCostTime", "costTime: ", costTime)
                //大于5s且类型不是结束动画则not calculate
                if (costTime > 5000 && newMessage.type != EventType.TRANSFORM_END) {
                    it.idleCount += 1
                    AppLogger.debug("ColorNumCostTimeAnalyzer", "calculateCostTime", "costTime > 5s idle return  idleCount: ", it.idleCount)
                } else {
                    it.totalCostTime += costTime
                    AppLogger.debug("ColorNumCostTimeAnalyzer", "calculateCostTime", "totalCostTime: ", it.totalCostTime)
                }
            }
        }

        lastMessage = newMessage
    }

    //5. 检测停顿点
    private fun detectStuckPoint() {
        currentNumInfo?.let {
            // Example: totalCostTime 27000 and lastCheckTime 12000 give 15000, which raises both
            // counters by 1; 11000 raises only the 10 s counter.
            val deltaTime = it.totalCostTime - it.lastCheckTime
            if (deltaTime >= 10000) {
                it.stuckPoint10Count += 1
            }
            if (deltaTime >= 15000) {
                it.stuckPoint15Count += 1
            }
            AppLogger.debug(
                "ColorNumCostTimeAnalyzer", "detectStuckPoint", "stuckPoint10Count: ", it.stuckPoint10Count, "stuckPoint15Count: ", it.stuckPoint15Count
            )
            // Moves the baseline so that the next FILL measures only time added after this check.
            it.lastCheckTime = it.totalCostTime
        }
    }
}
