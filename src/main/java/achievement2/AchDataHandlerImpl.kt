/*
 * Keeps the achievement catalogue in step with the user's recorded behavior. waitForUpdate loads
 * the catalogue from the cached network response or a bundled asset, links items, stages and
 * rewards to their parents, fills detailList and detailMap, and runs one-time preload steps. reset
 * copies counts, repeat counts and alerted, received and reach data from AchievementRecorder.cache
 * onto each item and its stages, at most once a second; the read methods getStagePair, getDetail,
 * getAchList and getAchievements2 call it first. onTypeSelected refreshes one behavior type and
 * also records newly reached stages. showDetail, setStages and checkIsUnReceived turn those flags
 * into reward claims, alert acknowledgements and the unreceived total that getStageCount returns.
 */
package achievement2

import android.text.TextUtils
import achievement4.AchReachHelper
import achievement4.AchievementManager
import achievement4.AchievementTypes.AchievementRecorder
import achievement4.BaseAchievementManager
import achievement5.getRepeatCountOrReset
import achievement5.getWeeklyRepeatCount
import achievement5.getItemKey
import achievement5.isPicFinishedCategoryValid
import analytics2.AnalyzeInit
import app.achievement.AchievementCompatItem
import app.achievement.AchievementCompatProgress
import app.achievement.CompatValueHolder
import app.analytics.AchInfoGetEvent
import app.core.MainApplication
import app.dataclear.AppScopes
import app.database.DatabaseHolder
import app.model.SyncFlag
import app.altevel.ReportingExceptionHandler
import app.navigation.activityNavigator
import com.google.common.reflect.TypeToken
import com.minovex.App
import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.JsonUtils
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.base.baseutils.TextFileUtils
import com.minovex.base.net.ResultData
import com.minovex.bussiness.NetService
import com.minovex.bussiness.achievement.entity.AchData
import com.minovex.bussiness.achievement.entity.AchItem
import com.minovex.bussiness.achievement.entity.AchRootData
import com.minovex.bussiness.achievement.entity.AchStage
import com.minovex.bussiness.achievement.entity.BonusEntity
import com.minovex.bussiness.achievement.entity.UserAchBehaviorEntity
import com.minovex.framework.RootApplication
import happy.paint.coloring.color.number.R
import app.codec.ExceptionReporter
import java.util.concurrent.ConcurrentHashMap
import kotlin.Pair
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import org.greenrobot.eventbus.EventBus

class AchDataHandlerImpl : BaseAchievementManager() {
    /**
     * Set after the category items have gone through onTypeSelected once, so initCategoryAch does
     * that work only on the first reset.
     */
    private var categoriesPrepared: Boolean = false

    /**
     * Wall-clock millis of the last reset pass that was not skipped.
     */
    private var lastCheckTime: Long = 0L

    /**
     * The raw module list from the last waitForUpdate, returned by getAchievements2.
     */
    private var achievements: List<AchData>? = null

