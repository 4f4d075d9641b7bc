/*
 * Decides whether to show two recommended pictures after the user leaves a drawing, and prepares
 * them ahead of time. setup arms the flow by storing the category and picture id once every gate
 * passes. preload, called with the drawing progress, fetches candidates, picks two and stores the
 * outcome in pendingAction. runPending later hands that outcome to the caller, and accept records
 * the picture and its recommended ids. category, pendingImgId, preloadJob and pendingAction form
 * one shared state that reset clears together, so setup must come before preload, accept and
 * runPending for them to act.
 */
package com.minovex.bussiness.library.viewmodel

import abtest.AbTestClient
import app.analytics.ColoringRecommendShowFailGetEvent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import beltavo.PicComCountHelper
import app.colorlist.ColorImgItem
import com.bumptech.glide.Priority
import com.minovex.App
import com.minovex.base.baseutils.Inflatable
import com.minovex.base.baseutils.PrefsUtils
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.NetService
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.library.entity.Category
import com.minovex.bussiness.library.entity.ImgEntityList
import com.minovex.bussiness.library.entity.QuitDrawRecommendRequest
import com.minovex.framework.BaseViewModel
import app.data.dao.ImgDetailDao
import app.image2.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import logging.AppLogger
import com.bumptech.glide.signature.ObjectKey

/**
 * 退出绘图时推荐图片的AB实验相关逻辑的实现
 */
class LibraryQuitDrawRecommendViewModel : BaseViewModel() {

    // 待推荐下一张大Tab
    private var category: Category? = null

    // 退出的图片Id
    private var pendingImgId: String? = null

    // 从网络请求推荐结果在本地挑选过程中Job
    private var preloadJob: Job? = null

    // 推荐挑选的结果
    private var pendingAction: RecommendAction? = null

    // 当前session中已经执行过的图片Id
    private val recommendedIds: MutableSet<String> = mutableSetOf()

    /**
     * Process-wide settings shared by every instance: a count cap persisted in SharedPrefs, two
     * experiment values read once, and the recommendation history kept in preferences.
     */
    companion object {
        // 最大推荐数
        private var recommendCountMax = SharedPrefs.getInt("RECOMMEND_COUNT_MAX", 20)

        // 最大推荐数外部控制
        fun setRecommendCount(value: Int) {
            SharedPrefs.putInt("RECOMMEND_COUNT_MAX", value)
            recommendCountMax = value
        }

        // 实验参数：触发推荐所需的完成数，-1 表示关闭
        private val readCountLimit by lazy {
            try {
                // Both lazies read the same key, so one config value enables exactly one path: "5"
                // gives a threshold of 5 here and no mode, while "a" makes toInt throw and ends as
                // -1 here and mode "a" below.
                val v = AbTestClient.getConfigValue("lib_list_rec")
                if (v == "off" || v == null) -1 else v.toInt()
            } catch (e: Throwable) {
                -1
            }
        }

        // 实验模式，推荐接口入参不同
        private val readListMode by lazy {
            val v = AbTestClient.getConfigValue("lib_list_rec")
            // Only these four letters count as a list mode; numeric or other values leave the mode
            // null.
            if (v == "a" || v == "b"
                || v == "c" || v == "d"
            ) {
                v
            } else {
                null
            }
        }

        // 推荐历史记录
        private var mRecommendRecord: RecommendRecords? by PrefsUtils.objectPref(
            "LibraryQuitDrawRecommendRecord",
            RecommendRecords::class.java
        )

        // Callers must handle null when the feature is off or there is no activity; otherwise
        // ViewModelProvider returns the one instance scoped to that activity.
        fun getInstance(owner: FragmentActivity?): LibraryQuitDrawRecommendViewModel? {
            // 如果不需要，new这个实例于是不合理
            if (!isEnabled() || owner == null) return null
            return ViewModelProvider(owner)[LibraryQuitDrawRecommendViewModel::class.java]
        }

        // 是否开启推荐功能
        fun isEnabled(): Boolean {
            return readCountLimit != -1 || readListMode != null
        }

        // Exposes the in-memory cap, which setRecommendCount changes immediately.
        val maxCount get() = recommendCountMax
    }

    /**
     * Maps a picture id to the day, counted from first launch, on which it was recommended; stored
     * through objectPref.
     */
    private data class RecommendRecords(val map: Map<String, Int>) : Inflatable

