/*
 * Shows one page of the user's gallery: either the in-progress or the completed artworks, read
 * from the local database into a paged list, with an optional count header above it. bindItem
 * captures the binding, configures the recycler's padding and its load-more and scroll callbacks,
 * then calls loadData. loadData reads the first page on the IO dispatcher, tags bonus entries,
 * maps rows to GalleryItems and hands them to the recycler; loadMore appends later pages. LiveData
 * observers patch the list in place when artworks change or fade. updateCountTitle and
 * reportPageShow share totalCount and analyticsEvent, so a screen-show event waits until the count
 * is known.
 */
package com.minovex.bussiness.my_gallery.list

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.abtest2.AbTestHelper
import app.analytics.GalleryScrShowEvent
import app.binding.CommonListBinding
import app.colorlist.ImageUrls
import app.database.DatabaseHolder
import app.altevel.toPxInt
import app.model.ItemAlpha
import beltavo.EventDispatcher
import com.minovex.App
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.event.ColorImgChangeEvent
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.common.uikit.recyclerview.BindingItemViewHolder
import com.minovex.bussiness.library.entity.Logic
import com.minovex.journeymap.replay.view.setPaddingHorizontal
import com.minovex.journeymap.replay.view.setPaddingTop
import gallery.GalleryItem
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * data decides which list is shown: "inProgressType" gives in-progress work, and any other value
 * gives the completed list; scope is both the LiveData owner and the source of every coroutine
 * launched here.
 */
class MyGalleryListViewItem(data: String?, context: Activity?, private val scope: LifecycleOwner) : BindingItem<String, CommonListBinding>(data, context) {

    /**
     * Only passed to the recycler inside bindItem, so it must be set before the item is bound.
     */
    private var clickListener: ((View, GalleryItem, String, Int) -> Unit)? = null
    private lateinit var mBinding: CommonListBinding
    private var loadJob: Job? = null
    /**
     * Set while a page query is in flight so loadMore does not start overlapping fetches.
     */
    private var isLoading = false
    /**
     * Stays null until the first count query returns; reportPageShow uses null to mean the count
     * is not known yet.
     */
    private var totalCount: Int? = null
    private lateinit var mType: String
    /**
     * Running sum of scroll deltas; the header is moved up by this amount and scrollToTop resets
     * it.
     */
    private var scrollOffset = 0f
    /**
     * One-shot gate for loadData: it is cleared on the first load, so rebinding does not reload
     * unless setCanLoadMore(true) is called.
     */
    private var canLoadMore = true

    private var countJob: Job? = null
    /**
     * Screen-show event held back until updateCountTitle knows the count.
     */
    private var analyticsEvent: GalleryScrShowEvent? = null

    private var colorChangeObserver: Observer<ColorImgChangeEvent> =
        Observer { onColorImgChange(it) }
    private var alphaObserver: Observer<ItemAlpha> =
        Observer { onAlphaChange(it) }

    init {
        // 初始化时注册事件监听
        // Tied to the gallery page's lifecycle, so the observers go when the page is destroyed.
        EventDispatcher.imgChangeEventsLiveData.observe(scope, colorChangeObserver)
        // Both observers use the page's lifecycle, so LiveData stops delivering to them when the
        // page is destroyed.
        EventDispatcher.imgAlphaEventsLiveData.observe(scope, alphaObserver)
    }

    val reportScreen: String
        get() {
            return if (data == "inProgressType") {
                "gallery_coloring_scr"
            } else {
                "gallery_finished_scr"
            }
        }

    companion object {

        /**
         * Lazy, so the A/B value is read once per process and stays fixed after that.
         */
        private val myWorkFlagLazy: Lazy<Boolean> = lazy {
            AbTestHelper.getString("mywork_list_data") == "a"
        }

        val isMyWorkFlagOn: Boolean by myWorkFlagLazy

        val isEnabled: Boolean
            get() {
                return isMyWorkFlagOn
            }

    }

    override fun getLayoutId(): Int {
        return R.layout.item_common_list_view
    }

