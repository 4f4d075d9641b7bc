/*
 * Holds one image item with its attributes, relation, source and optional AldaTix activity. logic
 * and showPos are set after construction and are not constructor parameters.
 */
package com.minovex.bussiness.library.entity

import com.minovex.base.baseutils.Inflatable
import com.minovex.bussiness.aldatix.bean.AldaTixContent

data class ImgEntity(
    var attr: Attr?,
    var id: String,
    var releation: Relation?,
    val resource: ImgEntitySource?,
    var related_activity: AldaTixContent? = null
) : Inflatable {
    var logic: Logic? = null
    var showPos: Int? = null
}
