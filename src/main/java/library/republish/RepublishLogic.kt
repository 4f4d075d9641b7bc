/*
 * Picks batches of republished images from a locally stored material pool and splices one batch a
 * day into the library list. Material pages come from the network through a persisted cursor, are
 * filtered against images already known locally, and are saved through RepublishMaterialDao.
 * pickMaterials accepts pool items one at a time using two CoverageTracker instances: one holds
 * only the new batch, and one is also seeded with earlier batches. An item is rejected when tag
 * coverage falls below a threshold or a difficulty cap is exceeded. addRepublishImgIfNeed makes
 * the day's pick, persists it with the cycle history in preferences and clears waitingForData;
 * prepare waits for that before reserving up to three more batches and fetching their missing
 * details.
 */
package library.republish

import app.abtest2.AbTestHelper
import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.PrefsUtils
import com.minovex.bussiness.NetService
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.library.entity.ImgEntityList
import com.minovex.bussiness.library.entity.ImgEntityRequestEntity
import com.minovex.bussiness.library.entity.RepublishCycles
import com.minovex.bussiness.library.entity.RepublishEntity
import com.minovex.bussiness.library.entity.RepublishItems
import com.minovex.bussiness.library.viewmodel.LibraryViewModel
import app.data.dao.ImgStateDao
import app.data.dao.RepublishMaterialDao
import app.codec.ExceptionReporter
import java.util.HashMap
import java.util.Stack
import app.altevel.ReportingExceptionHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.dataclear.AppScopes

class RepublishLogic {
    /**
     * Turns false once a page response reports no further pages; it lives only in memory, so each
     * new instance tries the persisted cursor again.
     */
    private var hasMore = true
    /**
     * Stays true until addRepublishImgIfNeed runs; prepare polls it every second and does no work
     * before then.
     */
    private var waitingForData = true
    /**
     * Set for the duration of prepare so that a second call made meanwhile returns at once.
     */
    private var preparing = false

    /**
     * Keeps a stack of entities and, for the first and last element of each entity's content and
     * operation tag lists, a count per distinct tag. Coverage is distinct tags divided by entity
     * count, so 4 entities with 3 different first content tags give 0.75. Entities are removed
     * only in reverse order of adding.
     */
    private class CoverageTracker {

        private var firstContentCoverage = 0f
        private var lastContentCoverage = 0f
        private var firstOperationCoverage = 0f
        private var lastOperationCoverage = 0f
        private val entityStack = Stack<RepublishEntity>()

        private val firstContentTagCounts = HashMap<String, Int>()
        private val lastContentTagCounts = HashMap<String, Int>()
        private val firstOperationTagCounts = HashMap<String, Int>()
        private val lastOperationTagCounts = HashMap<String, Int>()
        /**
         * Slots 1, 2 and 3 count EASY, MEDIUM and HARD; slot 0 takes any other difficulty and no
         * getter reads it.
         */
        private val difficultyCounts = mutableListOf(0, 0, 0, 0)

        /**
         * These are read-only views of the same map objects, so they reflect the current counts.
         */
        private val firstContentTagView: Map<String, Int> = firstContentTagCounts
        private val lastContentTagView: Map<String, Int> = lastContentTagCounts
        private val firstOperationTagView: Map<String, Int> = firstOperationTagCounts
        private val lastOperationTagView: Map<String, Int> = lastOperationTagCounts
        private val entityView: List<RepublishEntity> = entityStack


        /**
         * A key whose count returns to zero is dropped, so the map size equals the number of
         * distinct tags still present; a tag at 1 updated by -1 is removed rather than kept at 0.
         */
        private fun adjustCount(map: MutableMap<String, Int>, key: String, update: Int) {
            val oldValue = map.getOrElse(key) { 0 }
            val newValue = oldValue + update
            if (newValue == 0) {
                map.remove(key)
            } else {
                map[key] = newValue
            }
        }

