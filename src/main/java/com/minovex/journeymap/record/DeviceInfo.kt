/*
 * Describes a device by type, platform and nested screen info, with snake_case JSON keys set
 * through SerializedName.
 */
package com.minovex.journeymap.record

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeviceInfo(
    @SerializedName("device_type") val deviceType: String,
    val platform: String,
    @SerializedName("screen_size") val screenSize: ScreenInfo
)
