/*
 * Measures how long the user spends on each numbered panel color by walking the behavior records
 * in order. analyze seeds one entry per color, number-choosing records switch the current entry
 * and restart the clock, and every other record adds its elapsed time to that entry.
 */
package app.fenvenia.behavior

import app.journey2.BehaviorAction
import com.minovex.journeymap.record.SingleParams
import com.minovex.journeymap.replay.detail.analyze.FenveNiaBehaviorData
import com.minovex.journeymap.replay.detail.entity.BehaviorRecordData
import com.minovex.paintcolor.entity.ColorData

class BehaviorAnalyzer(private val mRecordList: List<BehaviorRecordData>, private val mColorData: ColorData) {

    private var currentResult: FenveNiaBehaviorData? = null
    private var lastTime: Long = 0L
    /**
     * Keys are the color index plus one, so the first panel color is number 1.
     */
    private val panelMap by lazy { LinkedHashMap<Int, FenveNiaBehaviorData>() }

    private fun accumulateCost(behaviorData: BehaviorRecordData) {
        currentResult?.let {
            // E.g. a number chosen at 1000 ms and the next record at 2500 ms adds 1500; a record
            // at 7000 ms is a 4500 ms gap, so nothing is added, but lastTime still moves to 7000.
            val cost = behaviorData.currentTime - lastTime
            // Gaps longer than 3 seconds are not counted as time spent on the number
            if (cost <= 3000L) {
                it.costTime += cost
            }
            updateLastTime(behaviorData)
        }
    }

    private fun updateLastTime(behaviorData: BehaviorRecordData) {
        currentResult?.let {
            lastTime = behaviorData.currentTime
        }
    }

    fun analyze(complete: (LinkedHashMap<Int, FenveNiaBehaviorData>) -> Unit) {
        mColorData.colorPanel?.forEachIndexed { index, colorOfPanel ->
            panelMap[index+1] = FenveNiaBehaviorData(index+1, 0, colorOfPanel.getRegionsCount())
        }
        mRecordList.forEach {
            if (it.action == BehaviorAction.AUTO_NUM || it.action == BehaviorAction.L_P_N || it.action == BehaviorAction.HAND_NUM) {
                val singleParams = (it.extraData as? SingleParams) ?: return@forEach
                // A number with no entry gives null, so later records add no time until a known
                // number is chosen.
                currentResult = panelMap[singleParams.getSingleParamsIntValue()]
                lastTime = it.currentTime
            } else {
                accumulateCost(it)
            }
        }
        // The callback runs before analyze returns and gets this same map, ordered by color
        // number.
        complete(panelMap)
    }
}
