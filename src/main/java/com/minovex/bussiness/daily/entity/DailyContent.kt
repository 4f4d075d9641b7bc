/*
 * One daily item with its image list and display day and time; isHolder defaults to false.
 */
package com.minovex.bussiness.daily.entity

import com.minovex.base.baseutils.Inflatable
import com.minovex.bussiness.library.entity.ImgEntity

data class DailyContent(
    val id: String,
    val related_type: String,
    val daily: String,
    val detail: List<ImgEntity>,
    var showDay: String,
    var showTime: String?,
    var isHolder: Boolean = false
) : Inflatable {
    /**
     * Properties declared in the body are left out of equals, hashCode and copy.
     */
    @Transient
    var sourcePicId: String? = null

    @Transient
    var showMonth: String? = null

    @Transient
    var dataFrom = 0
}
