/*
 * Holds a nullable list of topics together with an integer total count.
 */
package com.minovex.bussiness.collect.entity

import com.minovex.base.baseutils.Inflatable

data class CollectInfo(
    val topics: List<Topic>?,
    val total: Int
) : Inflatable
