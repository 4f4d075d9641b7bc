/*
 * Singleton data layer for the journey map and painting replay screens. The fetch and record calls
 * move their blocking network work onto the IO dispatcher and go through one lazily built
 * ApiProxy. They log any thrown error and return null or false instead of throwing. Painting list
 * results are post-processed so each item gets a resized thumbnail URL. Behavior uploads use a new
 * UploadManager instead of the proxy.
 */
package app.journey.repository

import android.text.TextUtils
import android.util.ArrayMap
import com.minovex.journeymap.api.ApiProxy
import com.minovex.journeymap.api.BehaviorUpload
import com.minovex.journeymap.api.JourneyMapResponse
import com.minovex.journeymap.api.RecordRequest
import com.minovex.journeymap.replay.detail.entity.PaintListRecordData
import com.minovex.journeymap.replay.entity.PaintListData
import com.minovex.network.bean.BaseResponse
import com.minovex.network.upload.UploadManager
import com.minovex.network.upload.UploadRequest
import torsano.common.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("SameParameterValue", "UNCHECKED_CAST")
object JourneyRepository {

    /**
     * Built once on first access; the synchronized mode stops concurrent IO-thread callers from
     * creating two proxies.
     */
    private val apiProxy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ApiProxy()
    }

    /**
     * 缩略图生成
     * 在原图地址的第三个 '/'（即域名）之后插入 imageView/size/size/
     */
    @Suppress("SameParameterValue")
    private fun buildThumbnailUrl(originUrl: String?, size: Int): String? {
        // Null or empty input comes back unchanged, so the non-null assertion below only ever sees
        // text.
        if (TextUtils.isEmpty(originUrl)) {
            return originUrl
        }

        val builder = StringBuilder(originUrl)
        var lastIndex = -1
        var count = 0
        val base = 2
        for (index in originUrl!!.indices) {
            if (builder[index] == '/') {
                if (count == base) {
                    lastIndex = index
                    break
                }
                count++
            }
        }

        // With fewer than three slashes no path start is found, so the URL is returned unchanged.
        if (lastIndex < 0) {
            return originUrl
        }
        lastIndex += 1
        builder.insert(lastIndex, "imageView/$size/$size/")
        return builder.toString()
    }

    /**
     * upload 上传行为数据
     * ====
     * desc: upload the behavior data.
     */
    suspend fun uploadBehaviorData(uploadRequest: UploadRequest): BehaviorUpload? {
        val uploadData = UploadManager().upload(uploadRequest)
        // A null upload result gives null; otherwise only its url is kept.
        return uploadData?.run { BehaviorUpload(url) }
    }


    /**
     * 获取绘画的 list 列表
     * ====
     * desc: get the list of paintings.
     */
    suspend fun fetchPaintList(params: ArrayMap<String, Any>):
        BaseResponse<PaintListData>? = withContext(Dispatchers.IO) {
        // runCatching turns any exception from the blocking execute call into a logged failure and
        // a null result.
        val response = kotlin.runCatching {
            apiProxy.fetchPaintList(params).execute().body()
        }
        response.onFailure { e ->
            Logger.logError("NetworkManager ==>>  error unknown reason $e")
        }
        return@withContext response.getOrNull()?.apply {
            this.data?.data?.forEach {
                // Sets each item's display URL to a 512-pixel thumbnail variant; an item whose
                // thumbnail is null or empty gets that same value back.
                it.showThumbnail = buildThumbnailUrl(it.thumbnail, 512)
            }
        }
    }

    /**
     * 获取绘画记录
     * ====
     * desc：Get the painting record
     */
    suspend fun fetchRecordList(id: String, params: ArrayMap<String, Any>) : BaseResponse<PaintListRecordData>?
            = withContext(Dispatchers.IO){
        val response = kotlin.runCatching {
            apiProxy.fetchRecordList(id,params).execute().body()
        }
        response.onFailure { e ->
            Logger.logError("NetworkManager ==>>  error: ${e.message}")
        }
        // Callers get null both when an error is thrown and when the body is null.
        return@withContext response.getOrNull()
    }


    /**
     * 获取 journey map 信息
     * ====
     * desc: get the journey map data
     */
    suspend fun journeyMap() : JourneyMapResponse? = withContext(Dispatchers.IO){
        val response = kotlin.runCatching {
            apiProxy.fetchJourneyMap().execute().body()
        }

        response.onFailure { e ->
            Logger.logError("NetworkManager ==>>  error unknown reason $e")
        }
        // Unwraps the payload, so null also covers a response that has no data.
        return@withContext response.getOrNull()?.data
    }

    /**
     * 提交记录请求，返回是否成功
     * ====
     * desc: Send the record request and return whether it succeeded.
     */
    suspend fun record(request: RecordRequest) : Boolean = withContext(Dispatchers.IO){
        val response = kotlin.runCatching {
            apiProxy.record(request).execute().body()
        }

        response.onFailure { e ->
            Logger.logError("NetworkManager ==>>  error unknown reason $e")
        }
        // False covers three cases: a thrown error, a null body, or a body that reports failure.
        return@withContext response.getOrNull()?.isSuccess() ?: false
    }
}
