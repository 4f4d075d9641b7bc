/*
 * Groups three string lists (category, content_tag and operation_tag) as an Inflatable.
 */
package com.minovex.bussiness.library.entity

import com.minovex.base.baseutils.Inflatable

data class Relation(
    val category: List<String>,
    val content_tag: List<String>,
    val operation_tag: List<String>
) : Inflatable
