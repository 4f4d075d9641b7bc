/*
 * Daily items grouped under one topic; content is nullable, while viewType and headTitle can be
 * reassigned.
 */
package com.minovex.bussiness.daily.entity

import com.minovex.base.baseutils.Inflatable

data class DailyGroup(
    val topic: DailyTopic,
    val content: List<DailyContent>?,
    var viewType: Int,
    var headTitle: String,
    var isNeedHistoryLine: Boolean = false
) : Inflatable
