/*
 * Holds radius, margin and stroke sizes, each computed once through toPxFromFloat.
 */
package com.minovex.widget

import app.altevel.toPxFromFloat

object ViewDimens {
    @JvmStatic
    val radius = 6f.toPxFromFloat()
    @JvmStatic
    val margin = 0f.toPxFromFloat()
    @JvmStatic
    val stroke = 2f.toPxFromFloat()
}