    /**
     * Each AchItem is matched to its behavior record by getItemKey and takes the first branch that
     * fits: relaxed weekly, picture-finished category, weekly from the PERIODIC record, or a plain
     * type match. Only the last branch can also clear a daily stage from an earlier day. Items
     * that match no branch keep their completion count but still get the repeat count. Example: a
     * call 400 ms after the previous one returns before touching anything.
     */
    override fun reset() {
        // Throttle refreshes to at most once per second
        if (System.currentTimeMillis() - lastCheckTime < 1000) {
            return
        }
        lastCheckTime = System.currentTimeMillis()
        val behaviorMap = AchievementRecorder.cache

        detailList.forEach { achItem ->
            if (achItem !is AchItem) return@forEach
            val key = getItemKey(achItem)
            val behaviorEntity = behaviorMap[key]
            // repeatCount falls back to 0 when the cache has no record for the key, so a count
            // from an earlier pass is cleared.
            achItem.repeatCount = behaviorEntity?.repeatCount ?: 0

            if (achItem.compatType == "RELAXED_WEEKLY" && key == "RELAXED_WEEKLY") {
                // coerceAtLeast(0) keeps the shown progress from going below zero if
                // getRepeatCountOrReset returns a negative number.
                achItem.compatCompleteCount = getRepeatCountOrReset(behaviorEntity)
                    .coerceAtLeast(0)
                applyBehaviorToStages(achItem, behaviorMap)
                return@forEach
            }

            if (isPicFinishedCategoryValid(achItem) && key == "category_" + achItem.compatCategory) {
                achItem.compatCompleteCount = behaviorEntity?.count ?: 0
                applyBehaviorToStages(achItem, behaviorMap)
                return@forEach
            }

            if (key == "PERIODIC" && achItem.compatType == "WEEKLY") {
                // canReceive is overridden to return true, so the weekly count is always computed
                // with that flag set.
                achItem.compatCompleteCount = getWeeklyRepeatCount(
                    behaviorEntity,
                    canReceive()
                ).coerceAtLeast(0)
                // true makes applyBehaviorToStages build the per-week history, so weekly stages
                // can borrow a reach time from it.
                applyBehaviorToStages(achItem, behaviorMap, true)
                return@forEach
            }

            if (achItem.compatType == key) {
                achItem.compatCompleteCount = behaviorEntity?.count ?: 0
                applyBehaviorToStages(achItem, behaviorMap)
                // Runs after the stages get their flags, so a reset from an earlier day overrides
                // what was just copied.
                resetDailyStage(key, behaviorMap, achItem)
            }
        }
        // Category items are processed once, after the first full pass.
        initCategoryAch()
    }

    /**
     * Walks detailList and refreshes every item whose key begins with category_ through
     * onTypeSelected, which can also record newly reached stages for those items.
     */
    private fun initCategoryAch() {
        if (categoriesPrepared) return
        for (achItem in detailList) {
            if (achItem !is AchItem) continue
            val key = getItemKey(achItem) ?: return
            if (key.startsWith("category_")) onTypeSelected(key)
        }
        categoriesPrepared = true
    }

    /**
     * Copies the shared id lists (alerted, received and reach times) from the behavior cache onto
     * every stage of achItem. For weekly items it first builds one stage per recorded week, from
     * week_0 up to week_(repeatCount-1). It keeps only weeks that have a reach time and tags each
     * with the year-week string of that time. Example: repeatCount 3 with times stored for week_0
     * and week_2 gives two entries.
     */
    private fun applyBehaviorToStages(
        achItem: AchItem,
        behaviorMap: ConcurrentHashMap<String, UserAchBehaviorEntity>,
        isWeekType: Boolean = false
    ) {
        val alertIds = behaviorMap["alert_ach_ids"]?.ids
        val receivedIds = behaviorMap["receive_ach_ids"]?.ids
        val reachedTimes = behaviorMap["reach_ach_ids_time"]?.reachAchInfo

        var weekStages: ArrayList<AchStage>? = null
        if (isWeekType) {
            weekStages = ArrayList()
            for (i in 0 until achItem.repeatCount) {
                val weekKey = "week_$i"
                val achTime = behaviorMap["reach_ach_ids_time"]?.reachAchInfo?.get(weekKey)
                val receivedForWeek = behaviorMap["receive_ach_ids"]?.ids
                val alertedForWeek = behaviorMap["alert_ach_ids"]?.ids
                // Reach times are epoch millis stored as strings; toLong throws
                // NumberFormatException on any other text.
                if (!achTime.isNullOrEmpty()) {
                    val weekStage = AchStage(
                        weekKey,
                        null,
                        null,
                        0,
                        null,
                        DateUtils.getYearWeekString(achTime.toLong())
                    )
                    weekStage.reachTime = achTime
                    weekStage.received = receivedForWeek?.contains(weekKey) == true
                    weekStage.alerted = alertedForWeek?.contains(weekKey) == true
                    weekStages.add(weekStage)
                }
            }
        }

        achItem.compatStages?.forEach { stage ->
            if (stage !is AchStage) return@forEach
            stage.compatAlerted = alertIds?.contains(stage.compatId) == true
            stage.compatReceived = receivedIds?.contains(stage.compatId) == true
            stage.compatReachTime = reachedTimes?.get(stage.compatId)

            // Weekly stages without a reach time take it from the recorded week of the same period
            if (isWeekType && !weekStages.isNullOrEmpty()) {
                if (stage.compatReachTime.isNullOrEmpty()) {
                    // Matching is by period string, so only a recorded week with the same
                    // actPeriod lends its time, and the first such week wins.
                    val matched = weekStages.firstOrNull { ws -> ws.actPeriod == stage.actPeriod }
                    if (matched != null) stage.compatReachTime = matched.compatReachTime
                }
            }
        }
    }

