/*
 * Holds one page of image lists, with a cursor, a has_more flag and a total count.
 */
package com.minovex.bussiness.library.entity

import com.minovex.base.baseutils.Inflatable

data class LibraryImgList(
    val content: List<ImgEntityList>,
    val test_paints: List<ImgEntityList>?,
    val cursor: String?,
    val has_more: Boolean,
    val total: Int
) : Inflatable
