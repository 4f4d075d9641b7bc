/*
 * Carries the cdn_host JSON value. cdnHost is null unless it is given.
 */
package com.minovex.bussiness.achievement.entity

import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable

data class Config(
    @SerializedName("cdn_host") val cdnHost: String? = null
) : Inflatable
