/*
 * Loads coloring-page resources and relays UI events. load() gets an id and zip URL from an
 * ImgEntity, an ImgDetailEntity or a bare id string, and cancels any load still running. On the IO
 * dispatcher it then extracts a bundled asset package, or downloads the zip and unzips it with a
 * password into the project directory, and builds an ImgDetailEntity. The result goes back on the
 * main thread through the callback and DownloadDispatcher. When there is no URL and no local file,
 * the private load overload calls fetchDetail and re-enters load. Calls share loadJob,
 * currentLoadId and loadingIds, and three LiveData channels carry fragment, alpha and image-change
 * events.
 */
package beltavo

import android.content.res.AssetManager
import android.text.TextUtils
import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.abtest2.AbTestHelper
import app.analytics.ZenneLioEvent
import app.renveria.DownloadDispatcher
import app.renveria.ImageDownloader
import app.colorlist.ImageUrls
import app.core.MainApplication
import app.dataclear.AppScopes
import app.database.DatabaseHolder
import logging.AppLogger
import app.model.ItemAlpha
import app.model.ShowOption
import auth.AuthManager
import app.trace.RecordAction
import analytics.TrackingManager
import com.minovex.App
import com.minovex.base.baseutils.DigestUtil
import com.minovex.base.baseutils.FileUtils
import com.minovex.base.baseutils.TextFileUtils
import com.minovex.base.baseutils.ZipUtils
import com.minovex.bussiness.NetService
import com.minovex.bussiness.color.download.DownloadInfo
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.event.ColorImgChangeEvent
import com.minovex.bussiness.library.entity.ImgEntity
import com.minovex.bussiness.library.viewmodel.LibraryViewModel
import com.minovex.bussiness.setting.sync.entity.UserSyncPaintDetailData
import com.minovex.bussiness.aldatix.AldaTixHelper
import com.minovex.bussiness.aldatix.bean.AldaTixContent
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object EventDispatcher {

    // 与图片 id 拼接后取 md5，作为 zip 包的解压密码
    private const val COLOR_KEYWORD = "COLOR_KEYWORD_PLACEHOLDER"

    /**
     * Only cancelled and cleared at the start of each public load() call.
     */
    private var preloadJob: Job? = null
    /**
     * Holds the most recent load; a new load() cancels it if it is still active.
     */
    private var loadJob: Job? = null
    /**
     * Id of the latest load request; the fetch path compares against it so that a superseded
     * request does not report.
     */
    private var currentLoadId: String? = null

    /**
     * Ids with a load in flight, read by isLoading; an entry is removed when its load reports,
     * fails or is replaced by a newer load.
     */
    private val loadingIds = ArrayMap<String, Boolean>()

    /**
     * The first call forces the lazy parse of the bundled asset index.
     */
    fun isZipIndexed(id: String) = zipIndex.containsKey(id)

    fun isLoading(id: String) = loadingIds[id] == true

    /**
     * The detail's runtime type decides where id, zipUrl and regionZipUrl come from; an
     * ImgDetailEntity's own activityContent replaces the argument when it is not null.
     */
    fun load(detail: Any, activityContent: Any? = null, source: String? = null, success: ((ImgDetailEntity?) -> Unit)? = null) {
        // 根据 detail 的类型取出 id、zip 地址和区域化 zip 地址
        var id = ""
        var zipUrl: String? = ""
        var regionZipUrl = ""
        var activityDic = activityContent

        when (detail) {
            is ImgEntity -> {
                id = detail.id
                zipUrl = detail.resource?.zip ?: ""
                regionZipUrl = detail.resource?.region_zip ?: ""
            }
            is ImgDetailEntity -> {
                id = detail.id
                zipUrl = detail.zipUrl
                if (detail.activityContent != null) {
                    activityDic = detail.activityContent
                }
                regionZipUrl = detail.regionZipUrl ?: ""
            }
            is String -> id = detail
        }

        // Read once, so the URL choice here and the regional fallback below use the same mode.
        val isRegion = isRegionMode()
        preloadJob?.cancel()
        preloadJob = null
        DownloadDispatcher.getInstance().notifyReset()

        // cancel() only takes effect at a suspension point, so the old job may still finish its IO
        // work; its isActive check below keeps it from reporting.
        if (loadJob != null && loadJob!!.isActive) {
            // 取消上一次未完成的加载
            loadJob!!.cancel()
            currentLoadId?.let { loadingIds.remove(it) }
        }
        loadingIds[id] = true
        currentLoadId = id
        val finalID = id
        val finalAct = activityDic
        // Example: region mode on and regionZipUrl set gives the regional zip; mode off or
        // regionZipUrl empty gives zipUrl. It is a var because the fallback below switches it to
        // zipUrl.
        var finalUrl = if (isRegion && !TextUtils.isEmpty(regionZipUrl)) regionZipUrl else zipUrl
        loadJob = AppScopes.appScope.launch(Dispatchers.Main) {
            // Uses the bundled package only when it is indexed, its files reach disk, and the
            // stored detail is not synced with no colored numbers and progress above zero.
            val useLocalPackage = withContext(Dispatchers.IO) { prepareLocal(finalID) && !isSyncedComplete(finalID) }
            // With no URL, no bundled package and no files on disk, the fetch overload takes over
            // and this coroutine ends without reporting.
            if (TextUtils.isEmpty(finalUrl) && !useLocalPackage) {
                if (!hasLocalFiles(finalID)) {
                    // 没有 zip 地址也没有本地资源时，先向服务端拉取详情
                    load(finalID, detail, activityContent, source, success)
                    return@launch
                }
            }
            val downloadInfo = withContext(Dispatchers.IO) {
                var info = downloadAndLoad(finalID, finalUrl, detail, finalAct, source)
                // Removes the downloader's temp file once the first attempt returns, whether it
                // worked or not.
                ImageDownloader.getInstance().deleteTempFile(info.id)
                // 区域化 zip 加载失败时，改用普通 zip 重新加载
                if (info.isLoadFailed && isRegion) {
                    FileUtils.deleteRecursively(StoragePaths.projectFolder(finalID))
                    finalUrl = zipUrl
                    info = downloadAndLoad(finalID, finalUrl, detail, finalAct, source)
                }
                info
            }

            // Cleared before the isActive check, so a cancelled job still drops its own id.
            loadingIds.remove(downloadInfo.id)
            // False when a newer load cancelled this job; then neither the callback nor
            // DownloadDispatcher hears of this result.
            if (isActive) {
                if (!downloadInfo.isLoadFailed) {
                    AppLogger.error("load", "loadSuccess isActive ${downloadInfo.id}")
                    downloadInfo.setSuccessed(true)
                    success?.invoke(downloadInfo.imgDetailEntity)
                    DownloadDispatcher.getInstance().notifyFinished(downloadInfo)
                } else {
                    AppLogger.error("load", "loadFailed isActive ${downloadInfo.id}")
                    // On failure the original detail object is attached for listeners, the
                    // callback gets null, and the project folder is deleted so the next try
                    // downloads again.
                    downloadInfo.setImgEntity(detail)
                    success?.invoke(null)
                    DownloadDispatcher.getInstance().notifyLoaded(downloadInfo)
                    deleteErrorFile(downloadInfo.id)
                }
            } else {
                AppLogger.error("load", "isActive false")
            }
        }
    }

    /**
     * Fetch path for a page that has no URL and no local files. Exceptions from fetchDetail become
     * a null result.
     */
    private fun load(
            id: String,
            imgEntity: Any,
            activityContent: Any?,
            source: String?,
            success: ((ImgDetailEntity?) -> Unit)?
    ) {
        loadingIds[id] = true
        GlobalScope.launch(Dispatchers.Main) {
            val data = withContext(Dispatchers.IO) {
                try {
                    fetchDetail(id, activityContent, source)
                } catch (e: Exception) {
                    AppLogger.error("ColorSourceLoadHelper", e)
                    null
                }
            }
            // A newer load() has changed currentLoadId, so this result is dropped quietly.
            if (currentLoadId != id) {
                loadingIds.remove(id)
            } else if (data != null && hasZipUrl(data)) {
                load(data, activityContent, source, success)
            } else {
                // No detail or no URL: reports failure with a DownloadInfo that has no detail.
                GlobalScope.launch(Dispatchers.Main) {
                    val downloadInfo = DownloadInfo(id, null)
                    loadingIds.remove(downloadInfo.id)
                    downloadInfo.setImgEntity(imgEntity)
                    success?.invoke(null)
                    DownloadDispatcher.getInstance().notifyLoaded(downloadInfo)
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher and returns at once; the deletion finishes later.
     */
    fun deleteErrorFile(imgId: String) {
        AppScopes.appScope.launch(Dispatchers.IO) {
            FileUtils.deleteRecursively(StoragePaths.projectFolder(imgId))
        }
    }

    /**
     * Blocking; callers run it on IO. It returns a failed DownloadInfo when the download returns
     * null, when unzip returns false, or when no expected file exists after unzip. Otherwise it
     * builds the detail entity.
     */
    private fun downloadAndLoad(
            id: String,
            zipUrl: String?,
            imgEntity: Any?,
            ad: Any?,
            source: String?
    ): DownloadInfo {
        // Any one existing progress, re or origin file skips the download completely.
        if (!hasLocalFiles(id)) {
            TrackingManager.track(RecordAction.START, "core_load_zip", "core_load_zip")
            ZenneLioEvent()
                .setType("coloring_page_load")
                .setStep("verifyFiles failed start download: $id")
                .send()
            val download = ImageDownloader.getInstance().download(zipUrl, id)
            if (download == null) {
                ZenneLioEvent()
                    .setType("coloring_page_load")
                    .setStep("download_zip_failed: $id")
                    .send()
                return DownloadInfo(id, null).setLoadFailed(true)
            } else {
                ZenneLioEvent()
                    .setType("coloring_page_load")
                    .setStep("unzip: $id")
                    .send()
                val unzipped = ZipUtils.unzipWithPassword(
                    File(download.result.path),
                    StoragePaths.projectDir(id).absolutePath,
                    keyChars(id)
                )
                AppLogger.error("[color] load", "unzip result -->$unzipped")
                if (!unzipped) {
                    ZenneLioEvent()
                        .setType("coloring_page_load")
                        .setStep("unzip_failed: $id")
                        .send()
                    return DownloadInfo(id, null).setLoadFailed(true)
                }
                TrackingManager.track(RecordAction.SUCCESS, "core_load_zip", "core_load_zip")
                // A successful unzip is not enough: the archive must also have produced one of the
                // files that hasLocalFiles checks.
                val status = hasLocalFiles(id)
                if (!status) {
                    AppLogger.error("load", "status -->$status")
                    return DownloadInfo(
                        id,
                        null
                    ).setLoadFailed(true)
                }
            }
        } else {
            ZenneLioEvent()
                .setType("coloring_page_load")
                .setStep("verifyFiles success: $id")
                .send()
        }
        var detailEntity: ImgDetailEntity? = null
        // ImgEntity: the stored row is preferred and a converted entity used on a miss, and both
        // get the activity content and list thumbnail. ImgDetailEntity is used as given. A string
        // id reads only the stored row, which may be null and still reports success.
        if (imgEntity is ImgEntity) {
            detailEntity = DatabaseHolder.instance.database.imgDetailDao().findById(id)
            if (detailEntity == null) {
                detailEntity = toDetailEntity(imgEntity, source, false)
            }
            detailEntity!!.activityContent = ad
            detailEntity!!.thumbnail = imgEntity.resource?.thumbnail
        } else if (imgEntity is ImgDetailEntity) {
            detailEntity = imgEntity
            detailEntity!!.activityContent = ad
        } else if (imgEntity is String) {
            // imgEntity 就是 id
            detailEntity = DatabaseHolder.instance.database.imgDetailDao().findById(id)
        }

        if (detailEntity != null) fillAldaTixPaintState(detailEntity)

        // Only fills an empty source, so a source already recorded is kept.
        if (detailEntity != null && detailEntity.source.isNullOrEmpty()) {
            detailEntity.source = source
        }
        return DownloadInfo(id, detailEntity)
    }

    /**
     * Example: paintIdList [a,b,c] with stored progress a=100, b=40 and no row for c gives
     * {a:true, b:false, c:false} in list order. It runs only when the feature is on, an activity
     * id exists and paintState is unset.
     */
    private fun fillAldaTixPaintState(detail: ImgDetailEntity) {
        if (!AldaTixHelper.isAldaTixEnabled()) return
        val activityId = detail.relatedActivityId
        if (activityId.isNullOrEmpty()) return
        val content = detail.activityContent as? AldaTixContent ?: return
        if (content.paintState != null) return
        val paintIdList = content.paintIdList
        if (paintIdList.isNullOrEmpty()) return
        val stateList = DatabaseHolder.instance.database.imgStateDao()
            .findByIdArray(paintIdList.toTypedArray())
        if (stateList != null) {
            val stateMap = stateList.filterNotNull().associateBy { it.id }
            val paintState = LinkedHashMap<String, Boolean>()
            for (id in paintIdList) {
                val state = stateMap[id]
                paintState[id] = (state?.progress ?: 0f) >= 100f
            }
            content.paintState = paintState
        }
    }

    /**
     * Checks existence only, so a folder from an interrupted extraction with any one of these
     * files counts as ready.
     */
    fun hasLocalFiles(topicId: String): Boolean {
        // 进度文件、re 文件或原图任一存在即视为本地已有资源
        val progressFile = StoragePaths.progressFile(topicId)
        val reFile = StoragePaths.reFile(topicId)
        val originFile = StoragePaths.originFile(topicId)

        return progressFile.exists() || reFile.exists() || originFile.exists()
    }

    /**
     * On a database miss the detail comes from the network and is not stored here. On a hit,
     * the stored entry is used only if it is not yet synced and has a zip URL; a synced entry, or
     * one with no zip URL yet, gets its detail (and a pulled work its colored numbers) from the
     * network.
     */
    suspend fun fetchDetail(id: String, ad: Any? = null, source: String? = null, updateState: Boolean = false): ImgDetailEntity? {
        // The database row decides which of the two paths below is taken.
        var detailEntity = DatabaseHolder.instance.database.imgDetailDao().findById(id)
        if (detailEntity == null) {
            // Miss: fetched with the pull flag false. The converted entity gets a resized
            // thumbnail and related-activity data but is not saved here.
            val data = NetService.instance.fetchPaintSyncDetail(id, false)?.data
            data?.paint_item?.let {
                if (detailEntity != null) {
                    it.resource?.let { resource ->
                        detailEntity?.zipUrl = resource.zip
                        detailEntity?.regionZipUrl = resource.region_zip
                        detailEntity?.let { entity ->
                            DatabaseHolder.instance.database.imgDetailDao().update(entity)
                        }
                    }
                } else {
                    detailEntity = toDetailEntity(it, source, updateState)
                }
            }
            detailEntity?.run {
                thumbnail = ImageUrls.resizeUrlSquare(thumbnail ?: "", LibraryViewModel.Helper.imageSize)
            }
            applyRelatedActivity(data, detailEntity)
            return detailEntity
        }

        // 缓存
        if (detailEntity!!.syncState != "synced" && hasZipUrl(detailEntity!!)) {
            if (detailEntity?.activityContent == null) {
                detailEntity?.activityContent = ad
            }
        } else {
            // The pull flag is true only for a logged-in user whose stored row has progress above
            // zero but no colored numbers.
            val paintSyncDetailResult = NetService.instance
                .fetchPaintSyncDetail(
                    id,
                    AuthManager.isLoggedIn()
                        && detailEntity!!.coloredNumbers.isEmpty()
                        && detailEntity!!.progress > 0f
                )?.data

            paintSyncDetailResult?.paint_item?.let {
                val oldEntity = detailEntity
                // The server entity replaces the row but keeps the local timestamps, thumbnail,
                // complete URL, progress and colored numbers, and is marked synced.
                val newEntity = toDetailEntity(it, source)
                newEntity.u_time = oldEntity?.u_time ?: 0L
                newEntity.c_time = oldEntity?.c_time ?: 0L
                newEntity.syncState = "synced"
                newEntity.thumbnail = oldEntity?.thumbnail
                newEntity.compete_url = oldEntity?.compete_url
                newEntity.progress = oldEntity?.progress ?: 0f
                newEntity.coloredNumbers = oldEntity?.coloredNumbers ?: ArrayList()
                detailEntity = newEntity
            }
            applyRelatedActivity(paintSyncDetailResult, detailEntity)
            // A user record overrides the carried-over values. Server progress is scaled by 100,
            // so 0.35 becomes 35. The database is updated only when user_data is present.
            paintSyncDetailResult?.user_data?.data?.let { record ->
                record.colored_numbers?.let { coloredNumbers ->
                    detailEntity?.syncState = "synced"
                    detailEntity?.coloredNumbers = coloredNumbers as ArrayList<Int>
                    detailEntity?.progress = (record.progress ?: 0f) * 100
                }
                detailEntity?.let {
                    DatabaseHolder.instance.database.imgDetailDao().update(it)
                }
            }
        }
        // The cache and sync paths both return a thumbnail resized to the library image size.
        detailEntity?.run {
            thumbnail = ImageUrls.resizeUrlSquare(thumbnail ?: "", LibraryViewModel.Helper.imageSize)
        }
        return detailEntity
    }

    private fun keyChars(id: String): CharArray {
        val md5 = computeKeyMd5(id)
        return md5.toCharArray()
    }

    /**
     * Uses the same regional-then-plain choice as load(), so the two always agree about whether a
     * URL exists.
     */
    private fun hasZipUrl(imgDetail: ImgDetailEntity): Boolean {
        val zipUrl = if (isRegionMode() && !TextUtils.isEmpty(imgDetail.regionZipUrl)) imgDetail.regionZipUrl else imgDetail.zipUrl
        return !zipUrl.isNullOrEmpty()
    }

    /**
     * Returns true for an indexed id only when its files are on disk after any extraction.
     */
    private fun prepareLocal(id: String): Boolean {
        // Ids not in the bundled index return false without touching the disk.
        val packageRecord = zipIndex[id]
        if (packageRecord == null) {
            return false
        }
        if (!hasLocalFiles(id)) {
            extractLocalZip(id)
        }
        // Checked again after extraction; extractLocalZip swallows its errors, so this check is
        // the only sign of failure.
        return hasLocalFiles(id)
    }

    private fun extractLocalZip(id: String) {
        try {
            // Copies the asset to the topic zip file, then unzips it into the project directory
            // with the same MD5 password as downloads.
            val assetName = "colors/images/$id/zip"
            val file = StoragePaths.topicZip(id, "zip")
            copyAssetTo(assetName, file)
            ZipUtils.unzipWithPassword(
                File(file.absolutePath),
                StoragePaths.projectDir(id).absolutePath,
                keyChars(id)
            )
        } catch (e: Throwable) {
            // 内置包解压失败时忽略
        }
    }

    @Throws(IOException::class)
    private fun copyAssetTo(assetName: String, target: File) {
        val assets: AssetManager = App.instance().assets
        val assetInputStream = assets.open(assetName)
        val outputStream = FileOutputStream(target)
        // The nested use blocks close both streams even when the copy throws.
        outputStream.use { assetInputStream.use { input -> input.copyTo(it) } }
    }

    /**
     * Built once from the asset colors/images/data. Each line is "id[,value]", so "abc,xyz" maps
     * abc to a record made with xyz. The lines pass through a HashSet, so identical lines
     * collapse.
     */
    private val zipIndex by lazy {
        val data = HashMap<String, PackageRecord>()
        val keys = HashSet<String>()
        TextFileUtils.readAssetLines(MainApplication.instance, "colors/images/data", keys)

        for (key in keys) {
            val infos = key.split(",")
            data[infos[0]] = PackageRecord(if (infos.size > 1) infos[1] else "", "")
        }

        data
    }

    /**
     * Private backing fields, exposed through the getters below; postValue allows posting from any
     * thread, but only the latest value is delivered if several arrive before the main thread
     * runs.
     */
    private val fragmentChangeEvents = MutableLiveData<ShowOption>()

    private val imgAlphaEvents = MutableLiveData<ItemAlpha>()

    private val imgChangeEvents = MutableLiveData<ColorImgChangeEvent>()

    /**
     * Missing resource fields become empty strings or nulls; the result starts with zero
     * timestamps, zero progress and no colored numbers. With updateState the stored state row and
     * the entity go to applyDetailToEntity, and the thumbnail switches to showThumbnail.
     */
    private fun toDetailEntity(
        imgEntity: ImgEntity,
        source: String? = null,
        updateState: Boolean = false
    ): ImgDetailEntity {
        val vId = imgEntity.id
        val resource = imgEntity.resource
        val lineType = resource?.line_type ?: ""
        val sizeType = resource?.size_type ?: ""
        val colorType = resource?.color_type ?: ""
        val zipUrl = resource?.zip ?: ""
        val regionZipUrl = resource?.region_zip ?: ""
        val vColordNumbers = ArrayList<Int>()

        val category = imgEntity.releation?.category ?: ArrayList()
        val tags = imgEntity.releation?.operation_tag ?: ArrayList()
        val relation_Activity = imgEntity.related_activity?.id

        val detailEntity = ImgDetailEntity(
            vId,
            lineType,
            sizeType,
            colorType,
            0L,
            0L,
            zipUrl = zipUrl,
            regionZipUrl = regionZipUrl,
            coloredNumbers = vColordNumbers,
            progress = 0f,
            categories = category,
            title = resource?.title,
            description = resource?.description,
            thumbnail = resource?.photo_url,
            compete_url = resource?.complete_url,
            operation_tag = tags,
            relatedActivityId = relation_Activity,
            source = source,
            hardLevel = resource?.hardLevel,
            hiddenLine = resource?.hiddenLine,
            animation = resource?.animation
        )
        detailEntity.logic = imgEntity.logic
        detailEntity.showPos = imgEntity.showPos
        if (updateState) {
            val imgStateEntity = DatabaseHolder.instance.database.imgStateDao().findById(imgEntity.id)
            LibraryViewModel.Helper.applyDetailToEntity(imgStateEntity, imgEntity)
            detailEntity.thumbnail = resource?.showThumbnail
        }
        return detailEntity
    }

    val fragmentChangeEventsLiveData: MutableLiveData<ShowOption>
        get() = fragmentChangeEvents

    val imgAlphaEventsLiveData: MutableLiveData<ItemAlpha>
        get() = imgAlphaEvents

    val imgChangeEventsLiveData: MutableLiveData<ColorImgChangeEvent>
        get() = imgChangeEvents

    fun postFragmentChange(fragmentChangeEvent: ShowOption) {
        fragmentChangeEvents.postValue(fragmentChangeEvent)
    }

    fun postImgAlpha(imgAlphaEvent: ItemAlpha) {
        // Logs the id and alpha before posting, to help trace alpha changes.
        AppLogger.error("color_img", "postImageAlpha", imgAlphaEvent.id, imgAlphaEvent.alpha)
        imgAlphaEvents.postValue(imgAlphaEvent)
    }

    fun postImgChange(imgChangeEvent: ColorImgChangeEvent) {
        imgChangeEvents.postValue(imgChangeEvent)
    }

    /**
     * No-op without a related activity. Otherwise it sets the id and content on the entity and
     * saves the local activity record when createLocalEntity returns one.
     */
    private fun applyRelatedActivity(data: UserSyncPaintDetailData?, imgDetailEntity: ImgDetailEntity?) {
        val related = data?.paint_item?.related_activity ?: return
        imgDetailEntity?.relatedActivityId = related.id
        imgDetailEntity?.activityContent = related
        val entity = related.createLocalEntity()
        if (entity != null) {
            DatabaseHolder.instance.database.activityInfoDao().save(entity)
        }
    }

    /**
     * The same condition fetchDetail uses to request the pull; in load() it turns off the bundled
     * package so the detail comes from the network.
     */
    private fun isSyncedComplete(id: String): Boolean {
        val detail = DatabaseHolder.instance.database.imgDetailDao().findById(id) ?: return false
        return detail.syncState == "synced"
                && detail.coloredNumbers.isEmpty()
                && detail.progress > 0f
    }

    fun isRegionMode(): Boolean {
        // Region mode is on only when the A/B value for key "region" equals "b".
        return "b" == AbTestHelper.getString("region")
    }

    private fun computeKeyMd5(id: String): String {
        return DigestUtil.getStrMd5(id + COLOR_KEYWORD)
    }

    /**
     * Built for each index entry with the line's second field, or an empty string when the line
     * has none.
     */
    class PackageRecord(ct: String, st: String) {
        private var name: String = ct
    }
}
