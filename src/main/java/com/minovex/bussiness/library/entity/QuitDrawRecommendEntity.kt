/*
 * Holds two lists of image entries that Gson fills from the JSON keys "content" and "tag_paints".
 */
package com.minovex.bussiness.library.entity

import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable

data class QuitDrawRecommendEntity(
    @SerializedName("content")
    val content: List<ImgEntityList>,
    @SerializedName("tag_paints")
    val tag_paints: List<ImgEntityList>
) : Inflatable