    /**
     * Refreshes the item tied to one behavior type, then lets updateStageReach decide which of its
     * stages became reached. Because forEach is inline, each return leaves onTypeSelected itself
     * and not just the lambda, so only the first matching item in detailList is updated per call.
     */
    override fun onTypeSelected(type: String) {
        val behaviorMap = AchievementRecorder.cache
        val behaviorEntity = behaviorMap[type]
        detailList.forEach { achItem ->
            if (achItem !is AchItem) return@forEach
            if (achItem.compatType == "RELAXED_WEEKLY" && type == "RELAXED_WEEKLY") {
                // Unlike in reset, an exception from the repeat count is reported and treated as 0
                // instead of escaping.
                val repeatCount = try {
                    getRepeatCountOrReset(behaviorEntity)
                } catch (e: Exception) {
                    ExceptionReporter.reportException(e)
                    0
                }
                achItem.compatCompleteCount = repeatCount.coerceAtLeast(0)
                updateStageReach(achItem, type, behaviorEntity)
                return
            }
            if (isPicFinishedCategoryValid(achItem) && type == "category_" + achItem.compatCategory) {
                // The all category reads the record for the selected type. Other categories look
                // up their own category_ record, which is the same key here because type already
                // equals it.
                if (achItem.compatCategory == "all") {
                    achItem.compatCompleteCount = behaviorEntity?.count ?: 0
                } else {
                    val categoryEntity = behaviorMap["category_" + achItem.compatCategory]
                    achItem.compatCompleteCount = categoryEntity?.count ?: 0
                }
                updateStageReach(achItem, type, behaviorEntity)
                return
            }
            if (type == "PERIODIC" && achItem.compatType == "WEEKLY") {
                achItem.compatCompleteCount = getWeeklyRepeatCount(
                    behaviorEntity,
                    canReceive()
                ).coerceAtLeast(0)
                updateStageReach(achItem, type, behaviorEntity)
                return
            }
            if (achItem.compatType == type) {
                achItem.compatCompleteCount = behaviorEntity?.count ?: 0
                updateStageReach(achItem, type, behaviorEntity)
                return
            }

        }
    }

