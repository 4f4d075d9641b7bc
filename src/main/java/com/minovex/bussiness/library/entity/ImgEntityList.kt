/*
 * Holds one library list item: its logic, its type string and at most one decoded entry, an
 * ImgEntity or an AldaTixContent, which Gson fills through ImgEntityListAdapter.
 */
package com.minovex.bussiness.library.entity

import com.google.gson.annotations.JsonAdapter
import com.minovex.base.baseutils.Inflatable
import com.minovex.bussiness.aldatix.bean.AldaTixContent

@JsonAdapter(ImgEntityListAdapter::class)
data class ImgEntityList(
    val logic: Logic,
    val type: String,
    var testPaint: Boolean? = null
) : Inflatable {
    var imgEntity: ImgEntity? = null
    var activityInfo: AldaTixContent? = null
    @Transient
    var sourcePicId: String? = null

    @Transient
    var dataFrom = 1
    /**
     * A null flag counts as false.
     */
    fun isTestPaint(): Boolean = testPaint == true
    fun isAldaTix(): Boolean = type == "ZEN_LIFE"
}
