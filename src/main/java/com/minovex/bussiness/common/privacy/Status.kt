/*
 * A numeric code and message pair, kept from code shrinking.
 */
package com.minovex.bussiness.common.privacy

import androidx.annotation.Keep
import com.minovex.base.baseutils.Inflatable

@Keep
data class Status(
    val code: Int,
    val message: String
) : Inflatable
