/*
 * Groups a topic's text with its sub-topics; isLocalItem is a JVM-transient flag outside equals.
 */
package com.minovex.bussiness.collect.entity

import com.minovex.base.baseutils.Inflatable

data class Topic(
    val description: String?,
    val id: String,
    val sub_topics: List<SubTopic>?,
    val title: String?
) : Inflatable {
    @Transient
    var isLocalItem = false
}
