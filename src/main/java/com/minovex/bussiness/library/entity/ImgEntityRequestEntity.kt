/*
 * Request body that sends ids as the JSON field paint_ids.
 */
package com.minovex.bussiness.library.entity

import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable

data class ImgEntityRequestEntity(
    @SerializedName("paint_ids")
    val ids: List<String>
) : Inflatable