        /**
         * count is the entity count after the change: callers pass size+1 when adding and the size
         * after popping when removing. first() and last() throw on an empty list, so every entity
         * needs non-empty contentTag and operationTag. A count of 0 resets all coverages instead
         * of dividing. This method always returns true.
         */
        private fun applyEntity(item: RepublishEntity, count: Int, update: Int): Boolean {
            adjustCount(firstContentTagCounts, item.contentTag.first(), update)
            adjustCount(lastContentTagCounts, item.contentTag.last(), update)
            adjustCount(firstOperationTagCounts, item.operationTag.first(), update)
            adjustCount(lastOperationTagCounts, item.operationTag.last(), update)
            if (count != 0) {
                firstContentCoverage = firstContentTagView.size * 1.0f / count
                lastContentCoverage = lastContentTagView.size * 1.0f / count
                firstOperationCoverage = firstOperationTagView.size * 1.0f / count
                lastOperationCoverage = lastOperationTagView.size * 1.0f / count
            } else {
                firstContentCoverage = 0f
                lastContentCoverage = 0f
                firstOperationCoverage = 0f
                lastOperationCoverage = 0f
            }
            val dIndex = when (item.difficulty) {
                "EASY" -> 1
                "MEDIUM" -> 2
                "HARD" -> 3
                else -> 0
            }
            difficultyCounts[dIndex] = difficultyCounts[dIndex] + update
            return true
        }

        fun removeLastEntity(): Boolean {
            if (entityStack.isEmpty()) {
                return false
            }
            val item: RepublishEntity = entityStack.pop()
            applyEntity(item, entityStack.size, -1)
            return true
        }

        fun addEntity(item: RepublishEntity): Boolean {
            // Coverages are computed as if the item were already on the stack, so a caller can
            // check them right after this call and undo the add with removeLastEntity.
            if (applyEntity(item, entityStack.size + 1, 1)) {
                entityStack.push(item)
                return true
            }
            return false
        }

        fun getFirstContentCoverage(): Float {
            return firstContentCoverage
        }

        fun getLastContentCoverage(): Float {
            return lastContentCoverage
        }

        fun getEasyCount(): Int {
            return difficultyCounts[1]
        }

        fun getHardCount(): Int {
            return difficultyCounts[3]
        }

        fun getMediumCount(): Int {
            return difficultyCounts[2]
        }

        fun getEntities(): List<RepublishEntity> {
            return entityView
        }

        fun getFirstOperationCoverage(): Float {
            return firstOperationCoverage
        }

        fun getLastOperationCoverage(): Float {
            return lastOperationCoverage
        }
    }

    /**
     * Compares whole percents, truncating both sides: a current value of 0.699 gives 69 and fails
     * against 0.7 (70), while 0.705 gives 70 and passes.
     */
    private fun isCoverageEnough(current: Float, request: Float): Boolean {
        return (current * 100).toInt() >= (request * 100).toInt()
    }

    // Even positions first, then odd positions.
    private fun <T> List<T>.interleave(): List<T> {
        // For [a, b, c, d, e] this yields [a, c, e, b, d].
        val left = this.filterIndexed { index, _ -> index % 2 == 0 }
        val right = this.filterIndexed { index, _ -> index % 2 == 1 }
        return left + right
    }

    /**
     * Returns false only when no more pages are expected or the response has no data. A page whose
     * items are all filtered out still returns true, so the caller retries with the advanced
     * cursor until hasMore turns false.
     */
    private suspend fun fillRepublishMaterial(material: MutableList<RepublishEntity>): Boolean {
        if (!hasMore) {
            return false
        }
        val response = NetService.instance.getRepublishImgList(fillMaterialPoolCursor)
        val data = response?.data ?: return false
        val ids = data.items.map { it.paintId }
        val knownIds = ImgStateDao.filterKnownIds(ids).toSet()
        // Drops items that fail valid() and items whose paintId ImgStateDao already knows.
        val valid = data.items.filter { entity -> entity.valid() && !entity.paintId.let(knownIds::contains) }
        AppLogger.info(
            TAG, "补充素材池: " +
                    "成功 拉取(${data.items.size}) 有效(${valid.size}) "
        )
        if (valid.isNotEmpty()) {
            // Valid items go into the caller's in-memory pool, so a retry can use them at once,
            // and also into the stored pool.
            material += valid
            RepublishMaterialDao.insertAll(valid)
        }
        // hasMore and the cursor change only after a response with data, so a failed request
        // repeats the same page next time.
        hasMore = data.hasMore
        fillMaterialPoolCursor = data.cursor
        return true
    }

