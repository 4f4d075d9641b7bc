/*
 * Records user achievement progress. An in-memory cache of UserAchBehaviorEntity records, keyed by
 * achievement key, is written through to userAchBehaviorDao. Most public post* methods queue work
 * on one single-thread executor. That work goes through updateEntity or updateEntities into
 * getOrCreateEntity, which picks the weekend, periodic or default path, caches the result,
 * notifies AchievementManager.onTypeSelected and then saves it. loadAllEntities fills the cache
 * from the database and sets the flags that calculateAchievements reads, so it should run before
 * that call. Several paths also queue SyncDataOperator.syncData, and the achievement-reached paths
 * preload medal and reward images through Glide.
 */
package achievement4

import android.text.TextUtils
import android.util.ArrayMap
import app.achievement.AchievementCompatItem
import app.achievement.AchievementCompatProgress
import app.colorlist.ImageUrls
import app.database.DatabaseHolder
import app.image2.ImageLoader
import app.sync.SyncDataOperator
import achievement2.AchAbUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.minovex.App
import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.achievement.entity.UserAchBehaviorEntity
import com.minovex.bussiness.common.timestamp.UserTimestamp
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import logging.AppLogger

class AchievementTypes {

    companion object {

        /**
         * Fixed set of six type strings. getTypes hands out this same read-only Set instance on
         * every call.
         */
        private val types = setOf(
            "PIC_FINISHED",
            "ACTIVITY_ALDATIX",
            "PERIODIC",
            "WEEKLY",
            "RELAXED_WEEKLY",
            "PIC_FINISHED_WEEKEND"
        )

        fun getTypes(): Set<String> {
            return types
        }
    }

    object AchievementRecorder {

        /**
         * Shared between executor tasks and callers such as getCount and loadAllEntities. The map
         * itself is concurrent, but the entity objects in it are mutated in place by the update
         * paths below.
         */
        val cache = ConcurrentHashMap<String, UserAchBehaviorEntity>()

        /**
         * Set to true only in loadAllEntities when an ACTIVITY_ALDATIX row is loaded, and never
         * reset in this object.
         */
        private var hasAldatixEntity: Boolean = false

        /**
         * Set to true only in loadAllEntities when a category_bonus row is loaded.
         * calculateAchievements reads it.
         */
        private var hasCategoryBonus: Boolean = false

        /**
         * One thread runs the submitted tasks one at a time in submission order. A task submitted
         * from inside another task, such as saveEntities or scheduleAchieveSync, runs only after
         * the current task finishes.
         */
        private val executor: ExecutorService by lazy {
            Executors.newSingleThreadExecutor()
        }

        /**
         * Creates the list on first use and appends the id without checking for duplicates, so the
         * same picture can appear more than once.
         */
        private fun addRepeatInfo(data: UserAchBehaviorEntity, imgId: String) {
            if (data.repeatInfo == null) {
                data.repeatInfo = arrayListOf()
            }
            data.repeatInfo?.add(imgId)
        }

        /**
         * Null or empty ids are ignored. A missing record starts with count 0. Unlike addIds, the
         * id is appended even if already present. saveEntity then writes synchronously on the
         * calling thread, which is the executor when reached from postReceive.
         */
        private fun addIdToEntity(id: String?, key: String) {

            if (id.isNullOrEmpty()) return
            var entity = cache[key]
            if (entity == null) {
                entity = UserAchBehaviorEntity(key, 0, null, "none", 0, 0, null)
            }
            // Epoch seconds truncated to Int. The same encoding is used for updateTime throughout
            // this object.
            entity.updateTime = (System.currentTimeMillis() / 1000).toInt()
            entity.syncState = "none"
            if (entity.ids == null) {
                entity.ids = mutableListOf()
            }
            entity.ids!!.add(id)

            cache[key] = entity

            saveEntity(entity)
        }

