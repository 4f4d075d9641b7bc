/*
 * Carries three Int values as an ActionParams subtype, kept from code shrinking.
 */
package com.minovex.journeymap.record

import androidx.annotation.Keep
import app.journey2.ActionParams

@Keep
data class FillColorParams(
    val b: Int,
    val x: Int,
    val y: Int
) : ActionParams()
