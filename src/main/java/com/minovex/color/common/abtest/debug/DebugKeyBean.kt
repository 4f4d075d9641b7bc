/*
 * One test key and its candidate values; @Keep preserves field names for JSON.
 */
package com.minovex.color.common.abtest.debug

import androidx.annotation.Keep

@Keep
data class DebugKeyBean(
    val name: String? = "",
    val values: ArrayList<DebugValueBean>? = arrayListOf()
)
