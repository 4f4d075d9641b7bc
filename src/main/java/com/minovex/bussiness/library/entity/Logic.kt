/*
 * Groups a day number with an optional release date and tag list.
 */
package com.minovex.bussiness.library.entity

import com.minovex.base.baseutils.Inflatable

data class Logic(
    val day: Int,
    val release_date: Int?,
    val tag_list: List<String>?
) : Inflatable
