/*
 * Groups identifiers, app, timezone and nested device details for one behavior record.
 */
package com.minovex.journeymap.record

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BehaviorInfo(
    val id: String,
    val luid: String,
    val app: String,
    @SerializedName("timezone") val timezone: String,
    val device: DeviceInfo
) {
    /**
     * Passes only when id and luid are both non-empty; the other fields are not checked.
     */
    fun checkBehaviorInfo(): Boolean {
        return id.isNotEmpty() && luid.isNotEmpty()
    }
}
