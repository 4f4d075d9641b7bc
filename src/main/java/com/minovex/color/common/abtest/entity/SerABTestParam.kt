/*
 * Serializable key and value pair, with an optional tag that defaults to null.
 */
package com.minovex.color.common.abtest.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SerABTestParam(
    val key: String,
    val tag: String? = null,
    val value: String
) : Serializable