    /**
     * Either outcome of a preload: the data action passes its result to the block, and the jump
     * action ignores the block and reports a failure reason instead.
     */
    sealed interface RecommendAction {
        fun subscribe(block: (Category, String, List<ImgEntityList>) -> Unit)
    }

    private class DataRecommendAction(
        private val category: Category,
        private val imgId: String,
        private val data: List<ImgEntityList>
    ) : RecommendAction {

        override fun subscribe(block: (Category, String, List<ImgEntityList>) -> Unit) {
            block(category, imgId, data)
        }

    }

    private class RecommendJumpAction(
        private val imgId: String,
        private val reason: String,
    ) : RecommendAction {

        override fun subscribe(block: (Category, String, List<ImgEntityList>) -> Unit) {
            // Reason codes set in this class: "1" request or pick error, "2" fewer than two
            // candidates in total, "3" filtering left fewer than two, "4" request started but not
            // finished, "5" session cap reached.
            ColoringRecommendShowFailGetEvent().setSource("coloring_scr")
                .setSourcePicId(imgId)
                .setType(reason)
                .send()
        }
    }

    /**
     * 从返回的各组数据中挑选2张图片来显示
     */
    private fun pickRecommendItems(
        category: Category,
        imgId: String,
        data: List<List<ImgEntityList>>
    ): List<ImgEntityList>? {
        // 如果空数据，跳过
        if (data.sumOf { it.size } < 2) {
            // 推荐数据为2张才显示
            pendingAction = RecommendJumpAction(imgId, "2")
            // Counted before filtering, so, for example, one item in each group still passes this
            // check.
            return null
        }
        AppLogger.info("LibRecViewModel", "pickRecommendItems: current day", UserTimestamp.getDaysSinceFirstLaunch())
        // Keeps only items whose progress is exactly 0, that are not already in the category, and
        // whose id was not recommended within the last 15 days; items with a null entity or a null
        // id are dropped.
        val pickList = data.map {
            // 过滤一些图片，拼凑为一个新的候选列表
            it.filter { item ->
                if (item.imgEntity?.resource?.progress != 0f) {
                    AppLogger.info("LibRecViewModel", "pickRecommendItems: false 有进度", item.imgEntity?.id)
                    false  // 不推荐已有进度的图片
                } else if (category.mAllImgEntityList.any { it.imgEntity?.id == item.imgEntity?.id }) {
                    AppLogger.info("LibRecViewModel", "pickRecommendItems: false 已存在", item.imgEntity?.id)
                    false  // 不推荐已经存在的图
                } else if (item.imgEntity?.id?.let { !isRecentlyRecommended(it) } == true) {
                    AppLogger.info("LibRecViewModel", "pickRecommendItems: true", item.imgEntity?.id)
                    true // 最近15天未推荐过
                } else {
                    AppLogger.info(
                        "LibRecViewModel", "pickRecommendItems: false 推荐过", item.imgEntity?.id,
                        mRecommendRecord?.map?.get(item.imgEntity?.id)
                    )
                    false // 最近15天内，推荐过
                }
            }
        }
        // 轮流从各组中随机挑选，直到选满2张或候选耗尽
        val pickedItems = mutableListOf<ImgEntityList>()
        // Works on copies so removals leave the filtered groups intact. Each pass takes one random
        // item per group in order, so with two non-empty groups the first pass usually takes one
        // from each. Every visited non-empty list loses an item, so the loop ends.
        val pickIndex = pickList.map { it.toMutableList() }
        while (pickedItems.size < 2 && pickIndex.any { it.isNotEmpty() }) {
            pickIndex.forEachIndexed { index, list ->
                if (pickedItems.size < 2) {
                    val item = list.randomOrNull()
                    if (item != null) {
                        // 如果已经存在改图片，跳过
                        if (pickedItems.all { it.imgEntity?.id != item.imgEntity?.id }) {
                            // 按分组标记数据来源
                            item.dataFrom = when (index) {
                                // These tags are among the values setup rejects, so opening a
                                // recommended picture does not trigger another recommendation.
                                0 -> 7
                                1 -> 8
                                else -> 3
                            }
                            pickedItems.add(item)
                        }
                        list.remove(item)
                    }
                }
            }
        }
        // For example, both groups held only the same id: one pick, so reason "3".
        if (pickedItems.size != 2) {
            // 推荐数据为2张才显示
            pendingAction = RecommendJumpAction(imgId, "3")
            return null
        }
        return pickedItems
    }

