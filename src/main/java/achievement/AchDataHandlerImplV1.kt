/*
 * Keeps an in-memory list of achievements and their stages and refreshes each stage's progress,
 * alert, receive and reach state from the achievement recorder's cache. waitForUpdate must run
 * first: it fills detailList from the cached network response, or from the bundled asset if that
 * is empty, and builds detailMap. reset() rebuilds every item from the cache, and getAchList,
 * getDetail and getStagePair all call it before reading. onTypeSelected updates one type and
 * records newly reached stages. checkIsUnReceived counts claimable stages off the main thread for
 * getStageCount. showDetail hands out rewards and triggers a sync.
 */
package achievement

import android.text.TextUtils
import achievement4.AchievementTypes
import achievement4.BaseAchievementManager
import achievement5.getWeeklyRepeatCount
import anim.resetTarget
import app.achievement.AchievementCompatItem
import app.achievement.AchievementCompatProgress
import app.analytics.PicGetEvent
import app.codec.ExceptionReporter
import app.core.MainApplication
import app.dataclear.AppScopes
import app.database.DatabaseHolder
import app.model.SyncFlag
import com.google.gson.reflect.TypeToken
import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.JsonUtils
import com.minovex.base.baseutils.TextFileUtils
import com.minovex.base.net.ResultData
import com.minovex.bussiness.NetService
import com.minovex.bussiness.achievement.entity.AchDetailEntity
import com.minovex.bussiness.achievement.entity.AchSubDetailEntity
import com.minovex.bussiness.achievement.entity.BonusEntity
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import org.greenrobot.eventbus.EventBus

class AchDataHandlerImplV1 : BaseAchievementManager() {

    override suspend fun waitForUpdate() {
        try {
            var res: ResultData<List<AchDetailEntity>>? = null
            try {
                // The cast is unchecked, and a failed cached fetch only logs, so the asset
                // fallback below still runs.
                res =
                    NetService.instance
                        .fetchAchievementData("only-if-cached") as ResultData<List<AchDetailEntity>>?
            } catch (e: java.lang.Exception) {
                AppLogger.error("initAchData", e)
            }

            // A null, data-less or empty cached result falls back to the JSON template bundled in
            // assets.
            if (res == null || res.data == null || res.data!!.isEmpty()) {
                res = JsonUtils.fromJsonWithType(
                    TextFileUtils.readAssetText(
                        MainApplication.instance,
                        "default_data/achievement"
                    ),
                    object : TypeToken<ResultData<List<AchDetailEntity>>>() {}.type
                )
            }
            if (res != null && res.data != null) {
                // Entries are appended to detailList, so anything already in it stays alongside
                // the new ones.
                detailList.addAll(res.data!!)
                buildStageMap()
            }
            // The returned value is not used here; the item list above is built only from the
            // cached or asset data.
            NetService.instance.fetchAchievementData()
        } catch (e: Exception) {
            // Any failure, including an unreadable asset, is reported and logged instead of being
            // thrown to the caller.
            ExceptionReporter.reportException(e)
            AppLogger.error("AchDataHandler->", e)
        }
    }

    override fun getStageCount(): Int {
        // Holds the value from the last finished checkIsUnReceived run; it reads 0 while a run is
        // in progress, because the run clears it first.
        return compatCount
    }

    override fun checkIsUnReceived(delayMillis: Long, callback: (() -> Unit)?) {
        AppScopes.appScope.launch(Dispatchers.IO) {
            // Cleared before the optional delay, so callers polling getStageCount during the wait
            // see 0.
            compatCount = 0
            var unreceivedCount = 0
            if (delayMillis != 0L) {
                delay(delayMillis)
            }
            // getAchList calls reset(), so the counts below use freshly rebuilt stage state.
            getAchList()?.let {
                for (b in it) {
                    // Weekly stages count as claimable once they have a reach time and have not
                    // been received; completion counts are not checked for them.
                    if (b.compatType == "PERIODIC") {
                        b.compatStages?.let {
                            for (c in it.filter { !it.compatReceived && it.compatReachTime != null }) {
                                unreceivedCount++
                            }
                        }
                        continue
                    }

                    // For other items, each unreceived stage counts if the completion total meets
                    // its threshold and enough categories are complete. With a total of 12 and
                    // stage thresholds 5, 10 and 20, that is 2 stages.
                    if (b.compatCompleteCount > 0) {
                        b.compatStages?.let {
                            for (c in it.filter { !it.compatReceived }) {
                                if (b.compatCompleteCount >= c.compatStageCount 
                                    && b.compatCompleteCategoryCount >= b.compatCount
                                ) {
                                    unreceivedCount++
                                }
                            }
                        }
                    }
                }
            }
            compatCount = unreceivedCount
            // The callback runs on the main thread after compatCount has been updated.
            withContext(Dispatchers.Main) {
                callback?.invoke()
            }
        }
    }

