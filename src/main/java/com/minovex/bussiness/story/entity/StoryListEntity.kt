/*
 * Wraps a nullable story list, its total and a more-to-load flag that defaults to false.
 */
package com.minovex.bussiness.story.entity

import com.minovex.base.baseutils.Inflatable

data class StoryListEntity(
    val stories: ArrayList<StoryEntity>?,
    val total: Int,
    //是否有更多
    var loadMore: Boolean = false
) : Inflatable
