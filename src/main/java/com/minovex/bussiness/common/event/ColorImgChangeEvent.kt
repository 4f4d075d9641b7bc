/*
 * Event describing a colored image change, with its id, progress, a mutable type tag and optional
 * batch data.
 */
package com.minovex.bussiness.common.event

import android.util.ArrayMap
import com.minovex.base.baseutils.Inflatable

data class ColorImgChangeEvent(
    val id: String,
    val progress: Float,
    var type: String = "default",
    val time: Long = System.currentTimeMillis(),
    val ids: List<String>? = null,
    val thumbnailMap: ArrayMap<String, String>? = null
) : Inflatable