        /**
         * 本次启动后又是一天时更新使用时长至当天
         */
        private fun recordActiveTimeDay(activeTime: Int) {
            // The stored value is -1 if no day has been recorded yet.
            val lastDayOnActive = SharedPrefs.getInt("last_record_active_time_day", -1)
            val nowDay = UserTimestamp.getDaysSinceFirstLaunch()
            val isDiffDay = nowDay != lastDayOnActive
            // isDiffDay becomes autoCalculate. The first record on a new day takes setCount's
            // autoCalculate path, and later records on the same day take the other path.
            updateEntity("TODAY_ACTIVE_TIME", activeTime, isDiffDay)
            // Stored after the update, so a second call on the same day sees isDiffDay false.
            SharedPrefs.putInt("last_record_active_time_day", nowDay)

        }

        /**
         * 将成就对应分类或类型的记录标记为待同步并写入数据库
         */
        private fun updateCategoryEntity(achDetailEntity: AchievementCompatItem?) {
            var key: String? = null
            // Key choice: PIC_FINISHED with category "animal" gives "category_animal".
            // PIC_FINISHED with an empty category or "all" gives "PIC_FINISHED". Any other type
            // uses its type string. A null item leaves key null and nothing happens.
            if (achDetailEntity != null && achDetailEntity.compatType == "PIC_FINISHED" && !TextUtils.isEmpty(
                    achDetailEntity.compatCategory
                )
                && achDetailEntity.compatCategory != "all"
            ) {
                key = "category_" + achDetailEntity.compatCategory
            } else if (achDetailEntity != null) {
                key = achDetailEntity.compatType
            }
            // Only a record already in the cache is touched. None is created here.
            val entity = key?.let { cache[it] }
            if (entity != null) {
                entity!!.syncState = "none"
                entity!!.updateTime = (System.currentTimeMillis() / 1000).toInt()
                // The insert runs as a separate task. Callers that are themselves executor tasks
                // (onAchieved, postReceive) get it written after their own task ends.
                executor.submit {
                    DatabaseHolder.instance.database.userAchBehaviorDao().insert(entity)
                }
            }
        }

        /**
         * 创建Relaxed Weekly成就记录
         */
        private fun scheduleRelaxedWeekly() {
            // Only the test group gets RELAXED_WEEKLY, and only when it does not exist yet and a
            // PERIODIC record does.
            if (!AchievementManager.isTestGroup) return
            executor.submit {
                val relaxedEntity = cache["RELAXED_WEEKLY"]
                val periodicEntity = cache["PERIODIC"]
                if (relaxedEntity == null && periodicEntity != null) {
                    val entity =
                        UserAchBehaviorEntity("RELAXED_WEEKLY", 0, null, "none", 0, 0, null)
                    //最近一次周期记录满足日期条件时，沿用其重复记录
                    val repeatInfo = periodicEntity.repeatInfo
                    // The last repeatInfo entry is parsed as a Long and compared with today. The
                    // history is copied only when that comparison is not -1; otherwise no record
                    // is created at all.
                    if (!repeatInfo.isNullOrEmpty() && DateUtils.compareWithToday(repeatInfo[repeatInfo.size - 1].toLong()) != -1) {
                        // toMutableList makes a separate list, so later changes to PERIODIC's
                        // history do not leak into this record.
                        entity.repeatInfo = periodicEntity.repeatInfo?.toMutableList()
                        entity.updateTime = (System.currentTimeMillis() / 1000).toInt()
                        entity.syncState = "none"
                        // Only cached here, with count 0. Nothing in this method writes it to the
                        // database.
                        cache["RELAXED_WEEKLY"] = entity
                        AchievementManager.onTypeSelected("RELAXED_WEEKLY")
                    }
                }
            }
        }

        /**
         * 更新category_bonus成就记录
         */
        private fun calculateCategoryBonus() {
            if (!AchievementManager.isTestGroup) return
            // The DAO count is passed with autoCalculate true, the same mode calculateAldatix
            // uses.
            val totalCount =
                DatabaseHolder.instance.database.bonusDao().countInProgress()
            updateEntity("category_bonus", totalCount, true)
        }

