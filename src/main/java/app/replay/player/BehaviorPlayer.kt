/*
 * Loads a recorded list of behavior records from a file and replays them over time, calling a
 * listener for each frame, for progress and for state changes. prepareAsync reads the file on the
 * IO dispatcher. It groups the records by action and builds a condensed timeline, then publishes
 * the records. After that, play, seekTo, pause, resume and stop drive one coroutine that emits
 * records in order and waits between them. A main-looper Handler adds one second to the elapsed
 * time on each tick. The playback coroutine and the public methods share currentIndex, frameSent
 * and elapsedTime, so the position carries over between calls.
 */
package app.replay.player

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.minovex.journeymap.record.FillColorParams
import com.minovex.journeymap.replay.detail.ReplayRecordReader
import com.minovex.journeymap.replay.detail.entity.BehaviorRecordData
import com.minovex.journeymap.replay.detail.entity.RecordHeaderInfo
import torsano.common.Logger
import app.journey2.BehaviorAction
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BehaviorPlayer(
    private val lifecycleOwner: LifecycleOwner,
    private val stateChangeListener: VideoListener
) {
    companion object {
        const val STATE_PLAYING = "state_playing"
        const val STATE_PAUSE = "state_pause"
        const val STATE_STOP = "state_stop"
        const val TAG = "[player]"
    }

    private var path:String? = null  // 录制文件地址
    var headerInfo: RecordHeaderInfo? = null
    var records: List<BehaviorRecordData>? = null  // 行为记录
    /**
     * Filled only by indexByAction and never cleared, so a second prepareAsync appends the records
     * again.
     */
    val actionMap by lazy { LinkedHashMap<BehaviorAction, MutableList<BehaviorRecordData>>() }
    private var currentIndex = 0             // 当前行为索引
    private var elapsedTime = 0L             // 当前播放时长
    private var totalTime = 0L               // 录制总时长
    private var playJob: Job? = null         // 协程任务对象
    private var frameSent = false            // whether the frame at currentIndex was posted
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    var state: String = STATE_STOP; private set

    /**
     * This and advanceTime form a loop that posts itself again. Each tick adds 1000 ms and reports
     * progress. Only removeCallbacksAndMessages(null) in startPlayback, pause or stop ends it.
     */
    private fun scheduleTick() {
        val runnable = Runnable { advanceTime() }
        handler.postDelayed(runnable, 1000L)
    }

    private fun advanceTime() {
        elapsedTime += 1000L
        stateChangeListener.progress(currentIndex, elapsedTime)
        scheduleTick()
    }

    /**
     * With no records the right side is -1 - 1 = -2, which currentIndex never takes, so the result
     * is false.
     */
    val isAtEnd: Boolean
        get() = currentIndex == (records?.size ?: -1) - 1

    /**
     * times is the 1-based count of that action seen so far. For FILL_COLOR, CANVAS, FILL_COLOR
     * the counts are 1, 1, 2.
     */
    private fun indexByAction(recordList: List<BehaviorRecordData>) {
        recordList.forEach { item ->
            val mutableList = actionMap.getOrPut(item.action) { mutableListOf() }
            mutableList.add(item)
            item.extraData.times = mutableList.size
        }
    }

    /**
     * The first record, ENTER_COLOR and END_REWARD only reset the baseline, so the gap before them
     * is dropped. Each record gets the total reached before its own gap is added. For timestamps
     * 100, 300, ENTER_COLOR at 1000 and 1500, currentTime is 0, 0, 200, 200 and the return is 700.
     */
    private fun assignTimeline(list: List<BehaviorRecordData>): Long {
        var newTimestamp = 0L
        var lastTimestamp = 0L
        list.forEach { item ->
            item.currentTime = newTimestamp
            if (lastTimestamp == 0L || item.action == BehaviorAction.ENTER_COLOR || item.action == BehaviorAction.END_REWARD) {
                lastTimestamp = item.timestamp
            } else {
                newTimestamp += item.timestamp - lastTimestamp
                lastTimestamp = item.timestamp
            }
        }
        return newTimestamp
    }

    /**
     * Repeats assignTimeline's sum and returns the first index whose total reaches timeMs, plus
     * the amount it passes it by. With the example above, 100 gives (1, 100), 200 gives (1, 0), 0
     * gives (0, 0), and anything past 700 gives null.
     */
    private fun findPositionForTime(timeMs:Long):Pair<Int, Long>?{
        var newTimestamp = 0L
        var lastTimestamp = 0L
        records!!.forEachIndexed{index,item->
            if (lastTimestamp==0L||item.action==BehaviorAction.ENTER_COLOR||item.action==BehaviorAction.END_REWARD){
                lastTimestamp = item.timestamp
            }else{
                newTimestamp += item.timestamp - lastTimestamp
                lastTimestamp = item.timestamp
            }
            if (newTimestamp==timeMs){
                return Pair(index,0L)
            }else if (newTimestamp>timeMs){
                return Pair(index,newTimestamp-timeMs)
            }
        }
        return null
    }

    private fun startPlayback(startPos: Int, delay: Long) {
        if (playJob?.isActive == true) {
            playJob?.cancel()
            playJob = null
        }

        // A start from a later index keeps elapsedTime, which seekTo sets before it calls this.
        if (startPos==0) elapsedTime = 0L
        frameSent = false
        val list = records ?: return
        val total = list.size
        if (startPos >= total) return

        // 重置进度计时
        handler.removeCallbacksAndMessages(null)
        // Clearing first leaves only one tick loop running.
        scheduleTick()
        playJob = lifecycleOwner.lifecycleScope.launch {
            // delay can be cancelled, so pause and stop can interrupt the loop while it waits
            // between records.
            withContext(Dispatchers.IO) {
                for (i in startPos until total) {
                    // A seek offset is waited out before the frame at startPos is emitted.
                    if (delay > 0L && i == startPos) {
                        Logger.logDebug("$TAG seek delay action: ${records!![i].action.value} delay: $delay")
                        delay(delay)
                    }
                    currentIndex = i
                    val action = records!![i]
                    Logger.logDebug("$TAG Action: ${action.action.value}  params: ${action.extraData} (第${action.extraData.times}次)")
                    // This launch is a child of lifecycleScope, not of playJob, so cancelling
                    // playJob does not cancel a frame callback that is already launched.
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {  //  主线程回调帧变化
                        stateChangeListener.frameChange(action.action, action.extraData)
                        // After the last frame, stop cancels playJob if it is active and reports
                        // STATE_STOP.
                        if (i == total-1){
                            stopPlayback()
                        }
                    }

                    // Tells play and resume that the record at currentIndex has already been
                    // shown, so they continue from the next one.
                    frameSent = true
                    if (i < total - 1) {   //  根据行为记录时间戳延迟执行下一个行为
                        val curAction = records!![i +1]
                        if (curAction.action == BehaviorAction.ENTER_COLOR|| action.action == BehaviorAction.EXIT_COLOR){  // 退出上色 → 进入上色之间不延迟
                            Logger.logDebug("$TAG nextAction: ${curAction.action.value}")
                        }else{
                            // For timestamps 300 and 1500 the wait is 1200 ms.
                            val calcDelay = curAction.timestamp - action.timestamp
                            // Every step uses the real timestamp difference.
                            Logger.logDebug("$TAG nextAction: ${curAction.action.value} delay: $calcDelay")
                            delay(calcDelay)
                        }
                    }
                }
            }
        }
    }

    fun setDataSource(path: String) {
        this.path = path
    }

    /**
     * Does nothing until setDataSource has set a path. records is assigned on the main dispatcher
     * after the IO work, and prepareComplete receives the record count and the timeline length in
     * ms.
     */
    fun prepareAsync() {
        if (path!=null){
            val recordFle = File(path!!)
            lifecycleOwner.lifecycleScope.launch {
                val pair = withContext(Dispatchers.IO){
                    val pair = ReplayRecordReader.readRecordFile(recordFle)
                    indexByAction(pair.second)
                    totalTime = assignTimeline(pair.second)
                    pair
                }
                records = pair.second
                headerInfo = pair.first
                stateChangeListener.prepareComplete(pair.second.size,totalTime)
            }
        }
    }

    /**
     * From the last index, playback restarts at 0. Otherwise it moves past an already shown frame.
     * delay is waited before the first record is emitted.
     */
    fun play(delay:Long = 0L){
        records?.let {
            if (currentIndex == records!!.lastIndex) currentIndex =0
            else if (frameSent) currentIndex++
            startPlayback(currentIndex,delay)
            state = STATE_PLAYING
            stateChangeListener.state(STATE_PLAYING)
        }
    }

    /**
     * Has no effect unless the state is STATE_PAUSE.
     */
    fun resume(){
        if (state == STATE_PAUSE) {
            startPlayback(if (frameSent) currentIndex + 1 else currentIndex, 0L)
            state = STATE_PLAYING
            stateChangeListener.state(STATE_PLAYING)
        }
    }

    /**
     * seekTime is in ms on the condensed timeline. The method returns without change when there
     * are no records, the total is zero, or the time is past the end. For seekTime 100 in the
     * example, playback starts at index 1 after a 100 ms wait.
     */
    fun seekTo(seekTime:Int){
        if (records==null) return
        if (totalTime == 0L) return
        val pair = findPositionForTime(seekTime.toLong())?:return
        val targetPos = pair.first
        stop()

        // seek 时收集目标位置之前的行为记录, 用于还原图片状态
        val subList = mutableListOf<BehaviorRecordData>()
        if (targetPos>0){
            Logger.logDebug("subList targetPos: $targetPos  total: ${records?.size}")
            // Every record before the target is collected, and notifySeekFrames rebuilds the
            // display state from them.
            for (index in 0 until targetPos){
                val action = records?.get(index)
                if (action!=null) {
                    subList.add(action)
                }
            }
        }

        elapsedTime = seekTime.toLong()
        currentIndex = targetPos
        Logger.logDebug("seekTo: $targetPos")
        if (targetPos>0){       //  targetPos = 0 时无需还原帧
            notifySeekFrames(subList)
        }

        stateChangeListener.progress(currentIndex, elapsedTime)
        startPlayback(currentIndex, pair.second)
        state = STATE_PLAYING
        stateChangeListener.state(STATE_PLAYING)
    }

    /**
     * Every FILL_COLOR b value is kept in order. Only the last CANVAS, the last P_S and the last
     * AUTO_NUM or HAND_NUM record are sent again, in that order, before seek gets the colors. It
     * runs on the caller's thread.
     */
    private fun notifySeekFrames(seekList: List<BehaviorRecordData>){
        // 累计填充颜色
        val filledColors = mutableListOf<Int>()
        seekList.forEach { record ->
            val params = record.extraData
            if (record.action == BehaviorAction.FILL_COLOR && params is FillColorParams) {
                filledColors.add(params.b)
            }
        }
        // 还原画布(最后一帧)
        seekList.findLast { it.action == BehaviorAction.CANVAS }?.let { r ->
            stateChangeListener.frameChange(r.action, r.extraData)
        }
        // 还原 P_S (最后一帧)
        seekList.findLast { it.action == BehaviorAction.P_S }?.let { r ->
            stateChangeListener.frameChange(r.action, r.extraData)
        }
        // 还原手数或者数字(最后一帧)
        seekList.findLast { it.action == BehaviorAction.AUTO_NUM || it.action == BehaviorAction.HAND_NUM  }?.let { r ->
            stateChangeListener.frameChange(r.action, r.extraData)
        }
        // 重置上色
        stateChangeListener.seek(filledColors.toIntArray())
    }

    /**
     * STATE_PAUSE is set and reported only if the job was active, but the tick loop is always
     * removed.
     */
    fun pause(){
        playJob?.apply {
            if (isActive){
                cancel()
                playJob = null
                stateChangeListener.state(STATE_PAUSE)
                state = STATE_PAUSE
            }
        }
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Leaves currentIndex, frameSent and elapsedTime unchanged, so a later play continues from the
     * stored position.
     */
    fun stop(){
        playJob?.apply {
            if (isActive){
                cancel()
                playJob = null
                stateChangeListener.state(STATE_STOP)
                state = STATE_STOP
            }
        }
        handler.removeCallbacksAndMessages(null)
    }

    private fun stopPlayback() {
        stop()
    }

    fun release(){
        stop()
    }
}
