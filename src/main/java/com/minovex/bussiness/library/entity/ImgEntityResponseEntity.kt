/*
 * Response body whose items array Gson decodes element by element through ImgEntityListAdapter.
 */
package com.minovex.bussiness.library.entity

import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable

data class ImgEntityResponseEntity(
    @SerializedName("items")
    val items: MutableList<ImgEntityList>
) : Inflatable
