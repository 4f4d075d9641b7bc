/*
 * Loads pages of one category's images through LibraryViewModel, turns them into list items,
 * filters and de-duplicates them, and hands the results to a single data callback. The main path
 * is bindData or refresh, then requestData, then loadData; from there the data goes through
 * createItems and filterItems to the callback, and a next page is posted to the main handler while
 * fewer than 20 items are visible. State is shared through mCategory's lists: mAllImgEntityList
 * holds the raw entities, mAllItemList every built item, itemList the visible subset and itemUrl
 * the thumbnail/progress pairs of visible images. The category's isLoading flag and the mShownIds
 * set are also shared. updateFilterComplete rebuilds the visible list from mAllItemList after a
 * settings or progress change, and insertRecommendItems splices recommended images in after the
 * last clicked one.
 */
package com.minovex.bussiness.library.ui

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.colorlist.ColorImgItem
import com.minovex.bussiness.HomeViewModel
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.library.entity.Category
import com.minovex.bussiness.library.entity.ImgEntityList
import com.minovex.bussiness.library.viewmodel.LibraryQuitDrawRecommendViewModel
import com.minovex.bussiness.library.viewmodel.LibraryViewModel
import com.minovex.bussiness.library.aldatix.AldaTixCardItem
import com.minovex.bussiness.setting.SettingsPrefs
import app.altevel.lazyNone
import app.pelrolia.FinishPicManager
import logging.AppLogger
import app.screen.ScreenOrientation
import library.republish.RepublishLogic
import beltavo.ColorPageHelper

