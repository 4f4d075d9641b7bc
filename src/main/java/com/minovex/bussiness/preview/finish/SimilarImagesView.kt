/*
 * Shows a horizontal strip of recommended pictures under a finished coloring page, using data that
 * was fetched in the background while the page was still being colored. The companion's prepare()
 * starts the fetch once progress reaches 90% and stores the result in shared static fields. An
 * instance then reads that cache in initView() to build a divider, a title and a RecyclerView, or
 * hides itself if nothing is cached. show() then fills the list with either library-similar items
 * or daily items. initView() must run before show(), because show() works only from the result
 * that initView() copied. Clicking an item writes position data into the shared HomeViewModel and
 * opens the coloring page; detaching the view resets all static state.
 */
package com.minovex.bussiness.preview.finish

import app.abtest2.AbTestHelper
import app.analytics.RecommendShowEvent
import app.analytics.RecommendShowFailGetEvent
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import anim.setAutoSizeTextSp
import anim.setMaxWidth
import anim.setLayoutSize
import beltavo.BeltaVoFragment
import beltavo.ColorPageHelper
import app.colorlist.ColorImgItem
import app.colorlist.ImageUrls
import com.bumptech.glide.Priority
import com.minovex.App
import com.minovex.base.baseutils.JsonUtils
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeViewModel
import com.minovex.bussiness.NetService
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.daily.entity.DailyContent
import com.minovex.bussiness.daily.ui.DailyItemViewHolder
import com.minovex.bussiness.library.entity.ImgEntityList
import com.minovex.bussiness.library.viewmodel.LibraryViewModel
import app.dataclear.AppFonts
import app.dataclear.AppScopes
import happy.paint.coloring.color.number.R
import app.image2.ImageLoader
import app.altevel.ReportingExceptionHandler
import app.altevel.lazyNone
import app.altevel.toPxInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.screen.ScreenOrientation
import app.similar.DailyRecommendResult
import app.similar.SimilarViewModel
import app.similar.getDailyRecommendData
import skin.SkinHelper
import app.skin.SkinManager

/**
 * 图片完成页内嵌推荐视图。
 * 基于预加载缓存展示相似图/每日推荐图片列表。
 */
class SimilarImagesView : LinearLayoutCompat {

    /** 页面是否正在展示推荐内容 */
    var showing = false

    /** 标记是否已执行过一次展示，避免重复触发 */
    private var shown = false

    /** 预加载获取到的推荐数据 */
    private var similarResult: DailyRecommendResult? = null

    /** 标题文本视图，日历模式下动态显示日期 */
    private var titleView: TextView? = null

    /**
     * Only a HomeActivity context yields a view model, taken from the activity's own store and so
     * shared with that activity; in any other context this is null and every homeViewModel?. write
     * below is skipped.
     */
    private val homeViewModel by lazy {
        when (val act = context) {
            is HomeActivity ->
                ViewModelProvider(act.viewModelStore, ViewModelProvider.AndroidViewModelFactory(act.application))
                    .get(HomeViewModel::class.java)
            else -> null
        }
    }
    /**
     * The same list instance is added in initView(), filled in show() and resized in
     * onScreenRotate().
     */
    private val recyclerView by lazy { FinishSimilarRecyclerView(context) }

    /**
     * All three constructors set the same vertical orientation and clipToPadding, so children
     * stack top to bottom and the padded area is not clipped.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        clipToPadding = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        clipToPadding = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        clipToPadding = false
    }

    /** 单条缩略图尺寸，按屏幕方向与设备等级动态计算 */
    private val imageItemSize
        get() = (ColorImgItem.gapSmall * if (ScreenOrientation.isLandscape()) {
            // Computed on every read, so it follows the current orientation; for example, a
            // gapSmall of 200 with a chosen factor of 0.85 gives 170 after toInt() truncation.
            App.pickByDeviceLevel(0.85F, 0.55F, 0.6F)
        } else {
            App.pickByDeviceLevel(0.8F, 0.85F, 0.85F)
        }).toInt()

    /**
     * Both paddings are fixed at construction time and are also part of recyclerViewHeight, so the
     * list height and its padding stay consistent.
     */
    private val bottomPadding = App.pickByDeviceLevel(0, 4.toPxInt(), 4.toPxInt())
    private val topPadding = App.pickByDeviceLevel(4.toPxInt(), 8.toPxInt(), 8.toPxInt())

