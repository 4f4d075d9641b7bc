/*
 * Loads pages of library images for a category and decorates each entry with locally stored
 * coloring state, then hands the page to a callback supplied by the caller.
 * getColorImgListByCategory drives the flow on viewModelScope. On an IO dispatcher it takes a page
 * from cache, from the local bonus table or from a bundled asset, and falls back to the network
 * for later pages. For the first page of the all category it also inserts republished, recently
 * unfinished and test paint entries. decorateContent then filters entries by release date, reads
 * their progress rows in one database query and rewrites thumbnail URLs through the companion
 * helpers. Each first page outside bonus is delivered twice, once from the local source and once
 * after a network refresh, so the callback must accept a replacement list for the same cursor.
 */
package com.minovex.bussiness.library.viewmodel

import android.text.TextUtils
import android.util.ArrayMap
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.minovex.App
import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.JsonUtils
import com.minovex.base.baseutils.TextFileUtils
import com.minovex.base.net.ResultData
import com.minovex.bussiness.NetService
import com.minovex.bussiness.NetServiceHook
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.color.entity.ImgStateEntity
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.library.entity.Category
import com.minovex.bussiness.library.entity.ImgEntity
import com.minovex.bussiness.library.entity.ImgEntityList
import com.minovex.bussiness.library.entity.ImgEntitySource
import com.minovex.bussiness.library.entity.LibraryImgList
import com.minovex.bussiness.library.entity.Logic
import com.minovex.bussiness.library.entity.Relation
import com.minovex.bussiness.library.aldatix.AldaTixCardItem
import com.minovex.bussiness.aldatix.AldaTixHelper
import com.minovex.bussiness.aldatix.bean.AldaTixContent
import com.minovex.framework.BaseViewModel
import beltavo.EventDispatcher
import beltavo.StoragePaths
import app.colorlist.ImageUrls
import library.republish.RepublishLogic
import app.codec.insertSafely
import app.testpaint.TestPaintsLogic
import app.altevel.lazyNone
import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.core.MainApplication
import app.abtest2.AbTestHelper
import app.database.DatabaseHolder
import java.util.Calendar

class LibraryViewModel: BaseViewModel() {