    private fun buildStageMap() {
        detailList.forEach { it ->
            val key =
                if (it.compatType == "PIC_FINISHED" && !TextUtils.isEmpty(it.compatCategory)) "category_" + it.compatCategory else it.compatType ?: ""
            detailMap[key] = it
        }
    }

    override fun onTypeSelected(type: String) {

        // Only items whose type equals the selected type are updated; all others keep their
        // current counts and stage flags.
        val achRecordCache = AchievementTypes.AchievementRecorder.cache
        for (ach in detailList) {
            if (ach.compatType == type) {
                val typeInfo = achRecordCache[type]
                if (ach.compatType == "PIC_FINISHED" && !TextUtils.isEmpty(ach.compatCategory)) {
                    when(ach.compatCategory){
                        "COMPOUND" -> {
                            // 统计完成数达到首个阶段要求的分类数量
                            val firstStage = ach.compatStages?.getOrNull(0)
                            if (firstStage != null) {
                                ach.compatCompleteCategoryCount = 0
                                // Counts categories whose recorded total reaches the first stage's
                                // threshold, leaving out category_all. With a threshold of 10 and
                                // records category_a=12, category_b=3 and category_all=40, the
                                // result is 1.
                                achRecordCache.forEach { (typeName, record) ->
                                    if (typeName != "category_all" && typeName.startsWith(
                                            "category_"
                                        ) && record.count >= firstStage.compatStageCount && firstStage.compatStageCount > 0
                                    ) {
                                        ach.compatCompleteCategoryCount++
                                    }
                                }
                            }
                        }
                        "all" -> {
                            ach.compatCompleteCount = typeInfo?.count ?: 0
                        }
                        else -> {
                            val achRecord =
                                achRecordCache["category_" + ach.compatCategory]
                            ach.compatCompleteCount = achRecord?.count ?: 0
                        }
                    }
                } else {
                    if (type == "PERIODIC") {
                        // Weekly progress comes from getWeeklyRepeatCount and is clamped so it
                        // never goes below 0.
                        val count = getWeeklyRepeatCount(typeInfo, canReceive())
                        ach.compatCompleteCount = Math.max(count, 0)
                    } else {
                        ach.compatCompleteCount = typeInfo?.count ?: 0
                    }
                }

                val isWeekly = type == "PERIODIC"
                ach.compatStages?.forEach { stage ->
                    val alertedInfo = achRecordCache["alert_ach_ids"]?.ids
                    val receivedInfo = achRecordCache["receive_ach_ids"]?.ids
                    stage.compatAlerted =
                        alertedInfo?.contains(stage.compatId) == true
                    stage.compatReceived =
                        receivedInfo?.contains(stage.compatId) == true
                    // A stage is recorded as reached only once, when it has no reach time yet. For
                    // weekly items the category requirement is skipped.
                    if (stage.compatReachTime == null && ach.compatCompleteCount >= stage.compatStageCount && (ach.compatCompleteCategoryCount >= ach.compatCount || isWeekly)) {
                        val time = System.currentTimeMillis()
                        stage.compatReachTime = time.toString()
                        // The same millisecond timestamp string is stored on the stage and passed
                        // to the recorder, so local and recorded reach times match.
                        AchievementTypes.AchievementRecorder.onAchieved(
                            stage,
                            stage.compatId,
                            time.toString(),
                            ach
                        )
                        if (typeInfo != null) {
                            // Each newly reached stage raises the stored repeat count, which
                            // reset() uses to decide how many weekly stages to build.
                            typeInfo.repeatCount = typeInfo.repeatCount + 1
                        }
                    }
                }
            }
        }
    }