    /**
     * Marks newly reached stages. Every stage gets the alerted and received flags from the cache,
     * and stages that already have a reach time stop there. A stage that passes its type's reach
     * test gets the current millis as its reach time and is passed to
     * AchievementRecorder.onAchieved. It also bumps the repeat count for weekly or daily modules
     * and sends an AchInfoGetEvent.
     */
    private fun updateStageReach(
        achItem: AchItem,
        behaviorType: String,
        userAchBehaviorEntity: UserAchBehaviorEntity?
    ) {
        val behaviorMap = AchievementRecorder.cache
        val alertIds = behaviorMap["alert_ach_ids"]?.ids
        val receivedIds = behaviorMap["receive_ach_ids"]?.ids
        achItem.compatStages?.forEach { stage ->
            if (stage !is AchStage) return@forEach
            stage.compatAlerted = alertIds?.contains(stage.compatId) == true
            stage.compatReceived = receivedIds?.contains(stage.compatId) == true
            // One timestamp string per stage serves as both the stored reach time and the daily
            // stamps in SharedPrefs.
            val currentTime = System.currentTimeMillis().toString()

            if (!stage.compatReachTime.isNullOrEmpty()) return@forEach

            // PERIODIC stages need the current week key and at least seven completions.
            // RELAXED_WEEKLY stages use the same week check with the threshold from
            // AchAbUtil.getRelaxWeekCount(). Any other type compares the count with the stage's
            // own target, so 12 done against a target of 10 is reached.
            val reached = when (behaviorType) {
                "DAILY_MORNING_FINISH", "DAILY_ALL_FINISH", "DAILY_NIGHT_FINISH" -> {
                    // Written for each unreached daily stage examined, whether or not it turns out
                    // to be reached.
                    SharedPrefs.putString("daily_last_modify_time_" + achItem.compatType, currentTime)
                    // Example: with dailyActCount 3, a complete count of 3 is reached and 2 is
                    // not.
                    achItem.compatCompleteCount >= achItem.dailyActCount
                }

                "PERIODIC" -> AchievementManager.weekKey == stage.actPeriod && achItem.compatCompleteCount >= 7
                "RELAXED_WEEKLY" -> AchievementManager.weekKey == stage.actPeriod && achItem.compatCompleteCount >= AchAbUtil.getRelaxWeekCount()
                else -> achItem.compatCompleteCount >= stage.compatStageCount
            }

            if (!reached) return@forEach

            stage.compatReachTime = currentTime
            AchievementRecorder.onAchieved(stage, stage.compatId, currentTime, achItem)

            // The behavior record's repeatCount is increased, copied onto the item and saved, so a
            // weekly or daily module counts one more completed round.
            if (isWeeklyType(achItem.moduleType) || isDailyType(achItem.moduleType)) {
                userAchBehaviorEntity?.apply {
                    this.repeatCount = this.repeatCount + 1
                    achItem.repeatCount = this.repeatCount
                    AchievementRecorder.saveEntity(this)
                }
            }

            if (isDailyType(achItem.moduleType)) {
                SharedPrefs.putString("daily_last_com_time_" + achItem.compatType, currentTime)
            }

            // getPeriodKey maps the module type to week, day or normal for the event type.
            AchInfoGetEvent()
                .setType(getPeriodKey(achItem.moduleType))
                .setAchId0(achItem.id)
                .setDetail(stage.eventDetail)
                .send()
        }
    }

    /**
     * Clears a daily item's first stage when it was reached on an earlier calendar day, so the
     * daily goal can be reached again. Only the three daily keys qualify. The first stage must
     * have an id, a stored reach time in the reach_ach_ids_time record and a reach time on the
     * stage itself. Example: a stage reached the previous evening and checked after midnight has
     * different date strings and is reset; one reached earlier the same day is kept.
     */
    private fun resetDailyStage(
        key: String?,
        behaviorMap: ConcurrentHashMap<String, UserAchBehaviorEntity>,
        achItem: AchItem
    ) {
        if (key != "DAILY_NIGHT_FINISH" && key != "DAILY_ALL_FINISH" && key != "DAILY_MORNING_FINISH"
        ) return
        val behaviorEntity = behaviorMap["reach_ach_ids_time"]
        val first = achItem.compatStages?.getOrNull(0)
        val firstId = first?.compatId
        if (first == null || firstId.isNullOrEmpty()) return

        val prevReachTime = behaviorEntity?.reachAchInfo?.get(firstId)
        if (behaviorEntity == null || prevReachTime.isNullOrEmpty()) return
        val currentTime = System.currentTimeMillis()
        // A daily stage reached on an earlier day starts over
        if (DateUtils.formatDashDate(prevReachTime.toLong()) == DateUtils.formatDashDate(currentTime)
        ) return
        if (first.compatReachTime.isNullOrEmpty()) return

        val changedEntities = ArrayList<UserAchBehaviorEntity>()
        // Completion, reach time and the stored reach entry are cleared in memory first; the
        // changed records are saved together in the background afterwards.
        achItem.compatCompleteCount = 0
        first.compatReachTime = null
        behaviorEntity.reachAchInfo?.remove(firstId)
        changedEntities.add(behaviorEntity)

        val keyEntity = behaviorMap[key]
        keyEntity?.apply {
            // The type's own record starts over: count and repeat info are cleared, the update
            // time is set in seconds and the sync state is set to none.
            count = 0
            repeatInfo = null
            updateTime = (currentTime / 1000).toInt()
            syncState = "none"
            changedEntities.add(this)
        }

        first.compatAlerted = false
        first.compatReceived = false

        val alertEntity = behaviorMap["alert_ach_ids"]
        alertEntity?.apply {
            // Removing the stage id from the alerted list lets the next completion raise a new
            // alert.
            this.ids?.remove(firstId)
            changedEntities.add(this)
        }

        if (changedEntities.isNotEmpty()) {
            // Saving runs on the IO dispatcher in the application scope, with failures passed to
            // ReportingExceptionHandler.
            AppScopes.appScope.launch(ReportingExceptionHandler + Dispatchers.IO) {
                AchievementRecorder.saveEntities(changedEntities)
            }
        }
    }