        /**
         * 计算ACTIVITY_ZENLIFE成就进度
         */
        private fun calculateAldatix() {
            if (!AchievementManager.isTestGroup) return
            // Runs on the executor from calculateAchievements, and only while hasAldatixEntity is
            // still false.
            val totalCount =
                DatabaseHolder.instance.database.activityRecordDao().count()
            updateEntity("ACTIVITY_ALDATIX", totalCount, true)
        }

        private fun updateWeekendEntity(key: String): UserAchBehaviorEntity? {
            // A null result from increaseCount means nothing is cached or reported, and callers
            // skip the save.
            val entity = increaseCount(key, cache[key]) ?: return null
            cache[key] = entity
            AchievementManager.onTypeSelected(key)
            return entity
        }

        /**
         * 更新早间、夜间和全天完成成就记录
         */
        private fun updateDailyFinish(picId: String) {
            val now = System.currentTimeMillis()
            // Morning and night windows are checked against the same timestamp that is used for
            // todayStr below.
            val isInMorning = DateUtils.isHourInRange(now, 5, 9)
            val isInNight = DateUtils.isHourInRange(now, 21, 24)
            var morningEntity = cache["DAILY_MORNING_FINISH"]
            var nightEntity = cache["DAILY_NIGHT_FINISH"]
            var totalEntity = cache["DAILY_ALL_FINISH"]

            val achEntities: MutableList<UserAchBehaviorEntity> = ArrayList(3)

            val todayStr = DateUtils.formatDashDate(now)
            //更新total
            if (totalEntity != null && DateUtils.formatDashDate((totalEntity.updateTime
                    ?: 0) * 1000L) != todayStr
            ) {
                //日期变更，重置进度情况
                totalEntity.count = 0
                // The date of the total record alone decides whether all three records reset. If
                // no total record exists yet, morning and night are not reset here. The reset is
                // only in memory until a record is added to achEntities and saved.
                morningEntity?.count = 0
                nightEntity?.count = 0
                totalEntity.repeatInfo?.clear()
                morningEntity?.repeatInfo?.clear()
                nightEntity?.repeatInfo?.clear()
                AchievementManager.resetDailyFinish()

            }
            // A null last-complete time makes the let yield null, which never equals todayStr, so
            // the record advances. If DAILY_ALL_FINISH was completed earlier today, it is skipped.
            if (todayStr != AchievementManager.getLastCompleteTime("DAILY_ALL_FINISH")?.let {
                    DateUtils.formatDashDate(
                        it.toLong()
                    )
                }
            ) {
                if (totalEntity == null) {
                    // A new record starts at count 1. An existing one is incremented, so both
                    // cases end at one more completion.
                    totalEntity = UserAchBehaviorEntity("DAILY_ALL_FINISH", 1, null, "none", 0, 0, null)
                } else {
                    totalEntity.count = totalEntity.count + 1
                }
                addRepeatInfo(totalEntity, picId)
                totalEntity.updateTime = (now / 1000).toInt()
                totalEntity.syncState = "none"
                cache["DAILY_ALL_FINISH"] = totalEntity
                AchievementManager.onTypeSelected("DAILY_ALL_FINISH")
                achEntities.add(totalEntity)
            }
            //更新morning
            if (isInMorning) {
                // Same rule as the total: only advances when the morning goal has not already been
                // completed today.
                if (todayStr != AchievementManager.getLastCompleteTime(
                        "DAILY_MORNING_FINISH"
                    )?.let { DateUtils.formatDashDate(it.toLong()) }
                ) {
                    if (morningEntity == null) {
                        morningEntity = UserAchBehaviorEntity("DAILY_MORNING_FINISH", 1, null, "none", 0, 0, null)
                    } else {
                        morningEntity.count = morningEntity.count + 1
                    }
                    addRepeatInfo(morningEntity, picId)
                    morningEntity.updateTime = (now / 1000).toInt()
                    morningEntity.syncState = "none"
                    cache["DAILY_MORNING_FINISH"] = morningEntity
                    AchievementManager.onTypeSelected("DAILY_MORNING_FINISH")
                    achEntities.add(morningEntity)
                }
            }
            //更新night
            if (isInNight) {
                // Same rule again for the night window.
                if (todayStr != AchievementManager.getLastCompleteTime(
                        "DAILY_NIGHT_FINISH"
                    )?.let { DateUtils.formatDashDate(it.toLong()) }
                ) {
                    if (nightEntity == null) {
                        nightEntity = UserAchBehaviorEntity("DAILY_NIGHT_FINISH", 1, null, "none", 0, 0, null)
                    } else {
                        nightEntity.count = nightEntity.count + 1
                    }
                    addRepeatInfo(nightEntity, picId)
                    nightEntity.updateTime = (now / 1000).toInt()
                    nightEntity.syncState = "none"
                    cache["DAILY_NIGHT_FINISH"] = nightEntity
                    AchievementManager.onTypeSelected("DAILY_NIGHT_FINISH")
                    achEntities.add(nightEntity)
                }
            }

            // saveEntities queues the insert, which runs after the enclosing postCategories task
            // finishes.
            if (achEntities.isNotEmpty()) {
                //更新集合中成就记录
                saveEntities(achEntities)
            }
        }

