/*
 * A list of daily items paired with a separate total count.
 */
package com.minovex.bussiness.daily.entity

import com.minovex.base.baseutils.Inflatable

data class DailyEntity(val content: List<DailyContent>, val total: Int) : Inflatable
