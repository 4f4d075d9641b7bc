/*
 * Wraps an ordered list of daily groups as a single value.
 */
package com.minovex.bussiness.daily.entity

import com.minovex.base.baseutils.Inflatable

data class DailyNewEntity(val groups: List<DailyGroup>) : Inflatable
