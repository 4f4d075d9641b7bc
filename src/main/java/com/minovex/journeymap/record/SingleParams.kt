/*
 * Wraps one value of any type as an ActionParams subtype.
 */
package com.minovex.journeymap.record

import androidx.annotation.Keep
import app.journey2.ActionParams

@Keep
data class SingleParams(val v: Any) : ActionParams()