    /**
     * 提前加载推荐图的缩略图
     */
    private fun preloadThumbnails(items: List<ImgEntityList>) {
        items.forEach {
            val showThumbnail = it.imgEntity?.resource?.showThumbnail ?: ""
            // Warms the image cache at the library item size. The progress-based signature matches
            // what the returned items carry, because their state was refreshed before picking.
            ImageLoader.loadDrawable(App.instance(), showThumbnail)
                .signature(ObjectKey(it.imgEntity?.resource?.progress ?: 0f))
                .centerCrop()
                .priority(Priority.HIGH)
                .preload(LibraryViewModel.Helper.imageSize, LibraryViewModel.Helper.imageSize)
        }
    }

    /**
     * 取消推荐
     */
    private fun reset(option: String): Unit? {
        // Returns Unit only when a recommendation was armed, else null, so callers can tell the
        // two apart. pendingAction is cleared on both paths. Cancelling the job stops a late
        // result from setting pendingAction again.
        val cat = category
        val imgId = pendingImgId
        if (cat != null && imgId != null) {
            AppLogger.info("LibRecViewModel", "reset: $option")
            category = null
            pendingImgId = null
            preloadJob?.cancel()
            preloadJob = null
            pendingAction = null
            return Unit
        }
        pendingAction = null
        return null
    }

    private fun isRecentlyRecommended(id: String): Boolean {
        val days = mRecommendRecord?.map?.get(id)
        return if (days != null) {
            // The window is inclusive: recorded on day 10, day 24 gives 15 and is recent, day 25
            // gives 16 and is not.
            UserTimestamp.getDaysSinceFirstLaunch() - days + 1 <= 15
        } else {
            false
        }
    }

    /**
     * 初始化推荐的图片逻辑，如果可以显示推荐的话后，在后续时机中可以加载和显示
     */
    fun setup(category: Category, imgId: String) {
        // Clears any earlier state first, so a failed gate below leaves nothing armed.
        reset("init")

        AppLogger.info("LibRecViewModel", "init: ($category, $imgId)")
        if (!isEnabled()) {
            AppLogger.info("LibRecViewModel", "init: false 非实验组")
            return
        }
        // 只取全部tab
        if (category.key != "all") {
            AppLogger.info("LibRecViewModel", "init: false 非全部Tab")
            return
        }
        // 推荐次数上限
        if (recommendedIds.size >= recommendCountMax) {
            // Keeps a jump action without arming, so a later runPending still reports reason "5"
            // while preload stays idle.
            pendingAction = RecommendJumpAction(imgId, "5")
            AppLogger.info("LibRecViewModel", "init: false 推荐次数达上限")
            return
        }
        // 完成数达到门槛才推荐
        val recomCount = if (readListMode != null) 3 else readCountLimit
        if (PicComCountHelper.completeCount < recomCount) {
            AppLogger.info(
                "LibRecViewModel",
                "init: false 完成数不足(${PicComCountHelper.completeCount}, $recomCount)"
            )
            return
        }
        // 排除已经推荐过的图片
        if (recommendedIds.contains(imgId)) {
            AppLogger.info("LibRecViewModel", "init: false 推荐过的图片")
            return
        }
        // 排除来源本身就是推荐的数据
        val entity = category.mAllImgEntityList
        // Null when the picture is not in the list, which passes the check.
        val dataFrom = entity.firstOrNull { it.imgEntity?.id == imgId }?.dataFrom
        if (dataFrom == 7
            || dataFrom == 8
            || dataFrom == 3
            || dataFrom == 4
        ) {
            AppLogger.info("LibRecViewModel", "init: false 不需要推荐的数据来源")
            return
        }
        // 记录待推荐的图片
        this.category = category
        // Only here are both fields set, which is what preload, accept and reset test.
        this.pendingImgId = imgId
    }