    /**
     * Marks the given stages as alerted in memory and posts their ids to the recorder's alerted
     * list, skipping null ids.
     */
    override fun setStages(list: List<AchievementCompatProgress>) {
        val ids = ArrayList<String>()
        for (stage in list) {
            stage.compatAlerted = true
            stage.compatId?.let { ids.add(it) }
        }
        AchievementRecorder.postAlertAchIds(ids)
    }

    /**
     * Refreshes with reset, then gathers stages that are reached but not yet alerted. Periodic and
     * daily types rely on the reach time; the others compare the completion count with a positive
     * stage target. The second list holds every such stage, and the first holds one stage per item
     * key, the last one found. Example: targets 5, 10 and 20 with 12 completed give the list [5,
     * 10] and the map value 10.
     */
    override fun getStagePair(): Pair<List<AchievementCompatProgress>, List<AchievementCompatProgress>> {
        reset()
        val list = ArrayList<AchievementCompatProgress>()
        val map = HashMap<String?, AchievementCompatProgress>()
        for (compatItem in detailList) {
            if (compatItem !is AchItem) continue
            when (compatItem.compatType) {
                "WEEKLY", "DAILY_MORNING_FINISH", "DAILY_ALL_FINISH", "DAILY_NIGHT_FINISH", "PERIODIC", "RELAXED_WEEKLY" -> {
                    compatItem.compatStages?.forEach { stage ->
                        if (!stage.compatAlerted && !stage.compatReachTime.isNullOrEmpty()) {
                            list.add(stage)
                            map[getItemKey(compatItem)] = stage
                        }
                    }
                }

                else -> {
                    compatItem.compatStages?.forEach { stage ->
                        if (!stage.compatAlerted && compatItem.compatCompleteCount >= stage.compatStageCount
                            && stage.compatStageCount > 0
                        ) {
                            list.add(stage)
                            map[getItemKey(compatItem)] = stage
                        }
                    }
                }
            }
        }
        return Pair(map.values.toList(), list)
    }

    override fun canReceive(): Boolean = true

    override fun getDetail(): AchievementCompatItem? {
        reset()
        // Returns null when no WEEKLY item is loaded.
        return detailList.firstOrNull { achItem ->
            achItem.compatType == "WEEKLY"
        }
    }

    /**
     * compatCount holds the unreceived total last set by checkIsUnReceived.
     */
    override fun getStageCount(): Int {
        return compatCount
    }

    /**
     * Returns detailList after a reset pass.
     */
    override fun getAchList(): List<AchievementCompatItem>? {
        reset()
        return detailList
    }

    /**
     * Looks up an item by compatId, then its stage by compatId, and returns null if either is
     * absent.
     */
    override fun findStage(achieveId: String, stageId: String): AchievementCompatProgress? {
        val achItem = detailList.firstOrNull { it.compatId == achieveId }
        return achItem?.compatStages?.firstOrNull { it.compatId == stageId }
    }

