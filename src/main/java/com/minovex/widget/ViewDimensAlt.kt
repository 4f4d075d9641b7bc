/*
 * Holds the same three sizes and inputs as ViewDimens, each computed once through toPxFromFloat.
 */
package com.minovex.widget

import app.altevel.toPxFromFloat

object ViewDimensAlt {
    @JvmStatic
    val radius = 6f.toPxFromFloat()

    @JvmStatic
    val margin = 0f.toPxFromFloat()

    @JvmStatic
    val stroke = 2f.toPxFromFloat()
}
