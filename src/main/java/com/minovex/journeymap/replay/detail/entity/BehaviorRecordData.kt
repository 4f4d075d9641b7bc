/*
 * Pairs one recorded behavior action with its timestamp and parameters.
 */
package com.minovex.journeymap.replay.detail.entity

import androidx.annotation.Keep
import app.journey2.ActionParams
import app.journey2.BehaviorAction
import com.google.gson.annotations.Expose

@Keep
data class BehaviorRecordData(
    val action: BehaviorAction,
    val timestamp: Long,
    val extraData: ActionParams
) {
    /**
     * Marked transient, so Gson skips it and it holds 0 after parsing.
     */
    @Transient
    @Expose(serialize = false, deserialize = false)
    var currentTime: Long = 0
}
