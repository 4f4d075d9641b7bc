/*
 * One page of RepublishEntity items, plus the has_more flag and cursor string read from JSON.
 */
package com.minovex.bussiness.library.entity

import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable

data class RepublishResponseEntity(
    @SerializedName("items")
    val items: List<RepublishEntity>,
    @SerializedName("has_more")
    val hasMore: Boolean,
    @SerializedName("cursor")
    val cursor: String
) : Inflatable
