/*
 * All state is touched only on one HandlerThread: the public methods post work to its Handler, so
 * map and calculator updates run one at a time in posting order. The thread exists only on sampled
 * devices after enterColor; otherwise handler stays null and every recorded event is silently
 * dropped. NUM_END sends the current number's statistics and removes its entry, and exitColor
 * stops the thread and resets everything.
 */
package app.galmevan

import android.os.Handler
import android.os.HandlerThread
import app.analytics.PicColorInfoEvent
import com.minovex.App
import com.minovex.bussiness.HomeActivity
import device.DeviceUtils
import logging.AppLogger

/**
 * 填色耗时分析
 * 面板上的每个色格子对应一个类完成对此色格子的各种信息统计
 * 1. 色格子的总耗时 (使用事件 totalCostTime)
 * 2. 停顿点数 >= 10s、>= 15s 分别次数 + 1
 * 3. 手动/自动/长按 点击色格子次数
 * 4. 使用提示次数
 * 5. 统计空闲次数（>5s)
 * 6. 被打断的色格子不上报
 */
/**
 * 主要数据模型
 * 1. EventType 事件类型枚举，通过NumCostTimeAnalyzer#recordEvent(EventType type)来记录流程中的各种事件，异步处理
 * 2. MessageData 异步数据
 * 3. CostTimeCalculator 用于计算耗时
 * 4. NumFillInfo 色格子的详细信息
 */
/**
 * 由enterColor/exitColor开启和结束统计（可以多调用几次，重复初始化会被拦截）
 */
object NumCostTimeAnalyzer {

    /**
     * Entries outlive a single start, so resuming a number with progress above zero continues its
     * earlier statistics; an entry is removed once it has been reported.
     */
    private val numInfoMap = LinkedHashMap<Int, NumFillInfo>()

    /**
     * A null handler means sampling is off or the page was left, and posting becomes a no-op.
     */
    private var handler: Handler? = null
    private var analyzerThread: HandlerThread? = null

    private var costCalculator: CostTimeCalculator? = null
    private var currentNumInfo: NumFillInfo? = null

    private var imageId: String? = null

    /**
     * 要收集的事件
     */
    private val eventArr =
        arrayOf(
            EventType.NUM_START,
            EventType.TRANSFORM_START,
            EventType.TRANSFORM_END,
            EventType.FILL,
            EventType.LEAVE,
            EventType.BACK
        )

    /**
     * 填色动画开始
     */
    fun startNum(number: Int, percent: Float) {
        // Queued before applyNumStart, so the gap ending at NUM_START is charged to whichever
        // number was current before.
        recordEvent(EventType.NUM_START)
        handler?.post {
            applyNumStart(percent, number)
        }
    }

    /**
     * 事件记录，注意需要在startNum之后
     */
    fun recordEvent(type: EventType) {
        handler?.post {
            postEvent(type)
        }
    }

    /**
     * 进入颜色页时调用
     */
    fun enterColor(imageId: String) {
        initIfEnabled()
        this.imageId = imageId
        AppLogger.debug("ColorNumCostTimeAnalyzer", "enterColor")
    }

    /**
     * 离开颜色页
     */
    fun exitColor() {
        val thread = analyzerThread
        // Clearing the handler first stops new posts; join waits for queued work to finish before
        // the shared state below is reset.
        handler = null
        thread?.quitSafely()
        thread?.join()
        analyzerThread = null
        imageId = null
        currentNumInfo = null
        numInfoMap.clear()
        costCalculator = null
        AppLogger.debug("ColorNumCostTimeAnalyzer", "exitColor clear data")
    }

    /**
     * 在分析线程中处理事件：计时事件交给CostTimeCalculator，其余事件计数
     */
    private fun postEvent(type: EventType) {
        AppLogger.debug("ColorNumCostTimeAnalyzer", "event", type.name)
        if (type in eventArr) {
            // The timestamp is read when the message runs, so queue delay is included in the gaps.
            costCalculator?.handleMessage(MessageData(type, System.currentTimeMillis()))
        } else {
            applyEvent(type)
        }
    }

