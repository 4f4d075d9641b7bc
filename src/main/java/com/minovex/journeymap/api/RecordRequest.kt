/*
 * Body of the record call; Gson writes paintId as paint_id and recordUrl as record_url.
 */
package com.minovex.journeymap.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RecordRequest(
    val id: String,
    @SerializedName("paint_id") val paintId: String,
    @SerializedName("record_url") val recordUrl: String,
    val extra: RecordExtra? = null
)