        /**
         * 根据[key]更新对应的[UserAchBehaviorEntity]，并重写[cache]中[key]对应值
         * @param key 成就数据键
         * @param count 进度值
         * @param autoCalculate 是否直接设置进度值
         */
        private fun getOrCreateEntity(key: String, count: Int, autoCalculate: Boolean): UserAchBehaviorEntity? {
            // The count and autoCalculate arguments are ignored for the weekend and periodic keys.
            // Those keys rely on increaseCount and addRepeatTime instead.
            return when (key) {
                "PIC_FINISHED_WEEKEND" -> {
                    updateWeekendEntity(key)
                }
                "PERIODIC", "RELAXED_WEEKLY" -> {
                    updatePeriodicEntity(key)
                }
                else -> updateDefaultEntity(key, count, autoCalculate)
            }
        }

        /**
         * Never returns null. It always caches and notifies, even when setCount leaves the count
         * unchanged.
         */
        private fun updateDefaultEntity(
            key: String,
            count: Int,
            autoCalculate: Boolean
        ): UserAchBehaviorEntity {
            val entity = setCount(key, count, cache[key], autoCalculate)
            cache[key] = entity
            AchievementManager.onTypeSelected(key)
            return entity
        }

        /**
         * Every key receives the same count and mode. Null results are dropped, and an empty list
         * writes nothing.
         */
        private fun updateEntities(keys: List<String>, count: Int, autoCalculate: Boolean) {
            val entities = mutableListOf<UserAchBehaviorEntity>()
            keys.forEach {
                val entity = getOrCreateEntity(it, count, autoCalculate)
                entity?.let { entities.add(it) }
            }
            if (entities.isEmpty()) {
                return
            }
            saveEntities(entities)
        }

        private fun updatePeriodicEntity(key: String): UserAchBehaviorEntity? {
            // Returns null without side effects when addRepeatTime yields nothing.
            // AchAbUtil.saveRelaxWeekCount runs only on success, before the record is cached.
            val entity = addRepeatTime(key, cache[key]) ?: return null
            AchAbUtil.saveRelaxWeekCount()
            cache[key] = entity
            AchievementManager.onTypeSelected(key)
            return entity
        }

        /**
         * 加载徽章图片
         */
        private fun loadMedalImage(achievementItem: AchievementCompatProgress?) {
            if (achievementItem == null) return
            loadRewardImages(achievementItem, achievementItem.compatMedal)
        }

