/*
 * Optional extra for a record request, carrying a device string.
 */
package com.minovex.journeymap.api

import androidx.annotation.Keep

@Keep
data class RecordExtra(val device: String)
