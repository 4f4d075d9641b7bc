/*
 * A Retrofit service that POSTs an AdConfigRequest to getAdConfig; its response may be null.
 */
package com.almevia.msp.auction

import retrofit2.http.Body
import retrofit2.http.POST

interface AdConfigApi {
    @POST("getAdConfig")
    suspend fun fetchAdConfig(@Body request: AdConfigRequest): AdConfigResponse?
}