    /**
     * 开始预加载推荐数据，进度大于0时才请求
     */
    fun preload(progress: Float): Unit? {
        // Returns null when setup did not arm, and Unit otherwise even if nothing starts. A zero
        // progress returns early without a job, so the caller may call again once progress rises.
        val cat = category
        val imgId = pendingImgId
        // 如果前置未完成，则跳过
        if (cat == null || imgId == null) return null
        // 如果推荐结果已经存在，则不需要执行
        // 进度为0时返回，后可能继续调用
        AppLogger.info("LibRecViewModel", "preload: ($progress)")
        // A non-null job means one request per armed session.
        if (preloadJob != null) {
            AppLogger.info("LibRecViewModel", "preload: false 已加载")
            return Unit
        } else if (progress <= 0f) {
            AppLogger.info("LibRecViewModel", "preload: false 进度不足")
            return Unit
        }
        // 请求网络数据
        preloadJob = suspend {
            val request = if (readListMode != null) {
                // List mode sends the 40 most recent ids to exclude and up to 10 completed ids;
                // other modes send empty lists and mode "o".
                val exclude = ImgDetailDao.findRecent(40)?.map { it.id }.orEmpty()
                val complete = ImgDetailDao.getCompleteList(0, 10)?.map { it.id }.orEmpty()
                QuitDrawRecommendRequest(exclude, complete)
            } else {
                QuitDrawRecommendRequest(emptyList(), emptyList())
            }
            (NetService.instance.recommendForQuitColoring(
                imgId,
                readListMode ?: "o",
                request
            )?.data ?: throw IllegalStateException("data is null")).also { result ->
                // 更新图片状态 (reads the database, so it stays on IO)
                listOf(result.content, result.tagPaints).forEach {
                    // Refreshes each item's image state from the database so the progress check in
                    // pickRecommendItems sees current values.
                    if (it.isNotEmpty()) {
                        LibraryViewModel.Helper.decorateContentHelper(it.toMutableList()).also { map ->
                            it.forEach { value ->
                                LibraryViewModel.Helper.applyImageState(map, value.imgEntity)
                            }
                        }
                    }
                }
            }
        }.asFlow()
            .flowOn(Dispatchers.IO)
            .map { result ->
                pickRecommendItems(cat, imgId, listOf(result.content, result.tagPaints))?.also { list ->
                    // 预加载缩略图并记录来源图片
                    preloadThumbnails(list)
                    // Marks each picked item with the picture it was recommended from.
                    list.forEach { it.sourcePicId = imgId }
                }
            }
            .catch {
                // Catches upstream failures, including a null response and errors in map.
                pendingAction = RecommendJumpAction(imgId, "1")
                AppLogger.error("LibRecViewModel", "preload: error", it)
            }
            .onStart {
                // Set before the request, so this reason remains if the user exits before a result
                // arrives.
                pendingAction = RecommendJumpAction(imgId, "4")
            }
            .onEach {
                AppLogger.info("LibRecViewModel", "preload: complete")
                // 有推荐结果时记录下来，待退出时显示
                if (!it.isNullOrEmpty()) {
                    pendingAction = DataRecommendAction(cat, imgId, it)
                }
            }
            .launchIn(viewModelScope)
        return Unit
    }

    /**
     * Drops entries outside the 15-day window and stamps today's day on the given ids, overwriting
     * older days for the same id.
     */
    private fun saveRecommendRecords(ids: List<String>) {
        val today = UserTimestamp.getDaysSinceFirstLaunch()
        val current = mRecommendRecord
        val saved = buildMap {
            current?.map?.forEach {
                val days = it.value
                if (today - days + 1 <= 15) {
                    put(it.key, it.value)
                }
            }
            val items = ids.associateWith { today }
            putAll(items)
        }
        mRecommendRecord = RecommendRecords(saved)
    }

    /**
     * 运用（点击一张推荐图or退出绘图）后流程结束
     */
    fun accept(): Unit? {
        val cat = category
        val imgId = pendingImgId
        if (cat != null && imgId != null) {
            // The session set makes setup reject this picture again and counts toward the cap.
            recommendedIds.add(imgId)
            if (readListMode != null) {
                // 列表推荐才保存
                pendingAction?.subscribe { _, _, items ->
                    saveRecommendRecords(items.mapNotNull { it.imgEntity?.id })
                }
            }
            // Returns Unit from reset because the state was armed.
            return reset("accept")
        }
        return null
    }

    /**
     * 当点击退出时，通知viewModel处理
     */
    fun runPending(block: (Category, String, List<ImgEntityList>) -> Unit) {
        // Calls the block only for a data result, then clears everything, cancelling any preload
        // still running.
        pendingAction?.subscribe(block)
        clear()
    }

    /**
     * 释放
     */
    fun clear() {
        reset("clear")
    }

    fun refresh() {
        reset("refresh")
        // Also empties the session set, so the cap and repeat checks start over.
        recommendedIds.clear()
    }

    override fun onCleared() {
        // Cancelling the scope stops a running preload flow.
        viewModelScope.cancel()
    }
}
