/*
 * Pairs one AldaTixContent with its ImgEntityList entries, which are read from the JSON key
 * paint_list.
 */
package com.minovex.bussiness.aldatix.bean

import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable
import com.minovex.bussiness.library.entity.ImgEntityList

data class AldaTixDetail(
    val content: AldaTixContent?,
    @SerializedName("paint_list")
    val paintList: List<ImgEntityList>?
) : Inflatable