    /** RecyclerView 固定高度 = padding + imageItemSize + 上下各 6dp 内边距 */
    private val recyclerViewHeight get() = bottomPadding + topPadding + 6.toPxInt() * 2 + imageItemSize

    /** 屏幕旋转后重新布局并刷新缩略图尺寸 */
    fun onScreenRotate() {
        // Nothing was laid out if initView() found no cached data, so there is nothing to resize.
        if (!showing) return
        applyPaddingAndMaxWidth()
        
        // The height is recomputed because imageItemSize depends on orientation; without this,
        // resized cells would not fit the old fixed height.
        recyclerView.setLayoutSize(height = recyclerViewHeight)

        (recyclerView.adapter as? ItemAdapter<*>)?.let {
            // The size is read once so that every item gets the same value.
            val size = imageItemSize
            it.getItems()?.forEach { item ->
                if (item is ColorImgItem) {
                    item.setFixedSize(size)
                    // A ColorImgItem has already been handled, so the DailyItemViewHolder cast is
                    // skipped for it.
                    return@forEach
                }
                (item as? DailyItemViewHolder)?.fixedSize = size
            }
            // A full rebind is needed because every cell's size changed, not just a range of them.
            it.notifyDataSetChanged()
        }
        
    }

    /** 设置列表内边距，并按屏幕方向限制最大宽度 */
    private fun applyPaddingAndMaxWidth() {
        val sidePadding = App.pickByDeviceLevel(10.toPxInt(), 48.toPxInt(), 56.toPxInt())
        recyclerView.setPadding(sidePadding, topPadding, sidePadding, bottomPadding)

        // In landscape, the width cap comes from pickByDeviceLevel, with the full screen width as
        // one of its choices; in portrait, the cap is always the screen width.
        this.setMaxWidth(if (ScreenOrientation.isLandscape()) {
                App.pickByDeviceLevel(ScreenUtil.width, 720.toPxInt(), 960.toPxInt())
            } else {
                ScreenUtil.width
            }
        )
    }
    /**
     * Wraps each library entity in a ColorImgItem of the given thumbnail size, sharing one click
     * callback and tagging each item with the "recommend_show" screen.
     */
    private fun buildAdapterItems(
        paintList: List<ImgEntityList>,
        thumbnailSize: Int,
        onClick: (ImgEntityList?, FloatArray?, IntArray?, String?, Int) -> Unit,
    ): List<ColorImgItem> {
        return paintList.map { img ->
            ColorImgItem(img, context, thumbnailSize, null, onClick, true).apply {
                setFromScreen("recommend_show")
            }
        }
    }