    override fun setStages(list: List<AchievementCompatProgress>) {
        val idList = ArrayList<String>()
        for (s in list) {
            // Marks stages alerted in memory and posts their ids; stages with a null id are
            // flagged but not posted.
            s.compatAlerted = true
            s.compatId?.let { idList.add(it) }
        }
        AchievementTypes.AchievementRecorder.postAlertAchIds(idList)
    }

    override fun reset() {
        // Recomputes every item from the recorder cache. Unlike onTypeSelected, it never creates
        // reach times; it only reads them from the reach_ach_ids_time record.
        val achRecordCache = AchievementTypes.AchievementRecorder.cache
        for (ach in detailList) {
            val typeInfo = achRecordCache[ach.compatType]
            if (ach.compatType == "PIC_FINISHED" && !TextUtils.isEmpty(ach.compatCategory)) {
                when(ach.compatCategory){
                    "COMPOUND" -> {
                        // 统计完成数达到首个阶段要求的分类数量
                        val firstStage = ach.compatStages?.getOrNull(0)
                        if (firstStage != null) {
                            ach.compatCompleteCategoryCount = 0
                            // A first-stage threshold of 0 or less leaves the completed-category
                            // count at 0.
                            if (firstStage.compatStageCount > 0) {
                                achRecordCache.forEach { (typeName, record) ->
                                    if (typeName != "category_all" && typeName.startsWith(
                                            "category_"
                                        ) && record.count >= firstStage.compatStageCount
                                    ) {
                                        ach.compatCompleteCategoryCount++
                                    }
                                }
                            }
                        }
                    }
                    "all" -> {
                        ach.compatCompleteCount = typeInfo?.count ?: 0
                    }
                    else -> {
                        val achRecord =
                            achRecordCache["category_" + ach.compatCategory]
                        ach.compatCompleteCount = achRecord?.count ?: 0
                    }
                }
            } else {
                if (ach.compatType == "PERIODIC") {
                    // The list needs one stage per recorded repeat plus one for the current week.
                    // A stored repeatCount of 2 needs 3 stages.
                    val repeatCount = (typeInfo?.repeatCount ?: 0) + 1
                    val firstStage = ach.compatStages?.get(0)
                    // 阶段数不足或不是周阶段数据时, 按默认模板重新生成周阶段
                    if ((ach.compatStages?.size ?: 0) < repeatCount || ach.compatStages?.get(0)?.compatId?.contains("week") != true) {
                        val stages = ArrayList<AchievementCompatProgress>()
                        val stageJson = TextFileUtils.readAssetText(
                            MainApplication.instance,
                            "default_data/week_achievement"
                        )
                        // Each copy is parsed separately from the asset text, so the stages are
                        // independent objects. Their ids run week_0, week_1 and so on, and the
                        // same id is the key for the reach-time lookup.
                        for (i in 0 until repeatCount) {
                            val stageCopy =
                                JsonUtils.fromJsonInflatable(stageJson, AchSubDetailEntity::class.java)
                            stageCopy.count = 7
                            stageCopy.id = "week_$i"

                            val achRecord =
                                achRecordCache["reach_ach_ids_time"]?.reachAchInfo?.get(
                                    stageCopy.id
                                )
                            if (achRecord != null) {
                                // A recorded reach time in epoch milliseconds is turned into a
                                // weekly id built from the start date of that week.
                                stageCopy.weekAchId =
                                    "week-" + DateUtils.getWeekStartDateString(achRecord.toLong())
                            }
                            stageCopy.reachTime = achRecord
                            if (firstStage != null) {
                                stageCopy.name = firstStage.compatName
                                stageCopy.description = firstStage.compatDesc
                            }
                            stages.add(stageCopy)
                        }
                        ach.compatStages = stages
                    }
                    ach.compatCompleteCount =
                        max(getWeeklyRepeatCount(typeInfo, canReceive()), 0)
                } else {
                    ach.compatCompleteCount = typeInfo?.count ?: 0
                }
            }
            ach.compatStages?.forEach { stage ->
                val alertedInfo = achRecordCache["alert_ach_ids"]?.ids
                val receivedInfo = achRecordCache["receive_ach_ids"]?.ids
                stage.compatAlerted =
                    alertedInfo?.contains(stage.compatId) == true
                stage.compatReceived =
                    receivedInfo?.contains(stage.compatId) == true

                // Any reach time set earlier in memory is overwritten here, and becomes null when
                // the record has no entry for the stage id.
                val time =
                    achRecordCache["reach_ach_ids_time"]?.reachAchInfo?.get(stage.compatId)
                stage.compatReachTime = time
            }
        }
    }

