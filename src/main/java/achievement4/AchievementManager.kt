/*
 * Forwards every AchPageView call to one of two handler implementations, chosen by the
 * "ach_revise" A/B value, and adds shared work on top. It keeps the current year-week key.
 * resetAndNotify zeroes the three daily-finish records and items, lets the delegate reset, then
 * posts a WeekOption event saying whether the week changed. It also lists the weekdays of this
 * week's periodic timestamps and builds a synthetic old-week badge from recorded reach times.
 */
package achievement4

import app.abtest2.AbTestHelper
import achievement.AchDataHandlerImplV1
import achievement2.AchDataHandlerImpl
import app.achievement.AchievementCompatItem
import app.achievement.AchievementCompatProgress
import anim.getStringRes
import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.achievement.entity.AchData
import com.minovex.bussiness.achievement.entity.AchItem
import com.minovex.bussiness.achievement.entity.AchStage
import com.minovex.bussiness.achievement.entity.RewardPicEntity
import app.model.WeekOption
import happy.paint.coloring.color.number.R
import org.greenrobot.eventbus.EventBus

object AchievementManager : AchPageView {

    private val reviseId by lazy {
        AbTestHelper.getString("ach_revise")
    }

    /**
     * The handler is picked once when the object initializes, so a later change of the A/B value
     * does not switch implementations.
     */
    private val delegate: AchPageView =
        if (isTestGroup) {
            AchDataHandlerImpl()
        } else {
            AchDataHandlerImplV1()
        }

    var weekKey: String = ""
        private set

    /**
     * Any of "a" through "e" counts as the test group; every other value, including an empty one,
     * selects AchDataHandlerImplV1.
     */
    val isTestGroup: Boolean
        get() = reviseId == "a" || reviseId == "b" || reviseId == "c" || reviseId == "d" || reviseId == "e"

    /**
     * Runs after delegate is assigned because it is declared later, so weekKey is set on first
     * access to the object.
     */
    init {
        updateWeekKey()
    }

    private fun updateWeekKey() {
        weekKey = DateUtils.getYearWeekString(System.currentTimeMillis())
    }

    override fun onTypeSelected(type: String) {
        delegate.onTypeSelected(type)
    }

    override fun setStages(list: List<AchievementCompatProgress>) {
        delegate.setStages(list)
    }

    override fun getStageCount(): Int = delegate.getStageCount()

    override fun getDetail(): AchievementCompatItem? = delegate.getDetail()

    override fun getAchList(): List<AchievementCompatItem>? = delegate.getAchList()

    override fun getAchMap(): Map<String, AchievementCompatItem> = delegate.getAchMap()

    override fun getStagePair(): Pair<List<AchievementCompatProgress>, List<AchievementCompatProgress>?> =
        delegate.getStagePair()

    override fun findStage(achieveId: String, stageId: String) =
        delegate.findStage(achieveId, stageId)

    override fun showDetail(
        subDetailEntity: AchievementCompatProgress?,
        achDetailEntity: AchievementCompatItem?
    ) {
        delegate.showDetail(subDetailEntity, achDetailEntity)
    }

    override fun reset() {
        delegate.reset()
    }

    override fun setHasReceived(hasReceive: Boolean) {
        delegate.setHasReceived(hasReceive)
    }

    override fun getIsUnReceived() = delegate.getIsUnReceived()

    fun resetDailyFinish() {
        // Each daily-finish item found in the map gets its completion count zeroed and its first
        // stage's reach time cleared; missing items or stages are skipped.
        getAchMap()["DAILY_MORNING_FINISH"]?.apply {
            compatCompleteCount = 0
            compatStages?.getOrNull(0)?.compatReachTime = null
        }
        getAchMap()["DAILY_NIGHT_FINISH"]?.apply {
            compatCompleteCount = 0
            compatStages?.getOrNull(0)?.compatReachTime = null
        }
        getAchMap()["DAILY_ALL_FINISH"]?.apply {
            compatCompleteCount = 0
            compatStages?.getOrNull(0)?.compatReachTime = null
        }
    }

    //每日完成型历史记录的完成时间
    fun getLastCompleteTime(type: String?): Long? {
        // The inner return null exits the whole function; runCatching turns a missing or
        // non-numeric stored value into null.
        return runCatching {
            if (type.isNullOrEmpty()) {
                return null
            }
            SharedPrefs.getString("daily_last_com_time_$type")?.toLong()
        }.getOrNull()
    }

    fun getAchDataList(): List<AchData>? {
        val c = delegate
        // Only the AchDataHandlerImpl handler exposes the raw list, so the V1 handler always
        // yields null here.
        if (c is AchDataHandlerImpl) {
            return c.getAchievements2()
        }
        return null
    }

