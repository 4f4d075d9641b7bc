/*
 * Holds one achievement condition read through Gson, with the snake_case JSON keys act_type,
 * act_period, act_count and daily_act_count mapped onto the fields.
 */
package com.minovex.bussiness.achievement.entity

import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable

data class AchCondition(val category: String?,
                        @SerializedName("act_type") val actType: String?,
                        @SerializedName("act_period") val actPeriod: String?,
                        @SerializedName("act_count") val actCount: Int,
                        @SerializedName("daily_act_count") val dailyActCount:Int) : Inflatable
