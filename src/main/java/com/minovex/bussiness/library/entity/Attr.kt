/*
 * Holds an item's purchase and render_type strings; ImgEntity keeps one as its attr.
 */
package com.minovex.bussiness.library.entity

import com.minovex.base.baseutils.Inflatable

data class Attr(val purchase: String,
                val render_type: String)
    : Inflatable