    private fun showDaily(
        paintId: String?,
        dailyList: List<DailyContent>,
        layoutManager: LinearLayoutManager,
        beforeToDraw: () -> Unit,
        afterToDraw: () -> Unit
    ) {
        // The click does nothing unless the content has at least one detail entity and the context
        // is an AppCompatActivity; beforeToDraw and afterToDraw run only around an actual launch.
        val onImgClick = { content: DailyContent, pos: Int, src: View, popInfo: FloatArray, thumbnailSize: IntArray ->
            val entity = content.detail.firstOrNull()
            entity?.let {
                val act = context as? AppCompatActivity
                if (act != null) {
                    beforeToDraw()
                    val categoryName = it.releation?.category?.firstOrNull()
                    // The IntArray and FloatArray supplied by the item are copied index by index
                    // into the view model fields; a third float is optional and is copied to zoom
                    // only when present.
                    homeViewModel?.pageIndex = thumbnailSize[0]
                    homeViewModel?.totalCount = thumbnailSize[1]
                    homeViewModel?.offsetY = popInfo[0]
                    homeViewModel?.offsetX = popInfo[1]
                    homeViewModel?.selectedIndex = ScreenOrientation.getOrientation()
                    if (popInfo.size >= 3) {
                        homeViewModel?.zoom = popInfo[2]
                    }
                    ColorPageHelper.instance.startActivity(
                        act,
                        content.detail[0],
                        "recommend_show",
                        categoryName,
                        musicUrl = it.resource?.bgMusic,
                        thumb = it.resource?.showThumbnail,
                        progress = it.resource?.progress,
                        showPos = pos,
                        fromPage = "daily_recommend"
                    )

                    afterToDraw()
                }
            }
            Unit
        }
        // Each DailyContent is changed in place, stamped with dataFrom 9 and the source picture
        // id, before being wrapped.
        val items = dailyList.map {
            it.dataFrom = 9
            it.sourcePicId = paintId
            DailyItemViewHolder(context, it, imageItemSize, "daily_recommend", true, onImgClick)
        }
        // the items carry their source ("daily_recommend") themselves
        val adapter = ItemAdapter(context, items)
        // Turning off the item animator avoids change animations when onScreenRotate() calls
        // notifyDataSetChanged().
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Remembers the last first-visible position, so the title is rewritten only when that
            // position changes and not on every scroll pixel.
            private var lastFirst = -1
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // When no item is fully visible, -1 is coerced to 0, so first is never -1 here;
                // last stays -1 in that case, which leaves the loop below empty.
                val first = layoutManager.findFirstCompletelyVisibleItemPosition().coerceAtLeast(0)
                val last = layoutManager.findLastCompletelyVisibleItemPosition()
                if (first != lastFirst && first != -1) {
                    lastFirst = first
                    if (first < dailyList.size) {
                        showMonthTitle(dailyList[first])
                    }
                }
                // Every fully visible item is asked to report, for example positions 2..4 after a
                // scroll; the item itself decides through reportShowIfVisible whether to send
                // anything.
                for (index in first..last) {
                    val item = items[index]
                    item.reportShowIfVisible()
                }
            }
        })
        // Sets the title to the first entry's month before any scroll happens; with an empty list,
        // the title keeps its default text.
        dailyList.firstOrNull()?.let {
            showMonthTitle(it)
        }
        // Collects up to four leading picture ids; these are sent as a JSON array in the show
        // event.
        val picIdList = mutableListOf<String?>()
        dailyList.take(4).forEach {
            picIdList.add(it.detail.first().id)
        }
        // Uses the source type stored by prepare(), which for this path was set to "daily".
        AppScopes.ioScope.launch {
            RecommendShowEvent()
                .setSource("pic_finish_scr")
                .setPicId(paintId)
                .setRecommendSourceType(currentSourceType)
                .setRecommendPicCnt(dailyList.size.toString())
                .setRecommendPicTopList(JsonUtils.toJson(picIdList))
                .send()
        }
    }

    private fun showSimilar(
        paintId: String?,
        paintList: List<ImgEntityList>,
        layoutManager: LinearLayoutManager,
        beforeToDraw: () -> Unit,
        afterToDraw: () -> Unit
    ) {

        // Resets the title, which the daily path may have changed to a month.
        titleView?.setText(R.string.fin_recommend_title)

        // The lambda's pos and src are arrays supplied by the item; as in the daily path, src goes
        // to pageIndex/totalCount and pos to the offsets and optional zoom, and nothing launches
        // unless all of act, item, pos and src are non-null.
        val onImgClick: (ImgEntityList?, FloatArray?, IntArray?, String?, Int) -> Unit = { item, pos, src, category, position ->
            beforeToDraw()
            val act = context as? AppCompatActivity
            if (act != null && item != null && pos != null && src != null) {
                homeViewModel?.pageIndex = src[0]
                homeViewModel?.totalCount = src[1]
                homeViewModel?.offsetY = pos[0]
                homeViewModel?.offsetX = pos[1]
                homeViewModel?.selectedIndex = ScreenOrientation.getOrientation()
                if (pos.size >= 3) {
                    homeViewModel?.zoom = pos[2]
                }
                ColorPageHelper.instance.startActivity(
                    act, item.imgEntity, "recommend_show", category,
                    musicUrl = item.imgEntity?.resource?.bgMusic,
                    thumb = item.imgEntity?.resource?.showThumbnail,
                    progress = item.imgEntity?.resource?.progress,
                    showPos = position,
                    logic = item.logic,
                    fromPage = "recommend_show"
                )
                afterToDraw()
            }
        }

        // Cells are built at the current imageItemSize; later rotations change this through
        // onScreenRotate().
        val items = buildAdapterItems(paintList, imageItemSize, onImgClick)

        // the items carry their source ("recommend_show") themselves
        val adapter = ItemAdapter(context, items)
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Unlike the daily path, each fully visible item reports through reportShow() on
                // every scroll callback, without a visibility check.
                if (adapter.itemCount > 0) {
                    val first = layoutManager.findFirstCompletelyVisibleItemPosition().coerceAtLeast(0)
                    val last = layoutManager.findLastCompletelyVisibleItemPosition()
                    for (index in first..last) {
                        val item = items[index]
                        item.reportShow()
                    }
                }
            }
        })

        val picIdList = mutableListOf<String?>()
        paintList.take(4).forEach {
            picIdList.add(it.imgEntity?.id)
        }

        // The source type here is fixed to "library" rather than read from currentSourceType.
        AppScopes.ioScope.launch {
            RecommendShowEvent()
                .setSource("pic_finish_scr")
                .setPicId(paintId)
                .setRecommendSourceType("library")
                .setRecommendPicCnt(paintList.size.toString())
                .setRecommendPicTopList(JsonUtils.toJson(picIdList))
                .send()
        }
    }

    /**
     * 构建并插入视图：分隔线 → 标题 → RecyclerView；无预加载数据时隐藏自身。
     */
    fun initView() {
        // The static cache is copied once, so later changes to the cache do not affect what show()
        // displays.
        similarResult = cachedSimilarData
        // If preloading has not finished yet, the view stays gone for good; a later show() then
        // only reports failure code "4" while the fetch is still pending.
        if (similarResult == null) {
            visibility = GONE
            return
        }
        // Set only on the data path, which lets onScreenRotate() know the views below exist.
        showing = true


        // 分隔线
        val line = View(context).apply {
            // The divider colour is a faint black on the light skin and a faint white otherwise.
            setBackgroundColor(
                SkinHelper.instance.getSkinColor(
                    if (SkinManager.instance.isLight()) R.color.black_alpha_0_1 else R.color.white_alpha_0_1
                )
            )
        }
        addView(line, LayoutParams(LayoutParams.MATCH_PARENT, 1.toPxInt()).apply {
            topMargin = 12.toPxInt()
        })

        // 标题文本
        val title = TextView(context).apply {
            gravity = Gravity.CENTER
            this.setAutoSizeTextSp(App.pickByDeviceLevel(14, 16, 18))
            includeFontPadding = false
            paint.typeface = AppFonts.boldFont
            setTextColor(SkinHelper.instance.getSkinColor(R.color.text_01))
            setText(R.string.fin_recommend_title)
        }
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
            topMargin = 12.toPxInt()
            marginStart = 16.toPxInt()
            marginEnd = marginStart
        })
        // Kept so that showSimilar() and showMonthTitle() can change the text later.
        titleView = title

        // RecyclerView
        val height = recyclerViewHeight
        // Padding is applied afterwards by applyPaddingAndMaxWidth(), and clipToPadding=false lets
        // cells scroll into that padded area.
        recyclerView.clipToPadding = false
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, height).apply {
            topMargin = 4.toPxInt()
        })

        // Must run after the list has been added, because it sets a max width on this view and
        // padding on the list.
        applyPaddingAndMaxWidth()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears all companion state first, so a later page starts a fresh preload; after that,
        // each item in the adapter is told it has been recycled.
        clear()
        (recyclerView.adapter as? ItemAdapter<*>)?.let { adapter ->
            adapter.getItems()?.forEach { item ->
                if (item is ColorImgItem) item.onRecycled()
                (item as? DailyItemViewHolder)?.onRecycled()
            }
        }
    }

    /** 展示推荐列表；数据未就绪且仍在预加载时上报失败 */
    fun show(paintId: String?, beforeToDraw: () -> Unit, afterToDraw: () -> Unit) {
        // A second call, or a call with no data, returns early; a failure is reported only when
        // the view has never shown anything and a preload is still in flight.
        if (shown || similarResult == null) {
            if (!shown && pendingShow) {
                reportStatus(paintId, "4")
            }
            return
        }
        // Set before building, so a repeated call never adds a second scroll listener or adapter.
        shown = true
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        // The null check above guarantees the result is present here; its subtype decides between
        // the library list and the daily list.
        when (val result =  similarResult!!) {
            is DailyRecommendResult.PaintListResult -> {
                showSimilar(paintId, result.paintList, layoutManager, beforeToDraw, afterToDraw)
            }
            is DailyRecommendResult.RecommendData -> {
                showDaily(paintId, result.dailyList, layoutManager, beforeToDraw, afterToDraw)
            }
        }
    }

    private fun showMonthTitle(currentDailyContent: DailyContent) {
        // The month text comes straight from the content item, replacing the recommendation title.
        titleView?.text = currentDailyContent.showMonth
    }

    companion object {
        const val TAG = "SimilarImagesView"

        /** running 状态：防止同一页面重复发起预加载请求 */
        private var preLoading = false
        /**
         * Holds the latest preload result for the whole process until clear() runs; it is written
         * from the IO coroutine in prepare() and read on the UI thread in initView().
         */
        private var cachedSimilarData: DailyRecommendResult? = null
        private var preLoadJob: Job? = null

        /** 推荐来源类型（daily / library），用于埋点上报 */
        private var currentSourceType = "void"

        // 读取 AB 实验 "finish_rec" 配置，返回当前用户匹配的实验值
        val finishRecConfig: String? by lazyNone { configureFromAb() }

        /**
         * "off" or a missing key disables the feature, and "on" maps to "a"; any other value is
         * read as comma-separated "day:value" pairs.
         */
        private fun configureFromAb(): String? {
            val raw = AbTestHelper.instance.getString("finish_rec") ?: return null
            if (raw == "off") return null
            if (raw == "on") return "a"

            // Any malformed pair, such as one with no colon or a day that is not an integer,
            // throws inside runCatching and makes the result null.
            return runCatching {
                val segments = raw.split(",").map {
                    val (day, value) = it.split(":")
                    day.trim().toInt() to value
                }.toMutableList()
                // Sorting by descending day lets the first pair whose day threshold is met win;
                // for example, "0:a,7:b" becomes [(7,b),(0,a)], so day 3 yields "a" and day 10
                // yields "b".
                if (segments.size > 1) segments.sortBy { -it.first }
                val daysSinceInstall = UserTimestamp.getDaysSinceFirstLaunch()
                // If the user is below every threshold, no pair matches and the result is null,
                // which disables the feature.
                segments.firstOrNull { daysSinceInstall >= it.first }?.second
            }.getOrNull()
        }

        /**
         * Codes used in this class: "1" fetch threw, "2" empty response, "3" everything filtered
         * out, "4" show() called before data was ready.
         */
        fun reportStatus(paintId: String?, errorCode: String) {
            RecommendShowFailGetEvent()
                .setRecommendSourceType(currentSourceType)
                .setPicId(paintId)
                .setType(errorCode)
                .setSource("pic_finish_scr")
                .send()
        }

        /** AB 实验是否启用推荐功能 */
        fun isSimilarEnabled() = finishRecConfig.isNullOrEmpty().not()

        /** 重置所有静态状态 */
        fun clear() {
            // Drops the job reference without cancelling it; preLoading is reset only here, so
            // prepare() fetches at most once between clears.
            preLoading = false
            pendingShow = false
            cachedSimilarData = null
            preLoadJob = null
        }

        /**
         * Returns null both on failure and when filtering leaves nothing, so callers cannot tell
         * the two apart except through the reported code.
         */
        private suspend fun loadSimilarData(paintId: String): DailyRecommendResult.PaintListResult? {
            val filteredList = mutableListOf<ImgEntityList>()
            try {
                // The AB value is passed to the request as is, and may be null.
                val response = NetService.instance.fetchSimilarData(paintId, finishRecConfig)

                val rawList = response?.data?.content
                if (rawList.isNullOrEmpty()) {
                    reportStatus(paintId, "2")
                } else {
                    withContext(Dispatchers.IO) {
                        // The map returned here is keyed by picture id; any id present in it is
                        // excluded below, and applyImageState uses it to decorate the items that
                        // are kept.
                        val historyMap = LibraryViewModel.Helper.decorateContentHelper(rawList.toMutableList())
                        val kept = HashSet<String>()
                        rawList.forEach { item ->
                            val itemId = item.imgEntity?.id ?: return@forEach
                            // Items are also skipped when their id is missing or equals the
                            // finished picture's own id.
                            if (historyMap[itemId] != null) return@forEach
                            if (itemId == paintId) return@forEach
                            // a repeated id later in the list is dropped too
                            if (!kept.add(itemId)) return@forEach
                            // Each kept item is changed in place, stamped with dataFrom 5 and the
                            // source id.
                            item.dataFrom = 5
                            item.sourcePicId = paintId
                            LibraryViewModel.Helper.applyImageState(historyMap, item.imgEntity)
                            filteredList.add(item)
                        }
                    }
                    if (filteredList.isEmpty()) {
                        reportStatus(paintId, "3")
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that cancelPendingLoad() and lifecycle teardown stop
                // the coroutine instead of being reported as error "1".
                if (e is CancellationException) throw e
                e.printStackTrace()
                reportStatus(paintId, "1")
                return null
            }
            return if (filteredList.isEmpty()) {
                null
            } else {
                DailyRecommendResult.PaintListResult(filteredList)
            }
        }

        /** 预加载完成后预取缩略图进缓存 */
        private fun prefetchThumbnails(fragment: BeltaVoFragment) {
            // Runs on the preload coroutine once the cache is set, and preloads at most the first
            // four thumbnails at the grid cell size.
            if (fragment.isUnavailable()) return
            val act = fragment.activity ?: return
            val result = cachedSimilarData ?: return
            val imgSize = ImageUrls.calcGridImageSize(act)
            val urls = mutableListOf<String>()
            if(result is DailyRecommendResult.PaintListResult) {
                result.paintList.take(4).forEach {
                    // A missing thumbnail becomes an empty URL, so the list still holds one entry
                    // per item.
                    urls.add(it.imgEntity?.resource?.showThumbnail ?: "")
                }
            } else if(result is DailyRecommendResult.RecommendData) {
                result.dailyList.take(4).forEach {
                    urls.add(it.detail.firstOrNull()?.resource?.showThumbnail ?: "")
                }
            }
            urls.forEach { url ->
                // warms the download (disk cache) the list cells load from
                ImageLoader
                    .loadDrawableInFragment(fragment, url)
                    .priority(Priority.HIGH)
                    .preload(imgSize, imgSize)
            }
        }

        /**
         * 取消预加载任务。
         * @return 是否已有缓存结果
         */
        fun cancelPendingLoad(): Boolean {
            // The field is cleared before cancel(), so the coroutine's own teardown never sees a
            // stale job.
            preLoadJob?.let {
                preLoadJob = null
                it.cancel()
            }
            // True means data was already cached before or despite the cancellation.
            return cachedSimilarData != null
        }

        /**
         * 在进度达到 90% 时触发预加载，根据来源决定走每日推荐还是图库推荐。
         */
        fun prepare(
            paintId: String,
            finishedProgress: Float,
            fragment: BeltaVoFragment,
            fromScreen: String?,
            categoryName: String?
        ) {
            // For example, a progress of 89.9 returns immediately; once preLoading is set, later
            // calls return until clear() runs.
            if (finishedProgress < 90F || preLoading) return
            // Entry from either daily screen, or the "DAILY" category, selects the daily chain;
            // everything else goes to the library chain.
            val isDailyChain = fromScreen == "daily_scr" || fromScreen == "daily_banner" || categoryName == "DAILY"
            if (isDailyChain) {
                // 每日推荐链
                currentSourceType = "daily"
                if (!SimilarViewModel.isDailyRecommend()) return
            } else {
                // 图库推荐链：bonus 分类及 aldatix / bonus 入口不展示
                currentSourceType = "library"
                // The library chain also needs a non-empty AB value from finishRecConfig.
                if (isSimilarEnabled() == false || 
                    categoryName == "bonus" || 
                    fromScreen == "aldatix_scr" || 
                    fromScreen == "bonus_scr"
                ) return
            }
            // Both flags are set before launching, so a show() that arrives during the fetch sees
            // a pending preload.
            preLoading = true
            pendingShow = true
            // The job is tied to the fragment's lifecycleScope, so it ends with the fragment; the
            // fetch runs on Dispatchers.IO with ReportingExceptionHandler attached.
            preLoadJob = fragment.lifecycleScope.launch(ReportingExceptionHandler + Dispatchers.IO) {
                cachedSimilarData = if (isDailyChain) {
                    getDailyRecommendData(fragment.resources, paintId)
                } else {
                    loadSimilarData(paintId)
                }
                // This clears only once the fetch has finished. So show() reports code "4" while
                // data is still being preloaded.
                pendingShow = false
                // Only a completed fetch clears the job reference, leaving a null cache on
                // failure, and only then are thumbnails warmed.
                preLoadJob = null
                prefetchThumbnails(fragment)
            }
        }

        /**
         * Set by prepare() and cleared when the fetch finishes or clear() runs; show() reads it to
         * decide whether to report code "4".
         */
        private var pendingShow = false
    }


}
