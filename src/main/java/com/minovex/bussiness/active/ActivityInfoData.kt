/*
 * Inflatable record pairing an activity id and type with optional metadata text.
 */
package com.minovex.bussiness.active

import com.minovex.base.baseutils.Inflatable

data class ActivityInfoData(
    val id: String,
    val type: String,
    val metadata: String? = null
): Inflatable
