/*
 * Heads a recording with app, device and timezone; isEnd stays outside equals and copy.
 */
package com.minovex.journeymap.replay.detail.entity

import androidx.annotation.Keep

@Keep
data class RecordHeaderInfo(
    val id: String,
    val luid: String?,
    val app: String,
    val device: DeviceInfo,
    val timezone: String
) {
    var isEnd = false
}