    /**
     * Padding in pixels chosen by device level: s20 for "small", s24 for "large", s16 otherwise; 0
     * when there is no context. It is applied as the header's horizontal padding.
     */
    private val defRLeftMarginLazy: Lazy<Int> = lazy {
        context?.let {
            when (App.resolveDeviceLevel()) {
                "small" -> {
                    it.resources.getDimensionPixelOffset(R.dimen.s20)
                }
                "large" -> {
                    it.resources.getDimensionPixelOffset(R.dimen.s24)
                }
                else -> {
                    it.resources.getDimensionPixelOffset(R.dimen.s16)
                }
            }
        } ?: 0
    }

    /**
     * Computed on first use, which happens inside buildItems on the IO dispatcher.
     */
    val thumbSize by lazy {
        ImageUrls.calcGridImageSize(App.instance())
    }

    private val topMargin: Int by defRLeftMarginLazy

    /**
     * 0 when the flag is off or no context is attached; otherwise the s38 dimension.
     */
    val topOffset: Int
        get() {
            if (!isEnabled) return 0
            val context = context ?: return 0
            return context.resources.getDimensionPixelOffset(R.dimen.s38)
        }

    fun setCanLoadMore(canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
    }

    fun setClickListener(listener: (View, GalleryItem, String, Int) -> Unit) {
        clickListener = listener
    }

    /**
     * Runs on the IO dispatcher and reads every bonus row once per call. An entity whose logic is
     * null gets a Logic tagged "is_bonus" if its id is in that list, and stays null if not;
     * entities that already have logic are left alone. It changes the entities in place, so it
     * must run before buildItems.
     */
    private fun attachBonusLogic(localList: List<ImgDetailEntity>?) {
        val bonusList = DatabaseHolder.instance.database.bonusDao().findAll()
        localList?.forEach { entity ->
            if (entity.logic == null) {
                val isBonus = bonusList?.find {
                    it.id == entity.id
                }
                entity.logic = isBonus?.let {
                    Logic(
                        0,
                        null,
                        ArrayList<String>().apply {
                            add("is_bonus")
                        })
                }
            }
        }
    }

    /**
     * Picks each item's thumbnail. In-progress work with progress > 0 prefers the local anim
     * thumbnail file, else the resized remote thumbnail; progress 0 keeps the raw thumbnail
     * unresized. Completed work prefers the local file, else the resized compete_url. A null URL
     * is passed to resizing as "".
     */
    private fun buildItems(localList: List<ImgDetailEntity>?): List<GalleryItem> {
        val list = mutableListOf<GalleryItem>()
        localList?.forEach { entity ->
            val item = GalleryItem(imgEntity = entity)
            val thumbPath = if (data == "inProgressType") {
                // 进行中的图片使用本地缩略图
                if (entity.progress > 0f) {
                    val localThumb = beltavo.StoragePaths.animThumb(entity.id)
                    if (localThumb.exists()) {
                        localThumb.absolutePath
                    } else {
                        ImageUrls.resizeUrlSquare(entity.thumbnail ?: "", thumbSize)
                    }
                } else {
                    entity.thumbnail
                }
            } else {
                val localThumb = beltavo.StoragePaths.animThumb(entity.id)
                if (localThumb.exists()) {
                    localThumb.absolutePath
                } else {
                    ImageUrls.resizeUrlSquare(entity.compete_url ?: "", thumbSize)
                }
            }
            item.showThumb = thumbPath
            list.add(item)
        }
        return list
    }

    /**
     * Loads the first page (offset 0) and replaces the list through initData; any earlier load job
     * is cancelled first. updateCountTitle starts at once, in parallel with the list query.
     */
    private fun loadData() {
        if (!::mBinding.isInitialized) return
        if (!canLoadMore) return
        isLoading = true
        canLoadMore = false
        loadJob?.cancel()
        // Turns load-more back on, because loadMore switches it off after an empty page.
        mBinding.commonRecyclerView.isCanLoadMore = true
        loadJob = scope.lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                val localList = if (data == "inProgressType") {
                    DatabaseHolder.instance.database.imgDetailDao().getInProgressList(0)
                } else {
                    DatabaseHolder.instance.database.imgDetailDao().getCompleteList(0)
                }
                attachBonusLogic(localList)
                buildItems(localList)
            }

