/*
 * Serializable wrapper whose Gson-mapped "params" field holds a list of SerABTestParam that may be
 * null.
 */
package com.minovex.color.common.abtest.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ServerABTestData(
    @SerializedName("params")
    val params: List<SerABTestParam>?,
) : Serializable
