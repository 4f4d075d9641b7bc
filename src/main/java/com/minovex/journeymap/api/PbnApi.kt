/*
 * Retrofit service for the paint endpoints: a GET for the journey map and three POSTs that record,
 * list replays and fetch one replay's records. Each path starts with a slash, so it resolves from
 * the base URL's host root and drops any path on that base.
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

interface PbnApi {

    @GET("/paint/v1/monitor/journey-map")
    fun journeyMap(): Call<BaseResponse<JourneyMapResponse>>

    @POST("/paint/v1/monitor/journey-map/record")
    fun record(@Body request: RecordRequest): Call<BaseResponse<Any>>

    @POST("/paint/v1/monitor/journey-map/record/replay")
    fun fetchPaintList(@Body request: ArrayMap<String, Any>): Call<BaseResponse<PaintListData>>

    /**
     * {id} is replaced by the id argument, URL-encoded by Retrofit.
     */
    @POST("/paint/v1/monitor/journey-map/record/replay/{id}")
    fun fetchRecordList(
        @Path("id") id: String, @Body request: ArrayMap<String, Any>
    ): Call<BaseResponse<PaintListRecordData>>
}