    /**
     * Walks material in order and keeps an item only if every check still passes with it added;
     * otherwise the item is popped from both trackers and skipped. The walk stops once totalCount
     * items are kept. contentTracker sees only this batch, while operationTracker is first seeded
     * with the entities of earlier batches. A required last-content coverage of 1 therefore means
     * no last content tag may repeat across history plus batch. The result can be shorter than
     * totalCount.
     */
    private fun pickMaterials(
        scene: String,
        material: List<RepublishEntity>,
        picked: List<List<RepublishEntity>>,
    ): List<RepublishEntity> {
        val contentTracker = CoverageTracker()
        val operationTracker = CoverageTracker()
        picked.forEach { items -> items.forEach { entity -> operationTracker.addEntity(entity) } }
        val contentRequest = basicCoverageMin
        val firstRequest = operationCoverageMin
        val lastRequest = endOperationCoverageMin
        for (item in material) {
            contentTracker.addEntity(item)
            operationTracker.addEntity(item)
            // Only null versus non-null matters here. With totalCount 10, first content coverage
            // must stay at 70% at every step, so the first two kept items need different tags (1/2
            // gives 50%). First and last operation coverage need 4% and 14%, and a third EASY item
            // is rejected.
            val reason = when {
                !isCoverageEnough(contentTracker.getFirstContentCoverage(), contentRequest) -> "false 一级题材TAG覆盖率不足"
                !isCoverageEnough(operationTracker.getLastContentCoverage(), 1f) -> "false 末级题材TAG覆盖率不足"
                !isCoverageEnough(operationTracker.getFirstOperationCoverage(), firstRequest) -> "false 一级运营TAG覆盖率不足"
                !isCoverageEnough(operationTracker.getLastOperationCoverage(), lastRequest) -> "false 末级运营TAG覆盖率不足"
                contentTracker.getEasyCount() > lowLimit -> "false 简单难度素材数量超标"
                contentTracker.getMediumCount() > midLimit -> "false 中等难度素材数量超标"
                contentTracker.getHardCount() > hardLimit -> "false 困难难度素材数量超标"
                else -> null
            }
            if (reason != null) {
                contentTracker.removeLastEntity()
                operationTracker.removeLastEntity()
                continue
            }
            if (contentTracker.getEntities().size == totalCount) {
                break
            }
        }
        // Sorts by difficulty string (alphabetical, so EASY, HARD, MEDIUM) and splits even and odd
        // positions. It then sorts by first content tag and splits again; sortedWith is stable, so
        // equal tags keep the order left by the first split.
        val pick = contentTracker.getEntities()
            .sortedWith { a, b -> a.difficulty.compareTo(b.difficulty) }
            .interleave()
            .sortedWith { a, b -> a.contentTag.first().compareTo(b.contentTag.first()) }
            .interleave()
        for ((index, item) in pick.withIndex()) {
            AppLogger.info(TAG, "$scene: $index $item")
        }
        return pick
    }

    /**
     * Seeds picked with the stored cycle history, then draws batches from the large pool until
     * three are reserved or the pool cannot fill a batch even after fetching more pages.
     */
    private suspend fun prepareReally() {
        val picked = mutableListOf<List<RepublishEntity>>()
        val reserved = mutableListOf<List<RepublishEntity>>()
        cyclesHistory?.cycles?.let {
            for (items in it) {
                picked.add(items.items)
            }
        }
        val material = RepublishMaterialDao.findAllLarge().toMutableList()
        while (reserved.size < 3) {
            // Keeps at most six earlier batches as context for the coverage checks; new batches
            // are appended, so the oldest is dropped first.
            while (picked.size >= 7) {
                picked.removeAt(0)
            }
            val pick = pickMaterials("预选 ${cyclesHistoryCounter + reserved.size}", material, picked)
            // A short batch triggers a page fetch and a retry with the enlarged pool; when no page
            // can be fetched, the loop ends with fewer than three batches.
            if (pick.size != totalCount) {
                val valid = fillRepublishMaterial(material)
                if (valid) {
                    continue
                }
                break
            }
            picked += pick
            reserved += pick

            // Removes the batch from the local pool so later batches in this loop cannot reuse its
            // items; the stored pool is not changed here.
            material -= pick
        }
        // Requests only reserved items that still lack details, all in one call; a null response
        // or a null item list leaves them unchanged.
        val ids = reserved.flatten().filter { it.details == null }
        if (ids.isEmpty()) {
            return
        }
        val imgEntityResponseEntity = NetService.instance.getImgEntityById(
            ImgEntityRequestEntity(ids.map { it.paintId })
        )?.data ?: return
        // Responses are keyed by imgEntity id, so an item without a matching response is stored
        // again with null details.
        val map = (imgEntityResponseEntity.items ?: return).associateBy { it.imgEntity?.id }
        RepublishMaterialDao.insertAll(ids.map {
            it.copy(details = map[it.paintId])
        })
    }

