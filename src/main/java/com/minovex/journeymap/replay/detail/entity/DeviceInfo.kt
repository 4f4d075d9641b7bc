/*
 * Describes the recorded device by its type, platform and screen size.
 */
package com.minovex.journeymap.replay.detail.entity

import androidx.annotation.Keep

@Keep
data class DeviceInfo(
    val device_type: String,
    val platform: String,
    val screen_size: ScreenSize
)