    /**
     * Claims a stage's rewards, marking the stage received at once. Each PAINT reward with a paint
     * id is saved as a bonus picture and posts the receive in its own IO job. The other rewards
     * post a single receive between them, and only when no such PAINT reward exists, followed by a
     * sync two seconds later.
     */
    override fun showDetail(
        subDetailEntity: AchievementCompatProgress?,
        achDetailEntity: AchievementCompatItem?
    ) {
        val stage = subDetailEntity ?: return
        stage.compatReceived = true
        // Starting as true when a PAINT reward with a paint id exists keeps the else branch from
        // posting another receive.
        var receivePosted = stage.compatRewards?.any {
            it.reward_type == "PAINT" && !TextUtils.isEmpty(it.paintId)
        } == true
        stage.compatRewards?.forEach { rewardEntity ->
            if (rewardEntity.reward_type == "PAINT") {
                if (!TextUtils.isEmpty(rewardEntity.paintId)) {
                    AppScopes.appScope.launch(ReportingExceptionHandler + Dispatchers.IO) {
                        val nowTime = System.currentTimeMillis()

                        val paintId = rewardEntity.paintId!!
                        // Both timestamps are the claim time.
                        val bonusEntity = BonusEntity(
                            paintId,
                            rewardEntity.thumbnail ?: "",
                            "none",
                            "ach",
                            nowTime,
                            nowTime
                        )
                        DatabaseHolder.instance.database.bonusDao().insert(bonusEntity)

                        val realStageId = stage.compatId
                        AchievementRecorder.postReceive(realStageId, achDetailEntity)
                        val event = SyncFlag(false)
                        val activity = RootApplication.topActivity
                        // An overlay on the top activity's navigator sets the posted event's
                        // enabled flag to false.
                        if (activity?.activityNavigator?.hasOverlay() == true) {
                            event.enabled = false
                        }
                        EventBus.getDefault().post(event)
                        setHasReceived2(true)
                        AchievementRecorder.scheduleAchieveSync()
                    }
                }
            } else {
                // postReceive and the delayed sync run once per stage; a PAINT reward posts its own.
                if (!receivePosted) {
                    receivePosted = true
                    val realStageId = stage.compatId
                    AchievementRecorder.postReceive(realStageId, achDetailEntity)
                    AppScopes.appScope.launch(Dispatchers.IO) {
                        // The sync is scheduled two seconds after the receive is posted.
                        delay(2000)
                        AchievementRecorder.scheduleAchieveSync()
                    }
                }
            }
        }
    }

    /**
     * Marks DAILY_LAUNCH stages reached from the launch count, once while the preference flag
     * persists. The flag is set before any other check, so later calls return at once even when
     * the record or item was missing. Each stage whose actCount is at most the recorded count gets
     * the same timestamp. Example: a count of 4 with stage targets 1, 3 and 7 marks the first two.
     */
    private fun compatDailyLaunch() {
        if (SharedPrefs.getBoolean("sp_daily_launch_compat_time", false)
        ) return
        SharedPrefs.putBoolean("sp_daily_launch_compat_time", true)
        val behaviorEntity = AchievementRecorder.cache["DAILY_LAUNCH"]
        behaviorEntity ?: return
        val achItem = detailMap["DAILY_LAUNCH"]
        achItem ?: return
        if (achItem !is AchItem) return
        val changedStages = ArrayList<AchStage>()
        val currentTime = System.currentTimeMillis().toString()
        achItem.stages?.forEach { stage ->
            if (behaviorEntity.count >= stage.actCount) {
                stage.compatReachTime = currentTime
                changedStages.add(stage)
            }
        }
        // onAchieved runs for the collected stages on the IO dispatcher.
        AppScopes.appScope.launch(ReportingExceptionHandler + Dispatchers.IO) {
            changedStages.forEach {
                AchievementRecorder.onAchieved(it, it.compatId, currentTime, achItem)
            }
        }
    }