    /**
     * Runs at most one preparation at a time. Because only addRepublishImgIfNeed clears
     * waitingForData, it blocks in one-second steps until the list has been built once. Any
     * failure in the work is reported and swallowed.
     */
    suspend fun prepare() {
        if (!isEnabled()) {
            AppLogger.debug(TAG, "prepare: disable")
            return
        }
        if (preparing) {
            return
        }
        preparing = true
        while (waitingForData) {
            delay(1000)
        }
        try {
            prepareReally()
        } catch (throwable: Throwable) {
            ExceptionReporter.reportException(throwable)
        } finally {
            preparing = false
        }
    }

    fun addRepublishImgIfNeed(data: MutableList<ImgEntityList>) {
        if (!isEnabled()) {
            AppLogger.debug(TAG, "addRepublishImgIfNeed: disable")
            return
        }
        val dayOfInstall = UserTimestamp.getDaysSinceFirstLaunch()
        // A new pick is made only when the stored day differs from the current install day, so
        // repeated calls on the same day reuse availableItems.
        if (availableItemsDay != dayOfInstall) {
            val card = "实选 $cyclesHistoryCounter"
            val op = RepublishMaterialDao.findAllSmall()
            val history = cyclesHistory?.cycles?.map { it.items } ?: emptyList()
            val preChosen = pickMaterials(card, op, history)
            val preparedItems = RepublishItems(preChosen)
            // Cleared before the empty check so that prepare is released even when the small pool
            // yields nothing; in that case the day is not recorded, and the next call tries again.
            waitingForData = false
            if (preparedItems.items.isEmpty()) {
                return
            }
            availableItems = preparedItems
            // The history keeps the six latest daily batches, including this one, and the picked
            // ids leave the stored pool so they are not offered again.
            val add = (cyclesHistory?.cycles.orEmpty() + preparedItems).takeLast(6)
            cyclesHistory = RepublishCycles(add)
            cyclesHistoryCounter = cyclesHistoryCounter + 1
            availableItemsDay = dayOfInstall
            RepublishMaterialDao.removeByIds(preparedItems.items.map { it.paintId })
        }
        waitingForData = false
        val items = availableItems?.let {
            val data = mutableListOf<ImgEntityList>()
            // The return in catch exits addRepublishImgIfNeed itself, because let is inline, so
            // one failing copy cancels the whole insertion. Items without details are skipped, and
            // each copy gets an extra is_new tag and dataFrom 6.
            try {
                for (item in it.items) {
                    item.details?.let { details ->
                        val entity = details.copy(
                            logic = details.logic.copy(
                                tag_list = details.logic.tag_list.orEmpty() + "is_new"
                            )
                        )
                        entity.imgEntity = details.imgEntity
                        entity.dataFrom = 6
                        data += entity
                    }
                }
            } catch (throwable: Throwable) {
                ExceptionReporter.reportException(throwable)
                return
            }
            data
        } ?: return

        if (items.isNotEmpty()) {
            val imgStateEntities = LibraryViewModel.Helper.decorateContentHelper(items)
            for (item in items) {
                LibraryViewModel.Helper.applyImageState(imgStateEntities, item.imgEntity)
            }
        }

        // Finds the last entry with dataFrom 1 whose release date equals today's compact date as
        // an Int, or whose day equals the install day. The batch goes right after it, so a match
        // at index 4 inserts from index 5; with no match, the batch goes at the head.
        val index = run {
            val today = DateUtils.formatCompactDate(System.currentTimeMillis()).toIntOrNull()
            data.indexOfLast {
                it.dataFrom == 1 && (
                        it.logic.release_date == today || it.logic.day == dayOfInstall
                        )
            }
        }
        AppLogger.info(TAG, "插入: 列表位置 $index")
        for ((i, item) in items.withIndex()) {
            AppLogger.info(TAG, "插入: $i $item")
        }
        if (index != -1) {
            data.addAll(index + 1, items)
        } else {
            data.addAll(0, items)
        }
    }

