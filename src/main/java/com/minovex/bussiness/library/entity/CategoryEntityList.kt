/*
 * Wraps the list, total and timestamp keys; list may be null and timestamp defaults to 0.
 */
package com.minovex.bussiness.library.entity

import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable

data class CategoryEntityList(

    @SerializedName("list")
    var list: ArrayList<Category>?,

    @SerializedName("total")
    val total: Int,

    @SerializedName("timestamp")
    val timestamp: Long = 0
) : Inflatable