        /**
         * Preloads the stage's medal URL and its PAINT reward thumbnail. Nothing is returned; the
         * images only warm Glide's caches.
         */
        fun loadRewardImages(achStageLevel: AchievementCompatProgress?, url: String?) {
            if (achStageLevel == null) return
            var resId: String? = null
            val rewards = achStageLevel.compatRewards
            if (rewards != null) {
                rewards.forEach {
                    // If several rewards are PAINT, the last one's thumbnail wins.
                    if (it.reward_type == "PAINT") {
                        resId = it.thumbnail
                    }
                }
            }

            if (!url.isNullOrEmpty()) {
                Glide.with(App.instance()).load(url).preload()
            }

            resId?.let {
                val gridImgSize = ImageUrls.calcGridImageSize(App.instance())
                // Two square variants are preloaded. For example, a grid size of 200 requests a
                // 400×400 image and a 200×200 image.
                val gridImgSize2 = gridImgSize * 2
                val gridImgUrl = ImageUrls.resizeUrlSquare(it, gridImgSize)
                val gridImgUrl2 = ImageUrls.resizeUrlSquare(it, gridImgSize2)
                ImageLoader.loadDrawable(App.instance(), gridImgUrl2)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload(gridImgSize2, gridImgSize2)
                ImageLoader.loadDrawable(App.instance(), gridImgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(ObjectKey(0f))
                    .centerCrop().override(gridImgSize, gridImgSize)
                    .priority(Priority.HIGH).preload(gridImgSize, gridImgSize)
            }

        }

        /**
         * An empty id returns before anything is queued. All remaining work, including image
         * preloading, runs on the executor thread.
         */
        fun onAchieved(data: AchievementCompatProgress?, id: String?, timestamp: String, achItem: AchievementCompatItem?) {

            if (id.isNullOrEmpty()) return
            executor.submit {
               // Runs before the reach record is checked, so the category record is re-saved even
               // when this id was already reached.
               updateCategoryEntity(achItem)

            var entity = cache["reach_ach_ids_time"]
            if (entity == null) {
                entity = UserAchBehaviorEntity("reach_ach_ids_time", 0, null, "none", 0, 0, null, ArrayMap<String, String>())
                cache["reach_ach_ids_time"] = entity
            }
            entity.updateTime = (System.currentTimeMillis() / 1000).toInt()
            entity.syncState = "none"
            if (entity.reachAchInfo == null) {
                entity.reachAchInfo = ArrayMap()
            }
            // An id already recorded keeps its first timestamp. The task then ends without loading
            // images or saving, although updateTime and syncState were already changed in memory.
            if (entity.reachAchInfo!!.get(id) != null) return@submit
            entity.reachAchInfo!!.put(id, timestamp)
            if (AchievementManager.isTestGroup) {
                loadMedalImage(data)
                var index: Int = -1
                if (achItem != null && !achItem.compatStages.isNullOrEmpty()) {
                    // indexOf relies on equals to find data among the stages. If it is not found,
                    // index stays -1 and no next stage is preloaded.
                    index = achItem.compatStages!!.indexOf(data)
                }

                if (index != -1 && achItem != null) {
                    // For example, data at index 0 preloads stage 1's images. When data is the
                    // last stage, getOrNull returns null and nothing more loads.
                    val levelTwo = achItem.compatStages?.getOrNull(index + 1)
                    if (levelTwo != null) {
                        loadRewardImages(levelTwo, levelTwo.finishedImgUrl)
                    }
                }
                AchReachHelper.preloadFinishableAch()
            } else {
                loadMedalImage(data)
            }
            saveEntity(entity)
            }
        }

        /**
         * 批量记录成就达成时间
         */
        fun postReachTime(reachTime: ArrayMap<String, String>) {
            // An empty map returns before anything is queued.
            if (reachTime.isEmpty()) return
            executor.submit {
                var entity = cache["reach_ach_ids_time"]
                if (entity == null) {
                    entity = UserAchBehaviorEntity("reach_ach_ids_time", 0, null, "none", 0, 0, null, ArrayMap<String, String>())
                    cache["reach_ach_ids_time"] = entity
                }
                if (entity.reachAchInfo == null) {
                    entity.reachAchInfo = ArrayMap()
                }
                // putAll overwrites timestamps of ids already present, unlike onAchieved, which
                // keeps the first one. updateTime and syncState are left unchanged.
                entity.reachAchInfo?.putAll(reachTime)
                DatabaseHolder.instance.database.userAchBehaviorDao().insert(entity)
            }
        }

        /**
         * 存储关键字及数据
         * @param list 待记录数据
         * @param key 该数据对应关键字
         */
        fun addIds(list: List<String>, key: String) {
            // Runs on the caller's thread. postAlertAchIds is the path that moves it onto the
            // executor.
            var entity = cache[key]
            if (entity == null) {
                entity = UserAchBehaviorEntity(key, 0, null, "none", 0, 0, null)
            }
            entity.updateTime = (System.currentTimeMillis() / 1000).toInt()
            entity.syncState = "none"
            if (entity.ids == null) {
                entity.ids = mutableListOf()
            }
            entity.ids!!.addAll(list)

            // Duplicates are removed, keeping first-occurrence order. For example, ids ["a","b"]
            // plus ["b","c"] gives ["a","b","c"].
            entity.ids = entity.ids!!.distinct().toMutableList()

            cache[key] = entity
            saveEntity(entity)
        }

        fun postAlertAchIds(id: List<String>) {
            executor.submit {
                addIds(id, "alert_ach_ids")
            }
        }

        /**
         * 将所有成就条目的同步状态设为[state]
         */
        fun postState(state: String) {
            executor.submit {
                // Every cached record and every database row get the same state.
                cache.entries.forEach {
                    it.value.syncState = state
                }
                DatabaseHolder.instance.database.userAchBehaviorDao().updateSyncState(state)
            }
        }

        /**
         * 向缓存和数据库存入数据
         */
        fun saveEntity(entity: UserAchBehaviorEntity) {
            // Writes on the calling thread, so callers outside the executor do database work on
            // their own thread.
            cache[entity.key] = entity
            DatabaseHolder.instance.database.userAchBehaviorDao().insert(entity)
        }

        /**
         * With overrideMapData false, the cache is not touched. Callers are expected to have
         * cached the entities already, as updateEntities and updateDailyFinish do.
         */
        fun saveEntities(
            entities: List<UserAchBehaviorEntity>,
            overrideMapData: Boolean = false
        ) {
            if (entities.isEmpty()) return
            executor.submit {
                if (overrideMapData) {
                    entities.forEach {
                        cache[it.key] = it
                    }
                }
                DatabaseHolder.instance.database.userAchBehaviorDao().insertAll(entities)
            }
        }

        /**
         * 按需计算ACTIVITY_ALDATIX、category_bonus和RELAXED_WEEKLY成就记录
         */
        fun calculateAchievements(force: Boolean = false) {
            // These flags are set only by loadAllEntities, so it must run first or
            // ACTIVITY_ALDATIX and category_bonus are recomputed from their DAO counts on every
            // call. force recomputes only category_bonus.
            executor.submit {
                if (!hasAldatixEntity) {
                    calculateAldatix()
                }
                if (!hasCategoryBonus || force) {
                    calculateCategoryBonus()
                }
            }
            // scheduleRelaxedWeekly submits its own task, which runs after the calculation task
            // above on the single thread.
            scheduleRelaxedWeekly()
        }

        /**
         * 存储关键字和对应的条目（单个）
         */
        fun putEntity(key: String, entity: UserAchBehaviorEntity) {
            // Changes only the cache. There is no database write and no onTypeSelected
            // notification.
            cache[key] = entity
        }

        /**
         * 记录流派类别
         */
        fun postCategories(categories: List<String>, id: String) {
            executor.submit {
                // For example, categories ["a"] give keys category_a, PIC_FINISHED and PERIODIC.
                // The test group also gets PIC_FINISHED_WEEKEND and RELAXED_WEEKLY.
                val keys = mutableListOf<String>()
                categories.forEach {
                    keys.add("category_" + it)
                }
                keys.add("PIC_FINISHED")
                keys.add("PERIODIC")
                if (AchievementManager.isTestGroup) {
                    keys.add("PIC_FINISHED_WEEKEND")
                    keys.add("RELAXED_WEEKLY")
                    // The daily records are updated and queued for saving before the category and
                    // type keys in the same task.
                    updateDailyFinish(id)
                }
                updateEntities(keys, 1, false)
            }
        }

        /**
         * 返回对应key的成就进度值
         */
        fun getCount(key: String): Int {
            // Returns 0 for an unknown key. It reads the live cache, so it may run before pending
            // executor tasks have applied.
            return cache[key]?.count ?: 0
        }

        /**
         * 获取所有成就条目
         */
        fun loadAllEntities(): Map<String, UserAchBehaviorEntity> {
            // Runs on the caller's thread. A null result from findAll leaves the cache as it is.
            val list = DatabaseHolder.instance.database.userAchBehaviorDao().findAll()?.filterNotNull()
            list?.forEach {
                // Loaded rows replace cached records with the same key.
                cache[it.key] = it
                if (it.key == "ACTIVITY_ALDATIX") {
                    hasAldatixEntity = true
                }
                if (it.key == "category_bonus") {
                    hasCategoryBonus = true
                }
            }
            // Returns the live cache map itself, so later updates show through it.
            return cache

        }

        /**
         * 指定特定key与对应值，修改缓存和数据库中成就条目
         * @param autoCalculate 是否直接设置进度值
         */
        private fun updateEntity(key: String, count: Int, autoCalculate: Boolean) {
            // Runs on whatever thread calls it. Every caller shown here is already an executor
            // task.
            val entity = getOrCreateEntity(key, count, autoCalculate)
//            如果没有满足条件无生成的entity的，不去数据库写脏数据
            entity ?: return
            saveEntity(entity)
        }

        fun scheduleAchieveSync() {
            executor.submit {
                // Logs at error level before syncing. When called from inside a task, the sync
                // runs after that task finishes.
                AppLogger.error("paintRegion", "checkAchieveSync")
                SyncDataOperator.syncData()
            }
        }

        /**
         * 记录colored的填色总时间
         */
        fun postColorTime(plus: Int) {
            executor.submit {
                // autoCalculate true, as with the computed counts in calculateAldatix and
                // calculateCategoryBonus.
                updateEntity("COLOR_TIME", plus, true)
            }
        }

        /**
         * 记录最长填色时间
         */
        fun postLongestColorTime(count: Int) {
            executor.submit {
                val entity = cache["LONGEST_COLOR_TIME"]
                // Updates only when no record exists or the new value is strictly larger. For
                // example, a stored 120 and a new 90 leave the record unchanged, and an equal
                // value also skips.
                if(entity == null || entity.count < count){
                    updateEntity("LONGEST_COLOR_TIME", count,true)
                }
            }
        }

        /**
         * 打开图片
         */
        fun postPicOpen() {
            executor.submit {
                updateEntity("PIC_OPEN_COUNT", 1, false)
            }
        }

        /**
         * 启动时间区段标记
         */
        fun postTimeSection() {
            executor.submit {
                val lastLaunchTimestamp = UserTimestamp.getLastLaunchTime()
                // Sections are [0,5), [5,10), [10,14), [14,19) and [19,24). They are disjoint and
                // cover every hour, so at most one key is added per call.
                val startH = intArrayOf(0, 5, 10, 14, 19)
                val stopH = intArrayOf(5, 10, 14, 19, 24)

                val calendar = Calendar.getInstance()
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val day = calendar.get(Calendar.DAY_OF_YEAR)

                val lastCal: Calendar = Calendar.getInstance()
                lastCal.setTimeInMillis(lastLaunchTimestamp)
                val lastHour = lastCal.get(Calendar.HOUR_OF_DAY)
                val lastDay = lastCal.get(Calendar.DAY_OF_YEAR)

                val timeSectionList = mutableListOf<String>()

                for( i in 0 until 5 ){
                    // The last-launch test uses <= stopH, so the end hour counts as inside the
                    // section. For example, now 11:00 with a last launch at 10:00 on the same day
                    // adds nothing. Now 9:00 with a last launch the previous day adds
                    // TIME_SECTION_LAUNCH_5_10.
                    if(hour >= startH[i] && hour < stopH[i] &&
                        !( lastHour>= startH[i] && lastHour<=stopH[i] && day == lastDay )){
                        //在当前区段启动，但不满足在目标区段任一点上次启动且在同一天
                        timeSectionList.add("TIME_SECTION_LAUNCH_" + startH[i] + "_" + stopH[i])
                    }
                }
                updateEntities(timeSectionList, 1, false)
            }
        }

        /**
         * 近期填色表现
         */
        fun postRecentColorTime(){
            executor.submit {
                //检测当前是否在11到5晚启动
                val calendar = Calendar.getInstance()
                val curHour = calendar.get(Calendar.HOUR_OF_DAY)
                // Matches hours 23 and 0 through 5. Any time from 5:00 to 5:59 still qualifies.
                if(curHour >= 23 || curHour <= 5){
                    val cur = (System.currentTimeMillis() / 1000).toInt()
                    // The stored value is the current epoch seconds, not a duration.
                    updateEntity("RECENT_11_5_COLOR_TIME", cur, true)
                }
            }
        }

        fun postActiveTime(activeTime: Int) {
            executor.submit {
                // The total is updated first, then the per-day record through recordActiveTimeDay,
                // both in the same task.
                updateEntity("ACTIVE_TIME", activeTime, false)
                //记录当天本次启动使用时长
                recordActiveTimeDay(activeTime)
            }
        }

       /**
        * 按区域数记录等级成就
        */
        fun postRegionLevelCount(baseCount: Int) {

            executor.submit {
                // Only thresholds strictly below baseCount are added. For example, baseCount 1800
                // gives 1000 and 1500, while baseCount 1000 gives none, and updateEntities then
                // writes nothing.
                val levels = intArrayOf(1000, 1500, 1800, 2000)

                val regionList = mutableListOf<String>()

                levels.forEach {
                    if (it < baseCount) {
                        regionList.add("REGION_LEVEL_COUNT_$it")
                    }
                }
                updateEntities(regionList, 1, false)
            }
        }

        fun postPicShared() {
            executor.submit {
                // The sync task is queued after this task, so it runs once the update is saved.
                updateEntity("PIC_SHARED", 1, false)
                scheduleAchieveSync()
            }
        }

        /**
         * 记录已填充区域数
         */
        fun postRegionFilled(baseCount: Int) {
            executor.submit {
                // The region count goes in with autoCalculate false, and a sync follows.
                updateEntity("REGION_FILLED", baseCount, false)
                scheduleAchieveSync()
            }
        }

        /**
         * 记录已领取的成就id
         */
        fun postReceive(id: String?,achDetailEntity: AchievementCompatItem?) {
            executor.submit {
                // The category record is re-saved even when id is null or empty. In that case
                // addIdToEntity adds nothing.
                updateCategoryEntity(achDetailEntity)
                addIdToEntity(id, "receive_ach_ids")
            }
        }

        /**
         * 发放提示次数
         */
        fun postHintAcquired(plus: Int) {
            executor.submit {
                // The amount goes in with autoCalculate false, like the other event counters.
                updateEntity("HINT_ACQUIRED", plus, false)
            }
        }

        /**
         * 使用提示
         */
        fun postHintUsed() {
            executor.submit {
                // A sync is queued after every hint use.
                updateEntity("HINT_USED", 1, false)
                scheduleAchieveSync()
            }
        }

        /**
         * App启动
         */
        fun postDailyLaunch() {
            executor.submit {
                // One launch is passed with autoCalculate false, and a sync follows.
                updateEntity(
                    "DAILY_LAUNCH",
                    1,
                    false
                )
                scheduleAchieveSync()
            }
        }

        /**
         * 已有ACTIVITY_ZENLIFE记录时更新其进度
         */
        fun postAldatixTime(cur: Int){
            executor.submit {
                // Progress is added only to an existing ACTIVITY_ALDATIX record. It is never
                // created from here.
                if(cache["ACTIVITY_ALDATIX"] != null){
                    updateEntity("ACTIVITY_ALDATIX",
                        cur,
                        false)
                    // The sync is queued only when the record exists and was updated.
                    scheduleAchieveSync()
                }
            }
        }
    }

}
