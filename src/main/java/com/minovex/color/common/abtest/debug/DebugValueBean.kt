/*
 * One candidate value; default marks asset-supplied ones, selected the chosen one.
 */
package com.minovex.color.common.abtest.debug

import androidx.annotation.Keep

@Keep
data class DebugValueBean(
    val value: String? = "",
    val default: Boolean = false
) {
    var selected: Boolean = false
}