    /**
     * progress <= 0 时新建该色号的统计信息，否则沿用已有的
     */
    private fun applyNumStart(progress: Float, num: Int) {
        // With progress above zero and no entry, for example after a report or exitColor, the
        // result is null, so that number's events are ignored until a start at zero.
        currentNumInfo =
            if (progress <= 0.0f) numInfoMap.getOrPut(num) {
                NumFillInfo(num)
            } else numInfoMap[num]
        costCalculator?.setNumInfo(currentNumInfo)
        AppLogger.debug("ColorNumCostTimeAnalyzer", "Num start: $num  progress: $progress")
    }


    /**
     * @return 用户uuid末4位(16进制) % 100 < 2 时启用
     */
    private fun isEnabled(): Boolean {
        val inColorPage = HomeActivity.isInColorPage()
        if (inColorPage) return false
        val uuid = DeviceUtils.getUuid(App.instance())
        // Example: a suffix of "00c9" is 201, and 201 % 100 = 1, so the device is enabled; a
        // suffix that is not hex becomes 0, which is also enabled.
        val value = uuid.takeLast(4).toIntOrNull(16) ?: 0
        return value % 100 < 2
    }

    private fun initIfEnabled() {
        if (isEnabled()) initThread()
        else AppLogger.debug("ColorNumCostTimeAnalyzer", "enable: false")
    }

    private fun initThread() {
        // A repeated enterColor returns here and keeps the existing map and calculator, although
        // imageId is still overwritten.
        if (analyzerThread?.isAlive == true) {
            return
        }

        val thread = HandlerThread("ColorNumCostTimeAnalyzer")
        thread.start()
        handler = Handler(thread.looper)
        analyzerThread = thread
        // Each new thread gets a fresh calculator, so the first event of a session only sets its
        // baseline.
        costCalculator = CostTimeCalculator()
        AppLogger.debug("ColorNumCostTimeAnalyzer", "Initialized")
    }

    /**
     * 处理需要统计次数的事件
     */
    private fun applyEvent(type: EventType) {
        currentNumInfo?.let {
            when (type) {
                EventType.BREAK -> it.isBreak = true
                EventType.USE_HINT -> {
                    it.useHintCount += 1
                }
                EventType.MANUAL_SELECT_NUM -> it.manualSelectCount += 1
                EventType.AUTO_SELECT_NUM -> it.autoSelectCount += 1
                EventType.LONG_PRESS_SELECT_NUM -> it.longPressSelectCount += 1
                EventType.NUM_END -> {
                    reportNum(it)
                }
                else -> {
                    AppLogger.debug("ColorNumCostTimeAnalyzer", "unsupported type: ${type.name}")
                }
            }
        }
    }

    private fun reportNum(numAllFillInfo: NumFillInfo) {
        // A broken entry is never removed, so later zero-progress starts reuse it and it stays
        // unreported until exitColor.
        if (numAllFillInfo.isBreak) {
            AppLogger.debug(
                "ColorNumCostTimeAnalyzer", "reportEvent", "isBreak: " +
                        "${numAllFillInfo.isBreak} return"
            )
            return
        }
        AppLogger.debug("ColorNumCostTimeAnalyzer", "reportEvent", "number: ${numAllFillInfo.number}")
        PicColorInfoEvent()
            .setColorId(numAllFillInfo.number.toString()) //颜色号
            .setPicId(imageId) //图片id
            .setCostTime((numAllFillInfo.totalCostTime / 1000).toInt()) // 耗时，秒
            .setCostHint(numAllFillInfo.useHintCount) //使用提示次数
            .setAutoSelectCnt(numAllFillInfo.autoSelectCount.toString()) //自动选择次数
            .setHardMoment10(numAllFillInfo.stuckPoint10Count.toString()) //停顿点次数
            .setHardMoment15(numAllFillInfo.stuckPoint15Count.toString()) //停顿点次数
            .setLongPressCnt(numAllFillInfo.longPressSelectCount.toString()) //长按次数
            .setManualSelectCnt(numAllFillInfo.manualSelectCount.toString()) //点击次数
            .setColorId(numAllFillInfo.number.toString()) //颜色id
            .setRelaxCnt(numAllFillInfo.idleCount) //点点点状态次数
            .send()
        // currentNumInfo still points to the removed object, so events that follow update data
        // that is no longer in the map.
        numInfoMap.remove(numAllFillInfo.number)
    }
}
