/*
 * Carries one Float and two Int values as an ActionParams subtype.
 */
package com.minovex.journeymap.record

import androidx.annotation.Keep
import app.journey2.ActionParams

@Keep
data class CanvasParams(
    val s: Float,
    val x: Int,
    val y: Int
) : ActionParams()
