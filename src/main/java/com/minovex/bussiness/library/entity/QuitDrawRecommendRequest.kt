/*
 * Holds two lists of paint ids, which Gson writes under the keys paint_ids and finished_paint_ids.
 */
package com.minovex.bussiness.library.entity

import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable

data class QuitDrawRecommendRequest(
    @SerializedName("paint_ids")
    val paintIds: List<String>,
    @SerializedName("finished_paint_ids")
    val finishedPaintIds: List<String>
) : Inflatable
