/*
 * Holds a bonus item's thumbnail, source and sync state. JSON keys u_time and c_time fill two
 * timestamps.
 */
package com.minovex.bussiness.achievement.entity

import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable

data class BonusEntity(
  val id: String,
  var thumbnail: String,
  var syncState: String? = null,
  val source: String,
  @SerializedName("u_time") var u_time: Long = 0,
  @SerializedName("c_time") var c_time: Long = 0
) : Inflatable
