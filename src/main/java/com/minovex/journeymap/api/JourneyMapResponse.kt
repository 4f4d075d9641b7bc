/*
 * Journey-map reply holding a required hit flag and an id.
 */
package com.minovex.journeymap.api

import androidx.annotation.Keep

@Keep
data class JourneyMapResponse(val hit: Boolean, val id: String)
