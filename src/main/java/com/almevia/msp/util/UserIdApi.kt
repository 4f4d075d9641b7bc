/*
 * Retrofit interface that POSTs a UserIdRequest as JSON and decodes a UserIdResponse.
 */
package com.almevia.msp.util

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface UserIdApi {
    @Headers("Content-Type: application/json")
    @POST("/getId")
    suspend fun fetchUserId(@Body request: UserIdRequest): UserIdResponse
}