    /**
     * Indexes items by getItemKey into detailMap, stores PIC_FINISHED with the all category under
     * category_all as well, and starts loading reward images. The map must be filled before
     * compatDailyLaunch runs, because that method reads DAILY_LAUNCH from it.
     */
    private fun preloadAchItems() {
        for (achItem in detailList) {
            if (achItem !is AchItem) continue
            val key = getItemKey(achItem)
            detailMap[key] = achItem
            if (key == "PIC_FINISHED" && achItem.compatCategory == "all") {
                detailMap["category_all"] = achItem
            }
            updateFinishedImage(achItem)
        }
        AchievementRecorder.calculateAchievements()
        compatDailyLaunch()
        AppLogger.debug("AchDataHandler->", "preLoadCanFinishAch call")
        AchReachHelper.preloadFinishableAch()
    }

    /**
     * For DAILY_LAUNCH and PIC_SHARED items, hands the first stage without a reach time and its
     * finished image URL to the recorder. When every stage is reached, both arguments are null.
     */
    private fun updateFinishedImage(achItem: AchItem?) {
        if (achItem == null) return
        if (achItem.compatType == "DAILY_LAUNCH" || achItem.compatType == "PIC_SHARED") {
            var firstUnfinished: AchievementCompatProgress? = null
            achItem.compatStages?.forEach { stage ->
                if (firstUnfinished == null && stage.compatReachTime.isNullOrEmpty()) {
                    firstUnfinished = stage
                }
            }
            AchievementRecorder.loadRewardImages(firstUnfinished, firstUnfinished?.finishedImgUrl)
        }
    }

    /**
     * Counts reached but unclaimed stages into compatCount on the main dispatcher, then calls end.
     * compatCount is zeroed before the optional delay, so getStageCount reads 0 while the count is
     * pending. Daily finish types are never counted, and periodic types count unreceived stages
     * that have a reach time. The rest count unreceived stages whose target the completion count
     * meets, skipping items with no completions. Example: a count of 12 with unreceived targets 5,
     * 10 and 20 adds two.
     */
    override fun checkIsUnReceived(
        delay: Long,
        end: (() -> Unit)?
    ) {
        AppScopes.appScope.launch(ReportingExceptionHandler + Dispatchers.Main) {
            compatCount = 0
            if (delay != 0L) {
                delay(delay)
            }
            // getAchList runs reset first, so the counts reflect the cache unless a reset already
            // ran within the last second.
            val achList = getAchList() ?: emptyList()
            var unreceived = 0
            for (compatItem in achList) {
                val compatType = compatItem.compatType
                if (compatType == "DAILY_MORNING_FINISH" || compatType == "DAILY_ALL_FINISH" || compatType == "DAILY_NIGHT_FINISH") {
                    continue
                }
                if (compatType == "WEEKLY" || compatType == "PERIODIC" || compatType == "RELAXED_WEEKLY") {
                    compatItem.compatStages?.forEach { stage ->
                        if (!stage.compatReceived && stage.compatReachTime != null) {
                            unreceived++
                        }
                    }
                    continue
                }
                if (compatItem.compatCompleteCount <= 0) {
                    continue
                }
                compatItem.compatStages?.forEach { stage ->
                    if (!stage.compatReceived && compatItem.compatCompleteCount >= stage.compatStageCount) {
                        unreceived++
                    }
                }
            }
            compatCount = unreceived
            // The coroutine already runs on Main, so end is invoked on the main thread.
            withContext(Dispatchers.Main) {
                end?.invoke()
            }
        }
    }

