/*
 * Action parameters holding shadow, orientation and a source scale; the scale maps to the JSON key
 * source_scale.
 */
package com.minovex.journeymap.record

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.journey2.ActionParams

@Keep
data class EnterColorParams(
    val shadow: String,
    val orientation: String,
    @SerializedName("source_scale") val sourceScale: Float
) : ActionParams()
