/*
 * Holds the same four calls as PbnApi under /colorflow instead of /paint, so ApiProxy can switch
 * services without changing types. Leading-slash paths resolve from the base URL's host root.
 */
package com.minovex.journeymap.api

import android.util.ArrayMap
import com.minovex.journeymap.replay.detail.entity.PaintListRecordData
import com.minovex.journeymap.replay.entity.PaintListData
import com.minovex.network.bean.BaseResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ZcApi {

    @GET("/colorflow/v1/monitor/journey-map")
    fun journeyMap(): Call<BaseResponse<JourneyMapResponse>>

    @POST("/colorflow/v1/monitor/journey-map/record")
    fun record(@Body request: RecordRequest): Call<BaseResponse<Any>>

    @POST("/colorflow/v1/monitor/journey-map/record/replay")
    fun fetchPaintList(@Body request: ArrayMap<String, Any>): Call<BaseResponse<PaintListData>>

    /**
     * {id} is replaced by the URL-encoded id, and the map is sent separately as the request body.
     */
    @POST("/colorflow/v1/monitor/journey-map/record/replay/{id}")
    fun fetchRecordList(
        @Path("id") id: String, @Body request: ArrayMap<String, Any>
    ): Call<BaseResponse<PaintListRecordData>>
}