    /**
     * Removes the ids from the stored pool on the IO dispatcher without blocking the caller;
     * failures go to ReportingExceptionHandler.
     */
    fun removeMaterials(ids: List<String>) {
        AppScopes.appScope.launch(
            ReportingExceptionHandler + Dispatchers.Main
        ) {
            withContext(Dispatchers.IO) {
                RepublishMaterialDao.removeByIds(ids)
            }
        }
    }

    companion object Settings2 {

        private const val TAG = "RepublishLogic"

        /**
         * Parses the A/B value once per process; day:3;low:2,mid:5,hard:3 gives Config(3, 2, 5,
         * 3), while a missing or non-matching value gives null.
         */
        private val settingsLazy = lazy {
            val pattern = Regex("day:(\\d+);low:(\\d+),mid:(\\d+),hard:(\\d+)")
            AbTestHelper.instance.getString("lib_list_pic_republish")?.let { v ->
                val match = pattern.find(v)
                if (match != null) {
                    Config(
                        match.groupValues[1].toInt(),
                        match.groupValues[2].toInt(),
                        match.groupValues[3].toInt(),
                        match.groupValues[4].toInt()
                    )
                } else {
                    null
                }
            }
        }

        /**
         * When the full pattern does not match, falls back to the first run of digits in the A/B
         * value, so 5 gives 5. Without a value or without digits the limit is -1, which disables
         * the feature.
         */
        private val dayLimitLazy = lazy {
            readConfig()?.let {
                return@lazy it.day
            }
            AbTestHelper.instance.getString("lib_list_pic_republish")
                ?.let { v -> Regex("\\d+").find(v)?.value?.toInt() }
                ?: -1
        }

        /**
         * The single instance exists only when a day limit is configured; callers still rely on
         * isEnabled for the day check.
         */
        private val instanceLazy = lazy {
            if (readDayLimit() != -1) {
                RepublishLogic()
            } else {
                null
            }
        }

        /**
         * Read once when the companion initializes; without a parsed Config the caps are 2, 5 and
         * 3, giving totalCount 10.
         */
        private val lowLimit = readConfig()?.low ?: 2
        private val midLimit = readConfig()?.mid ?: 5
        private val hardLimit = readConfig()?.hard ?: 3
        private val totalCount: Int = lowLimit + midLimit + hardLimit
        private val basicCoverageMin: Float = 7f / totalCount
        /**
         * With totalCount 10 these are 3/70 and 10/70; 7 × totalCount is the entity count of six
         * full earlier batches plus the new one.
         */
        private val operationCoverageMin: Float = 3f / (totalCount * 7)
        private val endOperationCoverageMin: Float = 10f / (totalCount * 7)

        /**
         * Persisted in preferences, so paging resumes where it stopped after a process restart.
         */
        var fillMaterialPoolCursor: String by PrefsUtils.stringPref("fillMaterialPoolCursor", "")

        var cyclesHistory: RepublishCycles? by PrefsUtils.objectPref("cyclesHistory", RepublishCycles::class.java)

        /**
         * Used only in log labels, and incremented once per daily pick.
         */
        var cyclesHistoryCounter: Int by PrefsUtils.intPref("cyclesHistoryCounter", 0)

        var availableItems: RepublishItems? by PrefsUtils.objectPref("availableItems", RepublishItems::class.java)

        /**
         * Install day of the last non-empty daily pick; -1 until one is made.
         */
        var availableItemsDay: Int by PrefsUtils.intPref("availableItemsDay", -1)

        data class Config(val day: Int, val low: Int, val mid: Int, val hard: Int)

        /**
         * Requires a configured day limit and at least that many days since first launch.
         */
        fun isEnabled(): Boolean {
            return readDayLimit() != -1 &&
                    UserTimestamp.getDaysSinceFirstLaunch() >= readDayLimit()
        }

        private fun readDayLimit(): Int {
            return dayLimitLazy.value
        }

        private fun readConfig(): Config? {
            return settingsLazy.value
        }

        fun logItems() {
            availableItems?.items?.let {
                for ((index, item) in it.withIndex()) {
                    AppLogger.info(TAG, "log: 固化数据 $index $item")
                }
            }
            cyclesHistory?.cycles?.let {
                for ((i, cycle) in it.withIndex()) {
                    for ((v, item) in cycle.items.withIndex()) {
                        AppLogger.info(TAG, "log: 周期数据 $i $v $item")
                    }
                }
            }
        }

        fun getRepublishLogic(): RepublishLogic? {
            return instanceLazy.value
        }
    }
}