            mBinding.commonRecyclerView.initData(list, mBinding.emptyView)
            isLoading = false
        }
        updateCountTitle()
    }

    /**
     * The offset is the adapter's current item count: with 20 items shown, the query starts at row
     * 20. An empty page switches load-more off for good until the next loadData. It checks
     * isLoading, not canLoadMore.
     */
    private fun loadMore() {
        if (!::mBinding.isInitialized) return
        if (isLoading) return
        val adapter = mBinding.commonRecyclerView.adapter ?: return
        val currentSize = adapter.itemCount
        isLoading = true
        loadJob = scope.lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                val localList = if (data == "inProgressType") {
                    DatabaseHolder.instance.database.imgDetailDao().getInProgressList(currentSize)
                } else {
                    DatabaseHolder.instance.database.imgDetailDao().getCompleteList(currentSize)
                }
                attachBonusLogic(localList)
                buildItems(localList)
            }
            isLoading = false
            if (list.isEmpty()) {
                mBinding.commonRecyclerView.isCanLoadMore = false
            } else {
                mBinding.commonRecyclerView.addData(list)
            }
        }
    }

    /**
     * Every event refreshes the count first. Then, by type: completing removes the artwork from
     * the in-progress page and adds it to the completed one; a restart does the reverse; a local
     * thumbnail sync only touches in-progress; a delete removes every id in ids, or the single id;
     * unknown types add or update the item on the in-progress page only.
     */
    private fun onColorImgChange(changeEvent: ColorImgChangeEvent) {
        if (!::mBinding.isInitialized) return
        updateCountTitle()
        when (changeEvent.type) {
            "color_sync_remote_complete" -> {
            }

            "color_complete" -> {
                if (data == "inProgressType") {
                    mBinding.commonRecyclerView.notifyRemoveItem(changeEvent.id)
                } else {
                    // Launched in the page's lifecycleScope, so it is cancelled along with the
                    // page.
                    scope.lifecycleScope.launch {
                        mBinding.commonRecyclerView.notifyAndAddItem(changeEvent.id, changeEvent.progress)
                    }
                }
            }

            "color_sync_local_thumb" -> {
                if (data == "inProgressType")
                    mBinding.commonRecyclerView.updateSyncThumb(changeEvent.id)
            }


            "gallery_restart" -> {
                if (data == "inProgressType") {
                    scope.lifecycleScope.launch {
                        mBinding.commonRecyclerView.notifyAndAddItem(changeEvent.id, changeEvent.progress)
                    }
                } else {
                    mBinding.commonRecyclerView.notifyRemoveItem(changeEvent.id)
                }
            }

            "gallery_delete" -> {
                if (changeEvent.ids != null && changeEvent.ids.isNotEmpty()) {
                    changeEvent.ids.forEach { id ->
                        mBinding.commonRecyclerView.notifyRemoveItem(id)
                    }
                } else {
                    mBinding.commonRecyclerView.notifyRemoveItem(changeEvent.id)
                }
            }

            else -> {
                if (data == "inProgressType") {
                    scope.lifecycleScope.launch {
                        mBinding.commonRecyclerView.notifyAndAddItem(changeEvent.id, changeEvent.progress)
                    }
                }
            }
        }
    }

    /**
     * A null realData makes mType default to in-progress, but mType only picks the empty-state
     * text; the queries and thumbnails go by data.
     */
    override fun bindItem(binding: CommonListBinding?, realData: String?, position: Int) {
        mType = realData ?: "inProgressType"
        if (binding != null) {
            this.mBinding = binding
            clickListener?.let {
                binding.commonRecyclerView.setClickListener(it)
            }
            if ("inProgressType" == mType) {
                binding.root.findViewById<AppCompatTextView>(R.id.tv_empty)!!.text = context.getString(R.string.mygallery_proress_empty_desc)
            } else {
                binding.root.findViewById<AppCompatTextView>(R.id.tv_empty)!!.text = context.getString(R.string.mygallery_complete_empty_desc)
            }
        }
        // 54 instead of 16, converted with toPxInt, leaves room above the list for the count
        // header that the flag enables.
        val topSpacing = (if (isMyWorkFlagOn) 54 else 16).toPxInt()
        mBinding.commonRecyclerView.setPaddingTop(topSpacing)
        mBinding.headerText.setPaddingHorizontal(topMargin)
        mBinding.commonRecyclerView.preloadLimit = 10
        mBinding.commonRecyclerView.isCanLoadMore = true
        mBinding.commonRecyclerView.mLoadMore = {
            loadMore()
        }
        // The recycler reports scroll deltas: after scrolls of 30 and then 10, the header sits at
        // y = -40 and moves with the list.
        mBinding.commonRecyclerView.mScroller = {
            scrollOffset += it
            mBinding.headerText.y = -scrollOffset
        }
        // Runs last, after the load-more and scroll callbacks are in place.
        loadData()
    }

    /**
     * @param lastPageName 由上一个选中的页面
     */
    fun setLastPageName(lastPageName: String) {
        // Sends or defers the screen-show event, tagged with the page that was selected before.
        reportPageShow(lastPageName)
    }

    /**
     * 滚到到首部
     * @param isNeedAnim 是否需要平滑动画
     */
    fun scrollToTop(isNeedAnim: Boolean = false) {
        // Does nothing before binding or when the list is empty; otherwise it also puts the header
        // back at y = 0.
        if (!::mBinding.isInitialized) return
        val itemCount = mBinding.commonRecyclerView.adapter?.itemCount ?: 0
        if (itemCount > 0) {
            if (isNeedAnim) {
                mBinding.commonRecyclerView.smoothScrollToPosition(0)
            } else {
                mBinding.commonRecyclerView.scrollToPosition(0)
            }
            scrollOffset = 0f
            mBinding.headerText.y = scrollOffset
        }
    }

    /**
     * While the count is unknown, the event is stored so updateCountTitle can send it later. A
     * known count of 0 sends nothing, and a positive count sends at once with the count as detail.
     */
    private fun reportPageShow(lastSelectPageName: String) {
        if (!isEnabled) return
        val count = totalCount
        val event = GalleryScrShowEvent()
            .setSource(lastSelectPageName)
            .setScrName(reportScreen)
        if (count == null) {
            analyticsEvent = event
        } else if (count > 0) {
            event.setDetail(count.toString()).send()
        }
    }

    /**
     * Cancels the previous count job so only the newest query updates the header. A positive count
     * sends any pending event once and shows "title: N"; a zero count drops the pending event and
     * hides the header.
     */
    private fun updateCountTitle() {
        if (!isEnabled) {
            mBinding.headerText.visibility = View.GONE
            return
        }
        countJob?.cancel()
        countJob = scope.lifecycleScope.launch {
            val countValue = withContext(Dispatchers.IO) {
                if (data == "inProgressType") {
                    DatabaseHolder.instance.database
                        .imgDetailDao()
                        .countAll()
                } else {
                    DatabaseHolder.instance.database
                        .imgDetailDao()
                        .countInProgress()
                }
            }
            // Saved so later reportPageShow calls can send straight away instead of deferring.
            totalCount = countValue
            if (countValue > 0) {
                analyticsEvent?.setDetail(countValue.toString())?.send()
                analyticsEvent = null
                mBinding.headerText.visibility = View.VISIBLE
                val title = "${context.getString(R.string.my_work_count_title)}: $countValue"
                mBinding.headerText.text = title
            } else {
                analyticsEvent = null
                mBinding.headerText.visibility = View.GONE
            }
        }
    }

    private fun onAlphaChange(itemAlpha: ItemAlpha) {
        if (!::mBinding.isInitialized) return
        // Passes the artwork id and alpha straight to the recycler.
        mBinding.commonRecyclerView.alphaItem(itemAlpha.id, itemAlpha.alpha)
    }

    /**
     * 在有item attach上来的时候
     * 都去注册监听器
     */
    override fun onItemAttach(holder: BindingItemViewHolder<*>?) {
        super.onItemAttach(holder)
        // LiveData ignores adding the same observer again with the same owner, so repeated
        // attaches do not deliver events twice.
        EventDispatcher.imgChangeEventsLiveData.observe(scope, colorChangeObserver)
    }

    /**
     * 在有item 被回收时
     * 都去反注册没器
     */
    override fun onItemRecycle(holder: BindingItemViewHolder<*>?) {
        super.onItemRecycle(holder)
        EventDispatcher.imgChangeEventsLiveData.removeObserver(
            colorChangeObserver
        )
        // Stops a pending count query from writing to the header of a recycled item.
        countJob?.cancel()
    }

}
