/*
 * Plain holder of a user's achievement behaviour for one key: the counters default to zero, while
 * the lists and the map may be null.
 */
package com.minovex.bussiness.achievement.entity

import android.util.ArrayMap
import com.minovex.base.baseutils.Inflatable

data class UserAchBehaviorEntity(
    val key: String,
    var count: Int = 0,
    var ids: MutableList<String>?,
    var syncState: String?,
    var updateTime: Int?,
    var repeatCount: Int = 0,
    var repeatInfo: MutableList<String>?,
    var reachAchInfo: ArrayMap<String, String>? = null
) : Inflatable
