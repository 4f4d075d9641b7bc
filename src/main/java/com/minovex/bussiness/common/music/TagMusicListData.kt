/*
 * A page of music items as untyped content, plus a total count.
 */
package com.minovex.bussiness.common.music

import com.minovex.base.baseutils.Inflatable

data class TagMusicListData(
    val content: List<Any>,
    val total: Int
) : Inflatable
