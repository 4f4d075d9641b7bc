/*
 * Groups achievement items under a title, type and description; items may be null.
 */
package com.minovex.bussiness.achievement.entity

import com.minovex.base.baseutils.Inflatable

data class AchData(val title: String?, var type: String?,
                   val description: String?, val items: List<AchItem>? = null) : Inflatable