    /**
     * 刷新成就数据后收集已达成但尚未提醒的阶段
     */
    override fun getStagePair(): Pair<List<AchievementCompatProgress>, List<AchievementCompatProgress>?> {
        // reset() runs first so the selection below sees current counts and flags. Both halves of
        // the returned pair are the same list instance.
        reset()
        val list = ArrayList<AchievementCompatProgress>()
        for (ach in detailList) {
            if (ach.compatType == "PERIODIC") {
                // Weekly stages are chosen by having a reach time rather than by comparing counts.
                ach.compatStages?.filter { it.compatAlerted == false && it.compatReachTime != null }
                    ?.forEach {
                        list.add(it)
                    }
            } else {
                // For a COMPOUND item with enough completed categories, every unalerted stage is
                // chosen whatever its threshold.
                val isCompatSingle =
                    ach.compatCompleteCategoryCount >= ach.compatCount && ach.compatType == "PIC_FINISHED"
                            && TextUtils.equals(ach.compatCategory, "COMPOUND")
                ach.compatStages?.filter { it.compatAlerted == false }?.forEach { stage ->
                    if ((ach.compatCompleteCount >= stage.compatStageCount && stage.compatStageCount > 0) || isCompatSingle) {
                        list.add(stage)
                    }
                }
            }
        }
        return Pair(list, list)
    }

    override fun getDetail(): AchievementCompatItem? {
        // Rebuilds all items before picking the first PERIODIC one, which may be null.
        reset()
        // This returns null when no PERIODIC item exists.
        val item =
            detailList.firstOrNull { it.compatType == "PERIODIC"}
        return item
    }

    override fun getAchList(): List<AchievementCompatItem>? {
        reset()
        return detailList
    }

    override fun findStage(achieveId: String, stageId: String): AchievementCompatProgress? {
        // Searches only detailList, without calling reset(), so the stage comes back with its
        // current in-memory state.
        val detail = detailList.find { it.compatId == achieveId }
        if (detail == null) {
            return null
        }
        return detail.compatStages?.find { it.compatId == stageId }
    }

    override fun showDetail(
        subDetailEntity: AchievementCompatProgress?,
        achDetailEntity: AchievementCompatItem?
    ) {
        subDetailEntity ?: return
        // The stage is marked received in memory at once. The recorder is only told per reward
        // below, so a stage with no rewards is never posted.
        subDetailEntity.compatReceived = true

        subDetailEntity.compatRewards?.forEach {

            if (it.reward_type == "PAINT") {
                // A PAINT reward with an empty paint id does nothing beyond the in-memory flag.
                if (!TextUtils.isEmpty(it.paint_id)) {
                    AppScopes.appScope.launch(Dispatchers.IO) {
                        val now = System.currentTimeMillis()
                        // The bonus row uses the current time for both timestamps and an empty
                        // thumbnail when none is given.
                        val item = BonusEntity(
                            it.paint_id!!,
                            it.thumbnail ?: "",
                            "none",
                            "ach",
                            now,
                            now
                        )
                        DatabaseHolder.instance.database.bonusDao().insert(item)

                        // postReceive runs once for each qualifying reward, so a stage with
                        // several rewards is posted several times.
                        AchievementTypes.AchievementRecorder.postReceive(
                            subDetailEntity.compatId,
                            achDetailEntity
                        )

                        PicGetEvent().setPicId(it.paint_id).setSource("ach_scr").resetTarget()

                        // The sync flag is sent and the received flag set only after the database
                        // insert has finished on the IO thread.
                        EventBus.getDefault().post(SyncFlag(false))
                        setHasReceived2(true)

                        AchievementTypes.AchievementRecorder.scheduleAchieveSync()
                    }
                }
            } else {
                // Non-PAINT rewards are posted straight away on the calling thread; only the sync
                // is deferred.
                AchievementTypes.AchievementRecorder.postReceive(
                    subDetailEntity.compatId,
                    achDetailEntity
                )
                AppScopes.appScope.launch(Dispatchers.IO) {
                    // The sync is scheduled two seconds after the receive has been posted.
                    delay(2000L)
                    AchievementTypes.AchievementRecorder.scheduleAchieveSync()
                }
            }
        }
    }

}
