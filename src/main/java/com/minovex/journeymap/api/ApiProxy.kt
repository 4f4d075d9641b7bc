/*
 * Routes each journey-map call to one of two Retrofit services with identical signatures, choosing
 * per call by JourneyMap.platform. NetworkManager creates each service only on first use, so a
 * process that only ever sees one platform builds only that one. Every method returns an
 * unexecuted Call, and the caller decides how to run it.
 */
package com.minovex.journeymap.api

import android.util.ArrayMap
import com.minovex.journeymap.replay.detail.entity.PaintListRecordData
import com.minovex.journeymap.replay.entity.PaintListData
import com.minovex.network.NetworkManager
import com.minovex.network.bean.BaseResponse
import journeymap.JourneyMap
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Path

class ApiProxy {
    /**
     * Built on the first read of pbnApi. NONE mode puts no locking around that first creation.
     */
    private val pbnApiLazy = lazy(mode = LazyThreadSafetyMode.NONE) {
        NetworkManager.createService(PbnApi::class.java)
    }
    private val zcApiLazy = lazy(mode = LazyThreadSafetyMode.NONE) {
        NetworkManager.createService(ZcApi::class.java)
    }

    // The "PBN" platform talks to the paint endpoints, every other one to the colorflow endpoints.
    fun fetchJourneyMap(): Call<BaseResponse<JourneyMapResponse>> {
        // The match is exact and case-sensitive. It is read again on every call, so a platform
        // change applies to the next request.
        return if (JourneyMap.platform == "PBN") {
            pbnApi.journeyMap()
        } else {
            zcApi.journeyMap()
        }
    }

    fun fetchPaintList(@Body request: ArrayMap<String, Any>): Call<BaseResponse<PaintListData>> {
        return if (JourneyMap.platform == "PBN") {
            pbnApi.fetchPaintList(request)
        } else {
            zcApi.fetchPaintList(request)
        }
    }

    fun fetchRecordList(
        @Path("id") id: String, @Body request: ArrayMap<String, Any>
    ): Call<BaseResponse<PaintListRecordData>> {
        return if (JourneyMap.platform == "PBN") {
            pbnApi.fetchRecordList(id, request)
        } else {
            zcApi.fetchRecordList(id, request)
        }
    }

    fun record(@Body request: RecordRequest): Call<BaseResponse<Any>> {
        return if (JourneyMap.platform == "PBN") {
            pbnApi.record(request)
        } else {
            zcApi.record(request)
        }
    }

    private val pbnApi: PbnApi
        get() = pbnApiLazy.value

    private val zcApi: ZcApi
        get() = zcApiLazy.value
}
