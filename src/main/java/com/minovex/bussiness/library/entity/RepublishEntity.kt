/*
 * Holds a paint id, difficulty, raw tag lists and optional details mapped from snake_case JSON
 * keys. The contentTag and operationTag views split the first raw element on commas once and cache
 * the result; valid() and toString() use only those views.
 */
package com.minovex.bussiness.library.entity

import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable

data class RepublishEntity (
    @SerializedName("paint_id")
    var paintId:String,
    @SerializedName("difficulty")
    var difficulty:String,
    @SerializedName("content_tag")
    var contentTagSrc:List<String> = listOf(),
    @SerializedName("operation_tag")
    var operationTagSrc:List<String> = listOf(),
    @SerializedName("details")
    var details:ImgEntityList? = null
):Inflatable {

    // 首次读取时才拆分并缓存
    private var contentTagSplit: List<String>? = null

    private var operationTagSplit: List<String>? = null

    val contentTag: List<String>
        get () {
            if (contentTagSplit == null) {
                // A null source list yields an empty list; ["a,b"] gives [a, b], and any later
                // elements are ignored.
                contentTagSplit = (contentTagSrc as List<String>?)?.firstOrNull()?.split(",") ?: listOf()
            }
            return contentTagSplit!!
        }

    // 这里去掉第一个
    val operationTag: List<String>
        get () {
            if (operationTagSplit == null) {
                // drop(1) then removes the first piece: ["x,y,z"] gives [y, z], and ["x"] gives an
                // empty list.
                operationTagSplit =  ((operationTagSrc as List<String>?)?.firstOrNull()?.split(",") ?: listOf()).drop(1)
            }
            return operationTagSplit!!
        }

    /**
     * Needs an exact uppercase EASY, MEDIUM or HARD and at least one tag in each split view.
     */
    fun valid():Boolean {
        if (difficulty != "EASY" && difficulty != "MEDIUM" && difficulty != "HARD") {
            return false
        }

        if (contentTag.isEmpty()) {
            return false
        }

        if (operationTag.isEmpty()) {
            return false
        }

        return true
    }

    override fun toString(): String {
        return "($paintId-$difficulty-[${contentTag.firstOrNull()},${contentTag.lastOrNull()}]-[${operationTag.firstOrNull()},${operationTag.lastOrNull()}]-${details != null})"
    }

}
