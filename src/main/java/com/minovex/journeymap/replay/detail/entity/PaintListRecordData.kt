/*
 * Wraps a list of recording entries, and the list may be null.
 */
package com.minovex.journeymap.replay.detail.entity

import androidx.annotation.Keep

@Keep
data class PaintListRecordData(
    val data: List<BehaviorRecordEntity>?
)