    /**
     * The companion holds the helpers that bind database progress rows to library entries. They
     * work only on the lists passed in and keep no per-instance state, so they can be called
     * without a view model instance.
     */
    companion object Helper {

        /**
         * Computed once, on first access, from the application instance. It is then reused for
         * every square resize of thumbnails and completed images.
         */
        val imageSize: Int by lazy {
            ImageUrls.calcGridImageSize(App.instance())
        }

        /**
         * Reads the A/B value lib_list_pic_unfinished as some text, a comma and a number, and
         * stores the number zero-based: a value ending in ",3" yields second = 2. A missing or
         * non-matching value gives ("off", -1), and a negative second turns addRecentUnfinished
         * off.
         */
        val unfinishedPicPair: Pair<String, Int> by lazyNone {
            val pic = AbTestHelper.instance.getString("lib_list_pic_unfinished")
            pic?.let { Regex("([^,]*),(\\d+)").find(it) }?.let {
                it.groupValues[1] to it.groupValues[2].toInt() - 1
            } ?: ("off" to -1)
        }

        var defaultPageSize = 40
            private set

        /** The debug page (NetServiceHook) may override the size of a library page. */
        fun getPageSize(): Int = if (NetServiceHook.isDebugEnabled()) NetServiceHook.getPageSize() else defaultPageSize

        /**
         * Mutates the list entries and returns their progress rows. aldaTix entries get their card
         * content prepared in place and are left out of the lookup, while every other entry with
         * an image contributes its id. Null ids are dropped and the remaining ids are resolved in
         * a single DAO query. The map is keyed by id and has no entry for images that have no
         * stored row.
         */
        fun decorateContentHelper(list: MutableList<ImgEntityList>): ArrayMap<String, ImgStateEntity> {

            val imageMap = ArrayMap<String, ImgStateEntity>()
            val ids = mutableListOf<String?>()
            for (item in list) {
                if (item.isAldaTix()) {
                    prepareAldaTixContent(item.activityInfo)
                } else {
                    item.imgEntity?.also {
                        ids.add(it.id)
                    }
                }
            }

            //查询数据库progress
            val db = DatabaseHolder.instance.database
            // A null result from findByIdArray, or null rows inside it, are treated as having no
            // stored state.
            for (img in db.imgStateDao().findByIdArray(ids.filterNotNull().toTypedArray())?.filterNotNull() ?: emptyList()) {
                imageMap[img.id] = img
            }
            return imageMap
        }

        /**
         * Uses the same single-query lookup as decorateContentHelper, but for bare entities and
         * with no aldaTix handling.
         */
        fun buildImageStateMapFromEntities(list: List<ImgEntity>): ArrayMap<String, ImgStateEntity> {

            val ids = mutableListOf<String?>()
            val imageMap = ArrayMap<String, ImgStateEntity>()
            for (entity in list) {
                ids.add(entity.id)
            }

            //查询数据库progress
            val db = DatabaseHolder.instance.database
            for (img in db.imgStateDao().findByIdArray(ids.filterNotNull().toTypedArray())?.filterNotNull() ?: emptyList()) {
                imageMap[img.id] = img
            }

            return imageMap
        }

        /**
         * Sizes the thumbnail at 70 percent of the card thumbnail width, with height four fifths
         * of the width: a width of 300 gives 210 by 168. Content without a background image keeps
         * its thumbnail fields and only recomputes local paints. Any exception is printed and
         * swallowed, so one bad card does not stop the loop over the list.
         */
        fun prepareAldaTixContent(content: AldaTixContent?) {
            content ?: return
            try {
                var width = (AldaTixCardItem.getThumbnailWidth() * 0.7).toInt()
                var height = width * 4 / 5
                content.backgroundImage?.let { backgroundImage ->
                    val thumb = ImageUrls.resizeUrl(backgroundImage, width, height)
                    content.thumbnailSize = width to height
                    content.showThumbnail = thumb
                }
                content.calculateLocalPaints()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 绑定本地图片状态
         */
        fun applyImageState(imageMap: ArrayMap<String, ImgStateEntity>, imgEntity: ImgEntity?) {
            imgEntity ?: return
            // A missing row still runs applyDetailToEntity with null, so the URLs are still
            // resized and a display thumbnail is still chosen.
            val detail: ImgStateEntity? = imageMap[imgEntity.id]
            applyDetailToEntity(detail, imgEntity)
        }

        /**
         * 绑定本地图片状态
         */
        fun applyDetailToEntity(detail: ImgStateEntity?, imgEntity: ImgEntity?) {
            imgEntity ?: return
            // Stored state overrides the server values: the sync time, the progress, and the
            // completed-image URL resized to imageSize. A stored row with no completed URL passes
            // an empty string to the resize.
            if (detail != null) {
                imgEntity.resource?.syncTime = detail.u_time
                imgEntity.resource?.progress = detail.progress
                imgEntity.resource?.apply {
                    complete_url =
                        ImageUrls.resizeUrlSquare(
                            detail.compete_url ?: "",
                            imageSize
                        )
                }
            }
            // Read after the override, so local progress decides below whether the completed image
            // is shown; an entity without a resource counts as 0.
            val progress = imgEntity.resource?.progress ?: 0f

            //根据图片尺寸修改缩略图下载地址
            imgEntity.resource?.apply {
                // The field is replaced by its resized form on every call, so afterwards it no
                // longer holds the server value.
                thumbnail =
                    ImageUrls.resizeUrlSquare(
                        imgEntity.resource?.thumbnail ?: "",
                        imageSize
                    )
            }

            //优先取本地缩略图
            val id = imgEntity.id
            val thumbFile = StoragePaths.thumbFile(id)
            val hasCompleteUrl =
                !TextUtils.isEmpty(imgEntity.resource?.complete_url) //是否有 complete_url
            // Display source priority is a thumbnail file on local storage first. Next, for ids
            // indexed in bundled zips, it is the completed image or the bundled asset thumbnail.
            // Otherwise it is the completed image or the remote thumbnail. The completed image
            // wins only when progress is at least 100 and complete_url is not empty.
            if (thumbFile.exists()) {
                imgEntity.resource?.showThumbnail = thumbFile.absolutePath
            } else if (EventDispatcher.isZipIndexed(id ?: "")) {
                imgEntity.resource?.showThumbnail = when {
                    progress >= 100f && hasCompleteUrl -> {
                        //如果完成的话直接取完成的大图
                        imgEntity.resource?.complete_url ?: ""
                    }
                    else -> {
                        "file:///android_asset/colors/images/$id/thumb"
                    }
                }
            } else {
                imgEntity.resource?.showThumbnail = when {
                    progress >= 100f && hasCompleteUrl -> {
                        //如果完成的话直接取完成的大图
                        imgEntity.resource?.complete_url ?: ""
                    }
                    else -> {
                        imgEntity.resource?.thumbnail ?: ""
                    }
                }
            }
        }
    }


    /**
     * 获取 aldaTix 数据列表
     */
    private suspend fun getAldaTixList(offset: Int, cacheMode: String?): MutableList<ImgEntityList>? {

        // Network or parse failures are logged and turned into null, which the caller treats as a
        // missing page.
        return try {
            AppLogger.debug("[library]", "query aldaTix, $offset................")

            // A null cache mode means the normal network policy.
            NetService.instance.getAldaTixList(offset, cacheMode = cacheMode ?: "normal")?.data?.content?.toMutableList()

        } catch (e: Exception) {
            AppLogger.error("[library]", e)
            null
        }
    }

    private fun decorateContent(category: Category, content: MutableList<ImgEntityList>) {
        // Entries of the aldatix category are only prepared as activity cards. They get no
        // release-date filter and no database progress.
        if (category.key == "aldatix") {
            for (item in content) {
                Helper.prepareAldaTixContent(item.activityInfo)
            }
        } else {
            // Filtering first keeps hidden images out of the database query and out of the
            // decorated list.
            filterByReleaseDate(content)
            val imageMap: ArrayMap<String, ImgStateEntity> =
                Helper.decorateContentHelper(content)
            for (item in content) {
                Helper.applyImageState(imageMap, item.imgEntity)
            }
        }
    }

    /**
     * Inserts the user's in-progress image into the first page at the configured position when the
     * A/B value enables it. It gives up when there is no in-progress image, or when that image has
     * a related activity, is in the DAILY category or is in the bonus table. It also gives up when
     * the page already shows the image near the top.
     */
    private fun addRecentUnfinished(data: MutableList<ImgEntityList>? ){
        data?:return
        if(Helper.unfinishedPicPair.second<0){
            AppLogger.info("[library]", "addRecentUnFinishIfNeed: false 非实验组")
            return
        }
        // 过滤 aldatix、daily 和 bonus
        val db = DatabaseHolder.instance
        val detail: ImgDetailEntity? =
            db.database.imgDetailDao().getInProgressList(0,1)?.firstOrNull()
        if (detail == null) {
            AppLogger.info("[library]", "addRecentUnFinishIfNeed: false 无未完成图")
            return
        }
        if (detail.relatedActivityId?.isNotEmpty()==true) {
            AppLogger.info("[library]", "addRecentUnFinishIfNeed: false zen_life")
            return
        }else if(detail.categories.contains("DAILY")){
            AppLogger.info("[library]", "addRecentUnFinishIfNeed: false daily")
            return
        }else if(db.database.bonusDao().findByIds(listOf(detail.id)).isNotEmpty()){
            AppLogger.info("[library]", "addRecentUnFinishIfNeed: false bonus")
            return
        }
        val index = data.indexOfFirst { it.imgEntity?.id == detail.id }

        // If the image already sits within the first 6 or 9 entries, as chosen by
        // App.pickByDeviceLevel, the page is left unchanged. An occurrence further down is moved
        // instead.
        if(index != -1 && index < App.pickByDeviceLevel(6, 9, 9)) {
            AppLogger.info("[library]", "addRecentUnFinishIfNeed: false top n")
            return
        }
        AppLogger.info("[library]", "addRecentUnFinishIfNeed: true ${detail.id} $index > ${Helper.unfinishedPicPair.second}")
        // 滤重
        if(index != -1) {
            // Removes every copy, so the inserted entry is the only occurrence of this id.
            data.removeAll { it.imgEntity?.id==detail.id }
        }

        val logic: Logic = detail.logic?:Logic(0, null, null)
        // Copies the stored logic, or a default with zero and nulls, and appends the recent tag as
        // a new list, leaving the stored tag list untouched.
        val resultLogic: Logic = logic.copy(tag_list = (logic.tag_list?: emptyList()).plus("recent"))
        // 生成瀑布文对象
        val result: ImgEntityList = ImgEntityList(resultLogic, "PAINT")
        val relation: Relation = Relation(
            detail.categories.toMutableList(),
            emptyList(),
            detail.operation_tag?: emptyList()
        )
        // Rebuilds the source from the stored detail, with its thumbnail in both thumbnail slots
        // and its progress carried over. decorateContent then treats the entry like any other
        // image entry.
        result.imgEntity = ImgEntity(
            null,
            detail.id,
            relation,
            ImgEntitySource(
                "",
                detail.thumbnail?:"",
                detail.thumbnail?:"",
                detail.zipUrl,
                detail.regionZipUrl,
                detail.line_type,
                detail.size_type,
                detail.color_type,
                detail.progress,
                detail.bgMusic,
                detail.title,
                detail.description,
                detail.photo_url,
                detail.compete_url,
                detail.hardLevel,
                detail.hiddenLine,
                detail.animation
            ),
            null
        )
        result.dataFrom = 4
        // Insertion goes through insertSafely at the zero-based position from unfinishedPicPair.
        data.insertSafely(Helper.unfinishedPicPair.second,result)
    }

    /**
     * Gives the count stored in the returned cursor. For the aldaTix category it counts all
     * entries; otherwise it counts entries that are not aldaTix cards. For example, 40 entries
     * with 3 cards give 37, and a null list gives 0.
     */
    private fun countNormalItems(category: Category, list: List<ImgEntityList>?) : Int{
        list?:return 0
        if(category.isAldaTixCategory()){
            return list.count()
        }
        val size = list.size
        val aldaTixCount = list.count{it.isAldaTix()}
        return size-aldaTixCount
    }

    private fun filterByReleaseDate(list: MutableList<ImgEntityList>) {
        // Runs only when hide_releasepic is set to something other than off. Its first and last
        // comma-separated numbers form a window of days since first launch.
        val testString = AbTestHelper.instance.getString("hide_releasepic").takeIf { it != "off" && !it.isNullOrEmpty() }?: return
        val split = try {
            val days = testString.split(",")
            val userDays = UserTimestamp.getDaysSinceFirstLaunch()
            val min = days.first().trim().toInt()
            val max = days.last().trim().toInt()
            val calendar = Calendar.getInstance()
            // Worked example: the value "3,7" with userDays 5 puts liveStart at today minus 2 days
            // and liveEnd 4 days later, at today plus 2, both as compact date integers.
            calendar.add(Calendar.DAY_OF_YEAR, min - userDays)
            val liveStart = DateUtils.formatCompactDate(calendar.timeInMillis).toInt()
            calendar.add(Calendar.DAY_OF_YEAR, max - min)
            val liveEnd = DateUtils.formatCompactDate(calendar.timeInMillis).toInt()
            // Outside the window, or on any parse error, the list is left unfiltered.
            if (min <= userDays && userDays <= max) {
                liveStart..liveEnd
            } else {
                return
            }
        } catch (e: java.lang.Exception) {
            return
        }
        // 去掉发布日期落在区间内的图
        val filter = list.filter {
            // Keeps aldaTix cards and entries without a release date, and drops entries whose
            // release date falls in liveStart..liveEnd.
            !(!it.isAldaTix()
                    && it.logic.release_date != null
                    && split.contains(it.logic.release_date!!.toInt()))
        }
        // The list is replaced in place because the caller goes on using the same list instance.
        list.clear()
        list.addAll(filter)
    }

    /**
     * Turns every row of the bonus table into a PAINT entry tagged is_bonus, with zero progress
     * and empty zip URLs. The bonus category is therefore served from the database alone.
     */
    private fun loadBonusList(): MutableList<ImgEntityList> {
        val list = DatabaseHolder.instance.database.bonusDao().findAll() ?: emptyList()

        val result = ArrayList<ImgEntityList>()
        for (bonus in list) {
            val source = ImgEntitySource(
                "",
                bonus.thumbnail,
                bonus.thumbnail,
                "",
                "",
                "",
                "",
                "NORMAL",
                0f,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            )
            val item = ImgEntityList(Logic(0, null, arrayListOf("is_bonus")), "PAINT")
            item.imgEntity = ImgEntity(null, bonus.id, null, source)
            result.add(item)
        }
        return result
    }

    /**
     * 根据分类 加载列表
     */
    private suspend fun getLibraryPageList(
        category: Category,
        pageCursor: Category.Cursor,
        isUpdate: Boolean
    ): Pair<MutableList<ImgEntityList>?, String?>? {

        // A null list means nothing could be taken locally; the second value is the next cursor,
        // which is null for the bonus and aldatix sources.
        return when {

            // A refresh never reads local pages.
            isUpdate -> {
                null
            }
            category.key == "bonus" -> {
                loadBonusList() to null
            }
            category.key == "aldatix" -> {
                getAldaTixList(pageCursor.offset, "only-if-cached") to null
            }
            else -> {
                // Only the first page of a regular category is read from cache. Later pages return
                // null here, and the caller fetches them from the network.
                if (!pageCursor.isEmpty) {
                    return null
                }
                var pageList = try {
                    AppLogger.debug(
                        "[library]",
                        "query ${category.key}, $pageCursor................"
                    )
                    NetService.instance
                        .fetchLibraryListData(category.key, pageCursor.cursor ?: "",
                            cacheMode = "only-if-cached")
                } catch (e: Exception) {
                    AppLogger.error("[library]", e)
                    null
                }

                //加载全部的本地补偿方式
                if (pageList?.data == null) {
                    if (TextUtils.equals("all", category.key)) {
                        try {
                            val defaultJson =
                                TextFileUtils.readAssetText(
                                    MainApplication.instance,
                                    "default_data/category_of_all_list"
                                )
                            if (!TextUtils.isEmpty(defaultJson)) {
                                val typeToken = object : TypeToken<ResultData<LibraryImgList>>() {}
                                pageList = JsonUtils.fromJsonWithType(defaultJson, typeToken.type)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // Both values are null when neither the cache nor the asset produced data.
                pageList?.data?.content?.toMutableList() to pageList?.data?.cursor

            }
        }

    }

    /**
     * Delivers a page through dataOperation with the cursor requested, the server total, the
     * decorated entries, whether ads may be shown, and the cursor for the next request. The total
     * is 0 when the page comes from a local source. Callbacks run on the main dispatcher of
     * viewModelScope after the IO work. An exception results in a callback with null data and an
     * empty cursor.
     */
    fun getColorImgListByCategory(
        cursor: Category.Cursor,
        category: Category,
        isRefresh: Boolean,
        dataOperation: (cursor: Category.Cursor, total: Int, result: List<ImgEntityList>?, isShowAd: Boolean, lastCursor: Category.Cursor?) -> Unit
    ) {
        viewModelScope.launch {
            try {
                var total = 0
                var lastCursor: Category.Cursor? = null

                // 先取缓存，非首页缓存缺失时走网络
                val data = withContext(Dispatchers.IO) {
                    val result = getLibraryPageList(category, cursor, isRefresh)
                    var list = result?.first
                    // A local result always gets false where a network result passes has_more. The
                    // network fetch below rebuilds this cursor when it runs.
                    lastCursor = Category.Cursor(result?.second, false, countNormalItems(category, list))
                    val isAll = category.isAllCategory()
                    // Extra entries are inserted only into the first page of the all category.
                    // This happens before decoration, so they get progress and thumbnails too.
                    if (isAll && cursor.isEmpty && list != null) {
                        RepublishLogic.getRepublishLogic()?.addRepublishImgIfNeed(list)
                        addRecentUnfinished(list)
                        TestPaintsLogic.appendTestPaintsToResult(null, list)
                    }
                    // On a local miss for a later page, the page is fetched from the network.
                    // aldaTix cards are requested only in the all category, and only when
                    // AldaTixHelper enables them.
                    if (list == null && !cursor.isEmpty) {
                        AppLogger.debug(
                            "[library]",
                            "query ${category.key} cursor $cursor, fromCache: false............."
                        )
                        val resultData = if (category.key != "aldatix") {
                            NetService.instance.fetchLibraryListData(
                                category.key, cursor.cursor ?: "",
                                needAldaTix = if (isAll) AldaTixHelper.isAldaTixEnabled() else false
                            )
                        } else {
                            NetService.instance.getAldaTixList(cursor.offset)
                        }
                        list = resultData?.data?.content?.toMutableList()
                        total = resultData?.data?.total ?: 0
                        lastCursor = Category.Cursor(
                            resultData?.data?.cursor,
                            resultData?.data?.has_more == true,
                            countNormalItems(category, list)
                        )
                        AppLogger.debug(
                            "[library]",
                            "query ${category.key} cursor $cursor, total: $total!!!"
                        )
                    }
                    if (list != null) {
                        decorateContent(category, list)
                    }
                    list
                }

                // First delivery; ads are allowed only here, and only for a first page outside the
                // bonus category.
                dataOperation(
                    cursor,
                    total,
                    data,
                    cursor.isEmpty && category.key != "bonus",
                    lastCursor
                )

                // 首页再从网络刷新一次
                if (cursor.isEmpty && !TextUtils.equals("bonus", category.key)) {
                    // Bonus pages come only from the database, so they get no second delivery. The
                    // refreshed list replaces the one delivered above and carries isShowAd false.
                    var finalTotal = 0
                    val finalData = withContext(Dispatchers.IO) {
                        val isAll = category.isAllCategory()
                        val withTestPaints = if (isAll) TestPaintsLogic.canRequestToday() else false
                        AppLogger.debug(
                            "[library]",
                            "query ${category.key} cursor $cursor, fromCache: false............."
                        )
                        val resultData = if (category.key != "aldatix") {
                            NetService.instance.fetchLibraryListData(
                                category.key, cursor.cursor ?: "",
                                needAldaTix = if (isAll) AldaTixHelper.isAldaTixEnabled() else false,
                                testPaint = withTestPaints
                            )
                        } else {
                            NetService.instance.getAldaTixList(cursor.offset)
                        }
                        // Records the day of this refresh on the shared category object.
                        category.loadDay = DateUtils.formatCompactDate(System.currentTimeMillis())
                        lastCursor = Category.Cursor(
                            resultData?.data?.cursor,
                            resultData?.data?.has_more == true,
                            countNormalItems(category, resultData?.data?.content)
                        )
                        finalTotal = resultData?.data?.total ?: 0
                        // A failed response still leads to a callback, with null data, a total of
                        // 0 and a cursor built with has_more false.
                        val pageData = resultData?.data ?: return@withContext null
                        val list = pageData.content.toMutableList()
                        if (isAll) {
                            RepublishLogic.getRepublishLogic()?.addRepublishImgIfNeed(list)
                            addRecentUnfinished(list)
                            // Test paints returned by the server are appended here, while the
                            // local path passes null.
                            TestPaintsLogic.appendTestPaintsToResult(pageData.test_paints, list)
                        }
                        decorateContent(category, list)
                        list
                    }
                    dataOperation(
                        cursor,
                        finalTotal,
                        finalData,
                        false,
                        lastCursor
                    )
                }

            } catch (e: Exception) {
                AppLogger.error("LibraryViewModel", e.message)
                // Exceptions from either stage end here. If the first delivery already happened,
                // the caller receives this as an extra callback.
                dataOperation(
                    cursor, 0, null,
                    false,
                    Category.Cursor.empty()
                )

            }
        }
    }


    /**
     * Runs the republish preparation on the IO dispatcher. It does nothing when getRepublishLogic
     * returns null.
     */
    fun prepareRepublish(){
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                RepublishLogic.getRepublishLogic()?.prepare()
            }
        }
    }
}