class LibraryCategoryModel(
        /**
         * 图库ViewModel,负责数据访问
         */
        private val viewModel: LibraryViewModel,
        /**
         * 当前分类
         */
        private val mCategory: Category,
        /**
         * 当前 fragment 所属的 ACtivity
         */
        private val mActivity: FragmentActivity?,
        // 数据回调
        private var mDataCallback: ((Category.Cursor, MutableList<BindingItem<*, *>>, Category, Boolean, Boolean, Boolean, Int, Any?) -> Unit)?,
        private var mHomeViewModel: HomeViewModel?
) {

    companion object

    /**
     * Wraps the recommended entities that were just inserted; insertRecommendItems passes it as
     * the payload argument of the data callback.
     */
    class ItemListHolder(val items: List<ImgEntityList>)

    /**
     * 选中的 item
     */
    private val mSelectedItems = mutableListOf<BindingItem<*, *>>()
    /**
     * Value of the hidden setting when the visible list was last built; bindData compares it with
     * the current setting to decide whether to rebuild.
     */
    private var mNeedFilter = SettingsPrefs.isSettingsHidden
    /**
     * Set through setNeedUpdate; only a "bonus" category acts on it, in bindData, by reloading
     * from an empty cursor, and every bindData clears it.
     */
    private var mNeedUpdate = false
    /**
     * Last end-of-data flag seen by requestData; it is reused when the callback is re-sent from
     * already loaded lists.
     */
    private var mIsEnd = false

    /**
     * Created on first use through getRecommendViewModel.
     */
    private val mRecommendViewModel = lazyNone { LibraryQuitDrawRecommendViewModel.getInstance(mActivity) }

    /**
     * Keeps mSelectedItems in step with selection reports from the items: selecting adds an item
     * once, deselecting removes every equal entry.
     */
    private val mOnItemSelect: (BindingItem<*, *>, Boolean) -> Unit = { listItem, select ->
        if (select) {
            if (!mSelectedItems.contains(listItem))
                mSelectedItems.add(listItem)

        } else {
            // Filtering first produces a separate list, so removing from mSelectedItems does not
            // happen while that same list is being iterated.
            mSelectedItems.filter { it == listItem }.forEach {
                mSelectedItems.remove(it)
            }
        }
    }

    /**
     * Does nothing without an activity; otherwise it copies the two arrays into HomeViewModel
     * fields (thumbSize[0] and [1], location[0] into offsetY, location[1] into offsetX) before
     * opening the coloring page.
     */
    private var mOnItemClick: (ImgEntityList, FloatArray, IntArray, String, Int) -> Unit = { data, location, thumbSize, category, pos ->
        if (mActivity != null) {
            getHomeViewModel()?.pageIndex = thumbSize[0]
            getHomeViewModel()?.totalCount = thumbSize[1]
            getHomeViewModel()?.offsetY = location[0]
            getHomeViewModel()?.offsetX = location[1]
            getHomeViewModel()?.selectedIndex = ScreenOrientation.getOrientation()
            // zoom is written only when a third value is present; otherwise the previous zoom
            // stays.
            if (location.size >= 3)
                getHomeViewModel()?.zoom = location[2]

            // Records this category and the clicked image id, which runPending later hands back to
            // insertRecommendItems as showingImgId.
            data.imgEntity?.run {
                getRecommendViewModel()?.setup(getCategory(), this.id)
            }

            ColorPageHelper.instance.startActivity(mActivity, data.imgEntity,
                    category = category,
                    musicUrl = data.imgEntity?.resource?.bgMusic,
                    thumb = data.imgEntity?.resource?.showThumbnail,
                    progress = data.imgEntity?.resource?.progress,
                    showPos = pos,
                    logic = data.logic,
                    source = if (getCategory().isBonusCategory()) "bonus_scr" else "library_scr")
        }
    }

    /**
     * Main-thread handler; posting defers follow-up page requests until the current callback has
     * returned.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    // 库首页去重
    private val mShownIds: MutableSet<String?>? = if (mCategory.isAllCategory() && (LibraryQuitDrawRecommendViewModel.isEnabled() || LibraryViewModel.unfinishedPicPair.second >= 0 || RepublishLogic.isEnabled())) {
        HashSet()
    } else {
        null
    }

    /**
     * 生成占位的loadingItem
     */
    private fun createPlaceholderItems(category: Category): MutableList<BindingItem<*, *>> {
        // The same placeholder instance is added 20 times.
        return mutableListOf<BindingItem<*, *>>().apply {
            val item: BindingItem<*, *> =
                    if (category.key == "aldatix") {
                        AldaTixCardItem(category, null, mActivity)
                    } else {
                        ColorImgItem(null, mActivity)
                    }
            for (i in 1..20) {
                add(item)
            }
        }
    }


    /**
     * 在刚点击的图片后插入推荐图片
     */
    private fun insertRecommendItems() {
        // Acts only when the category of the last finished picture is this one.
        getRecommendViewModel()?.runPending { lastFinishPicCategory, showingImgId, items ->
            if (lastFinishPicCategory == getCategory()) {           // 刚图片所在的列表

                // Searches the full item list rather than the visible one, so the insert position
                // is an index into mAllItemList.
                val index = lastFinishPicCategory.mAllItemList.indexOfFirst {
                    (it is ColorImgItem) && it.getData().imgEntity?.id == showingImgId
                }

                if (index != -1 && insertItems(
                                getCategory(),
                                index + 1,
                                items
                        )) {
                    // The visible list is rebuilt with the inserted entities as payload, and the
                    // pending data is cleared only after a successful insert.
                    updateFilterComplete(payload = ItemListHolder(items))

                    // 清空缓存
                    getRecommendViewModel()?.clear()
                }

            }

        }
    }

    private fun autoLoadNextPage() {
        // Loads more only when not at the end, fewer than 20 items are visible and the key is not
        // "bonus"; the request is posted so it runs after the current work.
        if (!mCategory.isEnd && mCategory.itemList.size < 20 && !TextUtils.equals("bonus", mCategory.key)) {
            AppLogger.info("[library]", "${mCategory.key} 显示数量${mCategory.itemList.size} 不足20, 自动请求下一页")
            mHandler.post {
                requestData(true)
            }
        }
    }

    /**
     * 将数据转换为列表 item
     */
    private fun createItems(category: Category, contentList: List<ImgEntityList>?): MutableList<BindingItem<*, *>> {
        return mutableListOf<BindingItem<*, *>>().apply {
            contentList?.forEach {
                // "ZEN_LIFE" entries become card items that get only the select callback;
                // everything else becomes an image item that also gets the click callback.
                if (it.type == "ZEN_LIFE") {
                    this.add(AldaTixCardItem(category, it, mActivity, mOnItemSelect))
                } else {
                    add(ColorImgItem(it, mActivity, reportCallback = mOnItemSelect, clickCallback = mOnItemClick))
                }

            }
        }
    }

    /**
     * Returns the items to show and appends a thumbnail/progress pair to category.itemUrl for each
     * image it keeps; callers clear itemUrl first. Items of any other type are dropped. With
     * needFilter, an image with progress 100 or more is dropped and a null progress counts as 0:
     * progress 100 is hidden, 99.5 and null are shown.
     */
    private fun filterItems(category: Category, items: List<BindingItem<*, *>>, needFilter: Boolean): MutableList<BindingItem<*, *>> {
        val newItemList = mutableListOf<BindingItem<*, *>>()
        items.forEach {
            if (it is AldaTixCardItem) {
                // A HashSet accepts one null, so a second card whose id is null counts as a
                // duplicate and is skipped.
                if (mShownIds?.add(it.getData()?.activityInfo?.id) != false) {
                    newItemList.add(it)
                } else {
                    AppLogger.debug("LibraryDataModel", "filterComplete: distinct ${it.getData()?.activityInfo?.id}")
                }
            } else if (it is ColorImgItem) {
                if (mShownIds?.add(it.getData()?.imgEntity?.id) != false) {
                    // A duplicate id is recorded before the progress check, so an image hidden
                    // here still blocks a later item with the same id.
                    if (needFilter && !(it.getData().imgEntity?.resource?.progress.let { p -> p ?: 0f } < 100)) {
                        // skip
                    } else {
                        newItemList.add(it)
                        category.itemUrl.add(Pair(it.getData().imgEntity?.resource?.showThumbnail ?: "", it.getData().imgEntity?.resource?.progress.let { p -> p ?: 0f }))
                    }
                } else {
                    AppLogger.debug("LibraryDataModel", "filterComplete: distinct ${it.getData()?.imgEntity?.id}")
                }

            }
        }

        return newItemList
    }

    /**
     * Builds the new full list, inserts the new items at index, then puts items whose dataFrom is
     * 2 back at their old positions. Example: [A, B(2), C], index 1, new X gives [A, X, B, C],
     * then [A, X, C], then B goes back at 1, giving [A, B, X, C]. It returns false and leaves the
     * category unchanged when the lists do not match.
     */
    private fun insertItems(category: Category, index: Int, contentList: List<ImgEntityList>): Boolean {
        val needSortItemList = category.mAllItemList.toMutableList()
        val tempItemList = createItems(category, contentList)
        val cacheItem = LinkedHashMap<BindingItem<*, *>, Int>()
        needSortItemList.forEachIndexed { position, o ->
            if (o is ColorImgItem) {
                // 记录缓存数据的位置
                if (o.getData()?.dataFrom == 2) {
                    // The LinkedHashMap keeps ascending position order, so the items are put back
                    // lowest position first.
                    cacheItem[o] = position
                }
            }
        }
        // An index past the end appends instead of inserting.
        if (index < needSortItemList.size) {
            needSortItemList.addAll(
                index,
                tempItemList
            )           // 插入新的列表
        } else {
            needSortItemList.addAll(tempItemList)
        }

        // removeAll matches the items through the map's key lookup.
        needSortItemList.removeAll(ItemInMapPredicate(cacheItem))
        // 判断位置，塞回
        cacheItem.forEach { (item: BindingItem<*, *>, i: Int) ->
            needSortItemList.add(i, item)
        }

        val needSortImgEntityList = mutableListOf<ImgEntityList>()
        (needSortItemList).forEach {
            when (it) {
                is AldaTixCardItem -> {
                    it.getData()?.let { img ->
                        needSortImgEntityList.add(img)
                    }
                }

                is ColorImgItem -> {
                    it.getData()?.let { img ->
                        needSortImgEntityList.add(img)
                    }
                }
            }
        }
        // A size mismatch means some item had no data or was of another type; the category lists
        // are then left as they were.
        return if (needSortImgEntityList.size != needSortItemList.size) {
            false
        } else {
            category.mAllItemList.clear()
            category.mAllItemList.addAll(needSortItemList)
            category.mAllImgEntityList.clear()
            category.mAllImgEntityList.addAll(needSortImgEntityList)
            true
        }

    }

    /**
     * Ignored while category.isLoading is set; the flag is set before fetching, and this method
     * clears it only when a non-cache fetch returns null content.
     */
    private fun loadData(
            category: Category,
            isForceRemote: Boolean,
            callback: (cursor: Category.Cursor, mutableList: MutableList<BindingItem<*, *>>, isEnd: Boolean, fromCache: Boolean) -> Unit
    ) {
        category.isLoading.let {
            if (it) {
                AppLogger.debug("[library]", "mLoading: $it ignore")
                return
            } else {
                category.isLoading = true
                AppLogger.debug("[library]", "load data")
            }
        }
        // 标识为加载中，防止重复进行

        viewModel.getColorImgListByCategory(category.getCursor(), category, isForceRemote) { cursor, _, contentList, fromCache, nextCursor ->
            if (fromCache) AppLogger.debug("[library]", "load data end romCache: $fromCache content: ${contentList?.size}")
            else AppLogger.debug("[library]", "load data end fromCache: $fromCache  content: ${contentList?.size}")
            if (contentList != null) {
                // An empty cursor marks the first page: old items are recycled and every list and
                // the duplicate set are reset before the new content is added.
                if (cursor.isEmpty) {
                    category.setCursor(Category.Cursor.empty())
                    category.itemUrl.clear()
                    category.mAllItemList.forEach { item ->
                        item.onRecycled()
                    }
                    category.mAllImgEntityList.clear()
                    category.mAllItemList.clear()
                    category.itemList.clear()

                    mShownIds?.clear()
                    if (category.isAllCategory()) {
                        FinishPicManager.updateNewIds(contentList)
                    }
                }

                // Raw entities and all built items are kept in full; only the filtered items reach
                // itemList.
                category.mAllImgEntityList.addAll(contentList)
                val needFilter = SettingsPrefs.isSettingsHidden
                val tempAllNeedUpdateList = createItems(category, contentList)
                category.mAllItemList.addAll(tempAllNeedUpdateList)
                val filterData = filterItems(category, tempAllNeedUpdateList, needFilter)
                category.itemList.addAll(filterData)
                getCategory().sortAldaTixItemList()

                // The callback gets the cursor of the page just loaded. Offsets add up: a stored
                // offset of 40 plus a returned offset of 20 gives 60. For bonus the cursor is not
                // advanced, and bonus or aldatix count as ended when the returned offset is below
                // the page size; other keys are ended when hasMore is false.
                val oldCursor = category.getCursor()
                if (!TextUtils.equals("bonus", category.key)) {
                    category.setCursor(Category.Cursor(nextCursor!!.cursor, nextCursor.hasMore, category.getCursor().offset + nextCursor.offset))
                }
                // next 中包含是否还有更多数据
                val isEnd =
                        if (category.key == "bonus" || category.key == "aldatix") nextCursor!!.offset < LibraryViewModel.getPageSize()
                        else !nextCursor!!.hasMore
                // 执行回调
                callback.invoke(oldCursor, category.itemList, isEnd, fromCache)
            } else {
                // Only a non-cache null clears the loading flag; a null from cache leaves it set.
                if (!fromCache) {
                    category.isLoading = false
                    AppLogger.debug("[library]", "load data end null fromCache: $fromCache")

                } else {
                    AppLogger.debug("[library]", "load data end null romCache: $fromCache")

                }
            }
        }
    }

    /**
     * Works on a copy, so changes made to mSelectedItems during cancelSelect cannot disturb the
     * loop; exceptions are printed and swallowed.
     */
    fun cancelSelectedItems() {
        try {
            mSelectedItems.toList().forEach {
                when (it) {
                    is ColorImgItem -> it.cancelSelect()
                    is AldaTixCardItem -> it.cancelSelect()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The empty cursor makes loadData treat the response as a first page; a request is still
     * dropped if a load is already running, and errors are swallowed by runCatching.
     */
    fun refresh() {
        kotlin.runCatching {
            mCategory.setCursor(Category.Cursor.empty())
            requestData(true)
            getRecommendViewModel()?.refresh()
            viewModel.prepareRepublish()
        }
    }

    /**
     * 更新当前展示的分类的列表的完成状态
     */
    fun updateFilterComplete(isAutoUpdate: Boolean = true, progress: Float = 0f, id: String? = null, ids: MutableList<String>? = null, payload: Any? = null) {
        val needUpdateDataList = mCategory.mAllImgEntityList
        // Nothing is loaded yet, so there is nothing to rebuild and no callback is sent.
        if (needUpdateDataList.isEmpty()) return

        val needFilter = SettingsPrefs.isSettingsHidden
        mNeedFilter = needFilter
        mCategory.itemUrl.clear()
        mCategory.itemList.clear()

        mShownIds?.clear()

        // A non-empty id wins over ids: with id "x" and ids ["y"], only x gets the new progress.
        if (!id.isNullOrEmpty() || !ids.isNullOrEmpty()) {
            needUpdateDataList.forEach {
                val imgId = it.imgEntity?.id
                if (!id.isNullOrEmpty()) {
                    if (TextUtils.equals(id, imgId)) {
                        it.imgEntity?.resource?.progress = progress
                    }
                } else if (ids?.contains(imgId) == true) {
                    it.imgEntity?.resource?.progress = progress
                }
            }
        }
        // Rebuilds from every built item, so images hidden earlier can come back after the setting
        // changes.
        val filterData = filterItems(mCategory, mCategory.mAllItemList, needFilter)
        mCategory.itemList.addAll(filterData)
        mCategory.sortAldaTixItemList()
        AppLogger.debug("[library]", "updateFilterComplete: isAutoUpdate $isAutoUpdate: 显示数量: ${mCategory.itemList.size}")

        mDataCallback?.invoke(
                mCategory.getCursor(),
                mCategory.itemList,
                mCategory,
                isAutoUpdate,
                mIsEnd,
                true,
                0, payload

        )

        /**
         * 因为过滤了已完成图片，所以需要判定当前是否需要自动加载更多的图片
         * needFilter为true，表示过滤了已完成图片，需要判断本次加载是否数量足够，实际显示是否未满20.
         * --因为过滤了许多已完成图片，数量已不足20.
         */
        if (needFilter) {
            // Filtering may have hidden so many finished images that fewer than 20 remain.
            autoLoadNextPage()
        }

    }

    /**
     * Applies the image state to each visible image; when select is true, it also re-sends the
     * current list through a posted callback.
     */
    fun syncImgState(select: Boolean) {
        if (mCategory.itemList.size > 0) {
            val showingImgId = LibraryViewModel.decorateContentHelper(mCategory.mAllImgEntityList)
            mCategory.itemList.forEach {
                if (it is ColorImgItem) {
                    LibraryViewModel.applyImageState(showingImgId, it.getData().imgEntity)
                }
            }

            if (select) {
                mHandler.post {
                    mDataCallback?.invoke(
                            mCategory.getCursor(),
                            mCategory.itemList,
                            mCategory,
                            false,
                            mIsEnd,
                            true, 0, null)
                }
            }
        }
    }

    /**
     * 展示数据，无数据时先显示占位
     */
    fun bindData(isForceRemote: Boolean = false) {
        val needFilter = SettingsPrefs.isSettingsHidden
        // With no items yet, or on a forced reload, placeholders are shown first and real data
        // follows from requestData.
        if (mCategory.mAllItemList.isEmpty() || isForceRemote) {
            AppLogger.info("[library]", "not data, show placeHolder first!")
            mDataCallback?.invoke(
                    mCategory.getCursor(),
                    createPlaceholderItems(mCategory),
                    mCategory,
                    false,
                    false,
                    true, 0, null)

            // The cursor is reset after the placeholder callback, so that callback still carries
            // the old cursor while loadData starts from the first page.
            if (isForceRemote) {
                mCategory.setCursor(Category.Cursor.empty())
            }
            requestData()
            mNeedFilter = needFilter
        } else {
            // A pending update reloads only the bonus category; otherwise a changed hidden setting
            // rebuilds the list, and failing that the current list is re-sent.
            if (mNeedUpdate && mCategory.key == "bonus") {
                mCategory.setCursor(Category.Cursor.empty())
                requestData()
            } else if (mNeedFilter != needFilter) {
                updateFilterComplete()
            } else {
                mDataCallback?.invoke(
                        mCategory.getCursor(),
                        mCategory.itemList,
                        mCategory,
                        false,
                        mIsEnd,
                        true, 0, null)
            }
        }
        mNeedUpdate = false
    }

    /**
     * Stores the end flag in mIsEnd and category.isEnd. The int argument of the callback is 1 only
     * when the data has ended and the list is empty. needPreLoad is computed before the callback
     * runs.
     */
    fun requestData(forceRemote: Boolean = false) {
        loadData(mCategory, forceRemote) { cursor, mutableList, isEnd, fromCache ->
            kotlin.run {
                mIsEnd = isEnd
                val needPreLoad = !mIsEnd && !fromCache && getCategory().itemList.size < 20 && !TextUtils.equals("bonus", getCategory().key)
                getCategory().isEnd = mIsEnd
                AppLogger.info("[library]", "cursor: $cursor  callback data")
                getDataCallback()?.invoke(
                        cursor,
                        mutableList,
                        getCategory(),
                        forceRemote,
                        isEnd,
                        fromCache,
                        if (isEnd && mutableList.isEmpty()) 1 else 0,
                        null
                )

                if (!isEnd && needPreLoad) {
                    mHandler.post {
                        // 主线层请求下一份数据
                        getCategory().isLoading = false
                        AppLogger.info("[library]", "cursor: $cursor  auto next page")
                        requestData(true)
                    }
                }
            }
        }
    }

    /**
     * 在点击过的图片后插入推荐图片
     */
    fun checkRecommend() {
        insertRecommendItems()
    }

    /**
     * 设置回调
     */
    fun setDataCallback(callback: ((Category.Cursor, MutableList<BindingItem<*, *>>, Category, Boolean, Boolean, Boolean, Int, Any?) -> Unit)?
    ) {
        mDataCallback = callback
    }

    fun setHomeViewModel(homeViewModel: HomeViewModel?) {
        mHomeViewModel = homeViewModel
    }

    fun getCategory(): Category = mCategory


    // 当前回调
    fun getDataCallback(): ((Category.Cursor, MutableList<BindingItem<*, *>>, Category, Boolean, Boolean, Boolean, Int, Any?) -> Unit)? = mDataCallback

    fun getHomeViewModel(): HomeViewModel? = mHomeViewModel

    /**
     * Read by the next bindData, which clears it.
     */
    fun setNeedUpdate(update: Boolean) {
        mNeedUpdate = update
    }

    private fun getRecommendViewModel(): LibraryQuitDrawRecommendViewModel? = mRecommendViewModel.value

}