    /**
     * Returns null when there is no PERIODIC record or it has no repeatInfo. A parse error ends
     * the loop and returns the days collected so far.
     */
    fun getRepeatPeriods(): MutableList<Int>? {
        val list = mutableListOf<Int>()
        try {
            val behaviors = AchievementTypes.AchievementRecorder.cache
            val entity = behaviors["PERIODIC"] ?: return null
            val current = entity.repeatInfo?.toMutableList() ?: return null
            val rangeWeek = DateUtils.getCurrentWeekRange()
            current.forEach { str ->
                val time = str.toLong()
                // Only timestamps inside the current week's range are used, each adding its ISO
                // day of week, so timestamps on the same day add that day twice.
                if (time in rangeWeek[0]..rangeWeek[1]) {
                    list.add(DateUtils.getIsoDayOfWeek(time))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    fun resetAndNotify() {
        // The old key is captured before updating so the posted event can tell whether the
        // year-week rolled over.
        val oldWeek = weekKey
        updateWeekKey()
        val behaviors = AchievementTypes.AchievementRecorder.cache
        val m = behaviors["DAILY_MORNING_FINISH"]
        val n = behaviors["DAILY_NIGHT_FINISH"]
        val a = behaviors["DAILY_ALL_FINISH"]
        // Cached daily counts are zeroed before the map items are reset and before the delegate's
        // own reset runs.
        a?.count = 0
        m?.count = 0
        n?.count = 0
        resetDailyFinish()
        //具体清理数据在各个实现类
        reset()
        EventBus.getDefault().post(WeekOption(oldWeek != weekKey))
    }

    //往期周徽章
    fun getOldWeekBadge(): AchItem? {
        // Any Throwable, Errors included, is printed and turns into a null badge.
        return try {
            buildOldWeekBadge()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    private fun buildOldWeekBadge(): AchItem? {
        val parent = getAchMap()["PERIODIC"] as? AchItem ?: return null
        val repeatInfo =
            AchievementTypes.AchievementRecorder.cache["reach_ach_ids_time"]?.reachAchInfo ?: return null
        val stage = parent.stages?.firstOrNull() ?: return null
        // weekTime is the week start derived from the first stage's actPeriod. A null or empty
        // actPeriod ends in null.
        val weekTime = stage.actPeriod?.run {
            if (length > 0) DateUtils.weekStartMillis(this) else -1L
        } ?: return null
        if (weekTime == -1L) {
            return null
        }
        val receivedInfo =
            AchievementTypes.AchievementRecorder.cache["receive_ach_ids"]?.ids
        var maxTime = 0L
        var count = 0
        var receiveCount = 0
        for (key in repeatInfo) {
            // Only "week_" keys whose time is at or before weekTime are counted, and maxTime keeps
            // the latest of them.
            if (key.key.startsWith("week_")) {
                val time = key.value.toLong()
                if (time > weekTime) {
                    continue
                }
                if (time > maxTime) {
                    maxTime = time
                }
                // Counts the entries whose key is absent from the receive_ach_ids record, or all
                // of them when that record is null. For example, three qualifying keys with one
                // listed give count 3 and receiveCount 2.
                if (receivedInfo == null || !receivedInfo.contains(key.key)) {
                    ++receiveCount
                }
                count++
            }
        }

        if (count <= 0) {
            return null
        }

        // Copies the PERIODIC item with id and title replaced and a description formatted with
        // count.
        val item = parent.copy(
            id = "OLD_WEEK_BADGE",
            description = String.format(getStringRes(R.string.ach_old_week_badge_description), count),
            title = "OLD_WEEK_BADGE"
        )
        item.repeatCount = count
        // Gives the badge one stage marked received and alerted, with an asset medal, maxTime as
        // its reach time and a single HINT reward of receiveCount.
        val badgeStage = AchStage("OLD_WEEK_BADGE", null, null, 0, null, null, null)
        badgeStage.parent = item
        badgeStage.received = true
        badgeStage.alerted = true
        badgeStage.medal = "file:///android_asset/ach/old_weekly_earned.webp"
        badgeStage.compatReachTime = maxTime.toString()
        badgeStage.rewards = listOf(RewardPicEntity("HINT", null, receiveCount.toFloat(), null, null))
        item.stages = listOf(badgeStage)
        return item
    }

    override fun checkIsUnReceived(delay: Long, end: (() -> Unit)?) {
        delegate.checkIsUnReceived(delay, end)
    }

    override suspend fun waitForUpdate() {
        delegate.waitForUpdate()
    }

}
