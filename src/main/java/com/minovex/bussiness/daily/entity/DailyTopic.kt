/*
 * Describes a topic: only type is non-null, and month and year can be reassigned.
 */
package com.minovex.bussiness.daily.entity

import com.minovex.base.baseutils.Inflatable

data class DailyTopic(
    val id: String?,
    val name: String?,
    val cover: String?,
    val type: String,
    var month: String?,
    var year: String?
) : Inflatable
