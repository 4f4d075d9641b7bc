/*
 * Location fields for city, country, province and region, which @Keep stops code shrinking from
 * removing.
 */
package com.minovex.bussiness.common.privacy

import androidx.annotation.Keep
import com.minovex.base.baseutils.Inflatable

@Keep
data class Geography(
    val city: String,
    val country: String,
    val province: String,
    val region: String
) : Inflatable
