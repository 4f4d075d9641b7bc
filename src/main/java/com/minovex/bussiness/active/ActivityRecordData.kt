/*
 * Inflatable record of an activity with optional timestamps, paint duration and color count. Only
 * status can change after construction.
 */
package com.minovex.bussiness.active

import com.minovex.base.baseutils.Inflatable

data class ActivityRecordData(
    val id: String,
    val type: String,
    val createdTime: Long? = null,
    val lastModifiedTime: Long? = null,
    val paintDuration: Long? = null,
    val paintColorCount: Int? = null,
    var status: Int? = null
): Inflatable