    /**
     * Loads the achievement catalogue from the cached network response, or from the bundled asset
     * when that has no achievements. Items get their parent module and module type, stages and
     * rewards get their parents, and relaxed weekly items get a localized description. Items are
     * appended to detailList, and preloadAchItems runs when any exist. A network fetch follows,
     * and its result is not used here. Any exception after the cache read is reported and logged,
     * and whatever was loaded up to that point stays in place.
     */
    override suspend fun waitForUpdate() {
        var resultData: ResultData<AchRootData?>? = try {
            NetService.instance.fetchAchievementDataV2("only-if-cached")
        } catch (e: Exception) {
            AppLogger.error("AchDataHandler->", "initAchData E=" + e.message)
            null
        }
        try {
            // Fall back to the bundled data when nothing is cached
            if (resultData?.data?.achievements.isNullOrEmpty()) {
                resultData = JsonUtils.fromJsonWithType<ResultData<AchRootData?>>(
                    TextFileUtils.readAssetText(
                        MainApplication.instance,
                        "default_data/new_achievement.json"
                    ),
                    object : TypeToken<ResultData<AchRootData>>() {}.type
                )
            }
            // The CDN host from the config is stored globally, or an empty string when it is
            // missing.
            CompatValueHolder.value = resultData?.data?.config?.cdnHost ?: ""
            resultData?.data?.achievements?.forEach { achRootData ->
                if (achRootData.items.isNullOrEmpty()) return@forEach
                for (achItem in achRootData.items) {
                    // These back references let stages and rewards reach their item and module
                    // later.
                    achItem.parent = achRootData
                    achItem.moduleType = achRootData.type
                    achItem.stages?.forEach { stage ->
                        stage.parent = achItem
                        stage.rewards?.forEach { reward ->
                            reward.parent = stage
                        }
                    }
                    if (achItem.condition?.actType == "RELAXED_WEEKLY") {
                        achItem.description = App.instance().getString(R.string.relax_week_detail)
                    }
                }
                detailList.addAll(achRootData.items)
            }
            if (detailList.isNotEmpty()) {
                preloadAchItems()
            }
            achievements = resultData?.data?.achievements
            AnalyzeInit.reportAchievementV2()
            NetService.instance.fetchAchievementDataV2()
        } catch (e: Exception) {
            ExceptionReporter.reportException(e)
            AppLogger.error("AchDataHandler->", e)
        }
    }

    /**
     * Returns the module list from waitForUpdate after a reset, so the items inside it, which are
     * the same objects as in detailList, reflect the latest cache.
     */
    fun getAchievements2(): List<AchData>? {
        reset()
        return achievements
    }

    companion object {
        fun isWeeklyType(type: String?): Boolean {
            return "WEEKLY" == type
        }

        fun isOldWeekBadgeType(type: String?): Boolean {
            return "OLD_WEEK_BADGE" == type
        }

        /**
         * Reads the number after the six-character prefix STYLE_, so STYLE_3 gives 3. A suffix
         * that is not a number is reported and gives 0, as do null and any other prefix.
         */
        fun parseStyleIndex(style: String?): Int {
            if (style != null && style.startsWith("STYLE_")) {
                try {
                    return style.substring(6).toInt()
                } catch (e: Throwable) {
                    ExceptionReporter.reportException(e)
                }
            }
            return 0
        }

        /**
         * Gives the analytics period key for a module type; unknown or null types give normal.
         */
        fun getPeriodKey(type: String?): String {
            return when (type) {
                "WEEKLY" -> "week"
                "DAILY" -> "day"
                else -> "normal"
            }
        }

        fun isWeeklyItem(achItem: AchItem?): Boolean {
            return achItem?.compatType == "WEEKLY"
        }

        fun isRelaxedWeeklyItem(achItem: AchItem?): Boolean {
            return achItem?.compatType == "RELAXED_WEEKLY"
        }

        /**
         * True for the WEEKLY and OLD_WEEK_BADGE module types.
         */
        fun isWeeklyOrBadgeType(type: String?): Boolean {
            return isWeeklyType(type) || isOldWeekBadgeType(type)
        }

        fun isDailyType(type: String?): Boolean {
            return "DAILY" == type
        }

        /**
         * The weekly module groups its stages by period (actPeriod), so its items are keyed by the
         * periodic record.
         */
        fun isGroup(type: String?): Boolean = isWeeklyType(type)

        /**
         * Modules whose stage style follows the item type rather than the stage's own ui_style.
         */
        fun isStyledModuleType(type: String?): Boolean = isWeeklyOrBadgeType(type)
    }
}
